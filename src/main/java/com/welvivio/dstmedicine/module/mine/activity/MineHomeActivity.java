/*
 * Profile screen that requests the profile info from a presenter on start and fills in the avatar,
 * name and note when the reply comes back through a main-thread handler. Tapped entries open one
 * of several screens: the favorites list (ArticleListActivity in favorites mode), service and
 * about-us pages whose URLs come from the fetched info, or two fixed pages in DetailActivity.
 * Another entry shows a confirm dialog that clears the app cache. The fetched MyInfoResult is the
 * state shared between the render path and the click handlers.
 */
package com.welvivio.dstmedicine.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.common.util.DataCleanManager;
import com.welvivio.dstmedicine.common.util.StatusBarUtils;
import com.welvivio.dstmedicine.common.view.AlertDialog;
import com.welvivio.dstmedicine.common.view.RoundImageView;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.main.MainActivity;
import com.welvivio.dstmedicine.module.mine.bean.MyInfoResult;
import com.welvivio.dstmedicine.module.mine.presenter.MinePresenter;
import com.welvivio.dstmedicine.module.mine.presenter.view.MinePresenterView;
import com.jaeger.library.StatusBarUtil;

public class MineHomeActivity extends AppCompatActivity implements MinePresenterView, View.OnClickListener {
    private ImageView iv_back, iv_head_bg;
    private TextView tv_nickname, tv_identify, tv_yinsi, tv_fuwu;
    private RoundImageView riv_header;
    private RelativeLayout rl_mycollection, rl_feedback, rl_clearcache, rl_aboutus;
    private MinePresenter mPresenter;
    private MyInfoResult myInfoResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home);

        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色为灰色背景是白色的状态栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Makes the status bar translucent over the header image, with dark text; initView then
        // moves the back button below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtils.setStatusBarWordColor(this, true);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.my_back_btn);
        // The back button's top margin is set to the status bar height so it is not drawn under
        // the translucent bar. The cast requires its parent to be a RelativeLayout.
        int top = MainActivity.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        riv_header = findViewById(R.id.my_header_img);
        tv_nickname = findViewById(R.id.my_name_txt);
        tv_identify = findViewById(R.id.my_ic_txt);
        rl_mycollection = findViewById(R.id.lr_my_connect);
        rl_feedback = findViewById(R.id.lr_my_service);
        rl_clearcache = findViewById(R.id.lr_my_clear);
        rl_aboutus = findViewById(R.id.rl_my_aboutus);
        tv_yinsi = findViewById(R.id.tv_mine_yinsi);
        tv_fuwu = findViewById(R.id.tv_mine_fuwu);
        iv_back.setOnClickListener(this);
        rl_mycollection.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_clearcache.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);
        tv_yinsi.setOnClickListener(this);
        tv_fuwu.setOnClickListener(this);
    }

    private void initData() {
        mPresenter = new MinePresenter();
        mPresenter.attach(this);
        mPresenter.attView(this);
        // The request is answered later through getMyInfo, and until then myInfoResult stays null.
        mPresenter.getMyInfo();
    }

    @Override
    public void getMyInfo(MyInfoResult result) {
        // Kept both for the handler and for the service and about-us click handlers.
        this.myInfoResult = result;
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * Created during construction on the main thread, so the profile views are filled on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A profile that arrives after the activity is destroyed is dropped.
            if (msg.what == 0 && !isDestroyed()) {
                // Glide shows the default drawable while the avatar loads and also if it fails to
                // load.
                Glide.with(MineHomeActivity.this).load(myInfoResult.getResult().getAvatar_url()).placeholder(R.drawable.moren).error(R.drawable.moren)
                        .into(riv_header);
                tv_nickname.setText(myInfoResult.getResult().getUsername());
                tv_identify.setText(myInfoResult.getResult().getNote());
            }
        }
    };

    /**
     * These view callbacks do nothing here.
     */
    @Override
    public void showNotData() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_back_btn:
                MineHomeActivity.this.finish();
                break;
            case R.id.lr_my_clear:
                // The cache is cleared only after the positive button is pressed.
                new AlertDialog(this).builder().setTitle("提示").setMsg("是否清空缓存？").
                        setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A size of "0K" means there is nothing to clear, so it
                                    // returns with no toast. If measuring the size throws, the
                                    // error is printed and clearing still goes ahead.
                                    if (DataCleanManager.getTotalCacheSize(MineHomeActivity.this).equals("0K")) {
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new DataCleanManager().clearAllCache(MineHomeActivity.this);
                                Toast.makeText(getApplicationContext(), "清除成功", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.lr_my_connect:
                Intent intent = new Intent(this, ArticleListActivity.class);
                // Any nonzero type makes ArticleListActivity load favorites and set its own title
                // accordingly.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.lr_my_service:
                // This URL and the one under about-us come from myInfoResult, which is set only
                // once getMyInfo has delivered; until then these entries open nothing.
                if (myInfoResult == null) {
                    break;
                }
                Intent intentfuwu = new Intent(getApplicationContext(), DetailActivity.class);
                intentfuwu.putExtra("url", myInfoResult.getKf_url());
                startActivity(intentfuwu);
                break;
            case R.id.rl_my_aboutus:
                if (myInfoResult == null) {
                    break;
                }
                Intent intentabout = new Intent(getApplicationContext(), DetailActivity.class);
                intentabout.putExtra("url", myInfoResult.getAbout_url());
                startActivity(intentabout);
                break;
            case R.id.tv_mine_yinsi:
                // The tv_mine_yinsi and tv_mine_fuwu entries open fixed URLs, so unlike service
                // and about-us they work before the profile arrives.
                Intent intentyinsy = new Intent(getApplicationContext(), DetailActivity.class);
                intentyinsy.putExtra("url", "https://docs.example/xieyi/yinsi.html");
                startActivity(intentyinsy);
                break;
            case R.id.tv_mine_fuwu:
                Intent intentfuwudongxi = new Intent(getApplicationContext(), DetailActivity.class);
                intentfuwudongxi.putExtra("url", "https://docs.example/xieyi/xieyi.html");
                startActivity(intentfuwudongxi);
                break;
            default:
                break;
        }
    }
}
