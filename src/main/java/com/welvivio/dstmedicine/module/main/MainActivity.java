/*
 * Serves as the app's home screen: a banner pager, a two-entry quick panel, a five-image topic
 * block and a paged list of recommended articles, plus an agreement dialog shown until it is
 * accepted. onCreate wires the views, then asks MainPresenter for banners, topics and page 1 of
 * articles. Each presenter callback stores its result in a field and posts a message code to
 * mHandler, which updates the views on the main looper. Pull-to-refresh resets paging and asks for
 * all three again, while reaching the bottom of the scroll view asks for the next article page.
 * Clicks are routed by view id to detail, list or profile screens, and they read the same stored
 * results.
 */
package com.welvivio.dstmedicine.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.common.data.Constants;
import com.welvivio.dstmedicine.common.util.ArticleTagHandler;
import com.welvivio.dstmedicine.common.util.ArticleTagInterface;
import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.common.util.LogUtil;
import com.welvivio.dstmedicine.common.util.StatusBarUtils;
import com.welvivio.dstmedicine.common.util.Utils;
import com.welvivio.dstmedicine.common.view.AlertDialog;
import com.welvivio.dstmedicine.common.view.ChildViewPager;
import com.welvivio.dstmedicine.common.view.CustomHomeScrollView;
import com.welvivio.dstmedicine.common.view.RoundImageView;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.main.adapter.MainBannerAdapter;
import com.welvivio.dstmedicine.module.main.adapter.MainRecyclerAdapter;
import com.welvivio.dstmedicine.module.main.bean.MainArticleBean;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;
import com.welvivio.dstmedicine.module.main.bean.MainBannerResult;
import com.welvivio.dstmedicine.module.main.bean.MainQuickBean;
import com.welvivio.dstmedicine.module.main.bean.MainSpecialBean;
import com.welvivio.dstmedicine.module.main.bean.MainSpecialResult;
import com.welvivio.dstmedicine.module.main.presenter.MainPresenter;
import com.welvivio.dstmedicine.module.main.presenter.view.MainPresenterView;
import com.welvivio.dstmedicine.module.mine.activity.ArticleListActivity;
import com.welvivio.dstmedicine.module.mine.activity.MineHomeActivity;
import com.welvivio.dstmedicine.module.mine.activity.RecommendArticleListActivity;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 首页
 * */
public class MainActivity extends AppCompatActivity implements MainPresenterView, View.OnClickListener {

    /**
     * Created and attached in initPresenter before any request is made; every banner, topic and
     * article request goes through it.
     */
    private MainPresenter mPresenter;
    private LinearLayout ll_main_head;
    private TextView search_tv;//首页顶部搜索框
    private RoundImageView personIcon_riv;//首页顶部头像
    private RecyclerView recyclerView;//推荐文章列表

    private ChildViewPager banner_cvp;//首页顶部banner
    private MainBannerAdapter bannerAdapter;
    private MainRecyclerAdapter articleAdapter;
    /**
     * Holds the same items as articleAdapter in the same order, because the item click handler
     * looks items up here by adapter position. Both are cleared together on page 1 and both
     * receive each page's results.
     */
    private List<MainArticleBean> articleList;

    private ImageView special_l1_iv,special_l2_iv,special_r1_iv,special_r2_iv,special_r3_iv;//专题板块
    private TextView special_more_tv;//专题板块右上角标题的更多
    private TextView special_title_tv;//专题板块标题

    /**
     * The three result fields are written by the presenter callbacks and read later by mHandler
     * and onClick. Each holds only the most recent answer of its kind.
     */
    private MainBannerResult bannerResult;
    private MainSpecialResult specialResult;
    private MainArticleResult articleResult;


    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomHomeScrollView customHomeScrollView;

    /**
     * Set when a page arrives with fewer than 10 items; while true, the scroll listener makes no
     * more requests.
     */
    private boolean isNoMoreData;
    /**
     * Set by the scroll listener and cleared when the article message is handled, so one arrival
     * at the bottom issues only one request.
     */
    private boolean isLoadingMore;
    /**
     * 1-based number of the article page last requested. loadMore raises it before requesting, and
     * mHandler lowers it again when the result is null.
     */
    private int page;

    /**
     * Container for the two quick entries; mHandler shows it or hides it depending on the size of
     * the notice list.
     */
    private View quickView;
    private ImageView quick_icon1_iv,quick_icon2_iv;
    private TextView quick_title1_tv,quick_title2_tv,quick_tip1_tv,quick_tip2_tv;


    /**
     * Presenter callbacks store their result in a field and post a code here: Handler_Banner,
     * Handler_Special or Handler_ArticleList. This handler is created with the activity, so its
     * messages run on that thread's looper, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Answers that arrive after the activity is destroyed are dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constants.Handler_Banner:
                    swipeRefreshLayout.setRefreshing(false);
                    bannerAdapter.addList(bannerResult.getResult());
                    // The quick panel is filled only when the notice list has at least two
                    // entries; otherwise it is hidden. rl_qf_v1 and rl_qf_v2 read entries 0 and 1
                    // of the same list.
                    if(bannerResult.getNotice().size()>=2){//快速咨询
                        quickView.setVisibility(View.VISIBLE);
                        List<MainQuickBean> quickList=bannerResult.getNotice();
                        final MainQuickBean bean1=quickList.get(0);
                        final MainQuickBean bean2=quickList.get(1);
                        Glide.with(MainActivity.this).load(bean1.getIcon()).centerCrop().placeholder(R.mipmap.main_tiwen).error(R.mipmap.main_tiwen).into(quick_icon1_iv);
                        Glide.with(MainActivity.this).load(bean2.getIcon()).centerCrop().placeholder(R.mipmap.main_zhaoyisheng).error(R.mipmap.main_zhaoyisheng).into(quick_icon2_iv);
                        quick_title1_tv.setText(bean1.getTitle());
                        quick_title2_tv.setText(bean2.getTitle());
                        quick_tip1_tv.setText(bean1.getDes());
                        quick_tip2_tv.setText(bean2.getDes());
                    } else {
                        quickView.setVisibility(View.GONE);
                    }
                    break;
                case Constants.Handler_Special:
                    swipeRefreshLayout.setRefreshing(false);
                    // The five topic images take entries 0 to 4 in the fixed order l1, l2, r1, r2,
                    // r3. The onClick cases use the same indexes, so both places must change
                    // together.
                    final MainSpecialBean bean1= specialResult.getResult().get(0);
                    final MainSpecialBean bean2=specialResult.getResult().get(1);
                    final MainSpecialBean bean3= specialResult.getResult().get(2);
                    final MainSpecialBean bean4= specialResult.getResult().get(3);
                    final MainSpecialBean bean5= specialResult.getResult().get(4);
                    Glide.with(MainActivity.this).load(bean1.getIcon()).centerCrop().placeholder(R.mipmap.nanke).error(R.mipmap.nanke).into(special_l1_iv);
                    Glide.with(MainActivity.this).load(bean2.getIcon()).centerCrop().placeholder(R.mipmap.guanjie).error(R.mipmap.guanjie).into(special_l2_iv);
                    Glide.with(MainActivity.this).load(bean3.getIcon()).centerCrop().placeholder(R.mipmap.guanjie).error(R.mipmap.guanjie).into(special_r1_iv);
                    Glide.with(MainActivity.this).load(bean4.getIcon()).centerCrop().placeholder(R.mipmap.guanjie).error(R.mipmap.guanjie).into(special_r2_iv);
                    Glide.with(MainActivity.this).load(bean5.getIcon()).centerCrop().placeholder(R.mipmap.guanjie).error(R.mipmap.guanjie).into(special_r3_iv);

                    break;
                case Constants.Handler_ArticleList:
                    // Cleared before the null check, so after a null result the next
                    // scroll-to-bottom requests the failed page again.
                    isLoadingMore = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (articleResult == null) {
                        // The page only steps back above 1, so it never drops below 1. For
                        // example, if page 3 returns null, page goes back to 2 and the next scroll
                        // requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        return;
                    }
                    // Page 1 means a first load or a refresh. The old items are cleared from both
                    // the list and the adapter first, so a refresh does not duplicate the list.
                    if (page == 1) {
                        articleList.clear();
                        articleAdapter.clearData();
                    }
                    // A page shorter than 10 marks the end. For example, 7 items set NO_LOAD_MORE and
                    // isNoMoreData, and only refreshData clears that flag. A final page of exactly
                    // 10 ends on the next, empty, load.
                    if(articleResult.getResult().size()<10){
                        articleAdapter.changeMoreStatus(MainRecyclerAdapter.NO_LOAD_MORE);
                        isNoMoreData = true;
                    }else{
                        articleAdapter.changeMoreStatus(MainRecyclerAdapter.PULL_LOAD_MORE);
                    }

                    // Each page is appended to articleList and to the adapter together, which
                    // keeps click positions pointing at the right bean.
                    if (articleResult.getResult().size() > 0) {
                        articleList.addAll(articleResult.getResult());
                        articleAdapter.addArticleList(articleResult.getResult());
                    }

                    break;

            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On API 23 and above, the light-status-bar flag draws the status bar icons dark. It
        // replaces any system UI flags already on the decor view.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 23) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//设置状态bar颜色字体为黑色
            decorView.setSystemUiVisibility(option);
        }
        // Makes the status bar translucent so content draws beneath it; for this reason initView
        // pushes the header down by the status bar height.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtils.setStatusBarWordColor(this, true);
        // The order matters. initPresenter creates the presenter and articleList, and initView
        // finds banner_cvp and recyclerView; the set* methods use both when they start the
        // requests.
        initPresenter();
        initView();
        setBanner();
        setSpecialView();
        setRecyclerView();
    }

    /**
     * Looks up the internal dimen id status_bar_height by reflection and resolves it to pixels for
     * the given context. Any failure prints the stack trace and returns 75.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field's value is a resource id, so it is read through toString and parsed
            // as an int before being resolved.
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 75;
        }
        return statusBarHeight;
    }

    /**
     * The presenter receives this activity through both attach and attView. Page 1 and the empty
     * articleList are also set up here, before any callback can arrive.
     */
    private void initPresenter(){
        mPresenter=new MainPresenter();
        mPresenter.attach(this);
        mPresenter.attView(this);
        page=1;
        articleList = new ArrayList<>();

    }

    private void initView(){
        // The status bar height becomes the header's top margin, so the header sits below the
        // translucent status bar instead of under it.
        int h = getStatusBarHeight(MainActivity.this);
        ll_main_head=findViewById(R.id.ll_main_head);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_main_head.getLayoutParams();
        layoutParams.setMargins(0, h, 0, 0);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        customHomeScrollView = findViewById(R.id.nested_scrollview);
        customHomeScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Computes the scroll range as the child's height minus the viewport's height; it
                // equals scrollY only at the very bottom. For example, a 3000 px child in an 1800
                // px viewport gives 1200, so loading starts at scrollY 1200.
                int height = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                // articleAdapter is checked because this listener is registered in initView,
                // before setRecyclerView creates the adapter.
                if ((height - scrollY == 0)&&articleAdapter!=null&&!isLoadingMore&&!isNoMoreData) {
                    isLoadingMore = true;
                    articleAdapter.changeMoreStatus(MainRecyclerAdapter.LOADING_MORE);
                    loadMore();
                    // Scrolls back one pixel so the view leaves the exact bottom position; the
                    // test above is an exact match, so only a new arrival at the bottom can
                    // trigger the next load.
                    customHomeScrollView.scrollTo(0, scrollY - 1);

                }
            }
        });

        personIcon_riv=findViewById(R.id.riv_main_head);
        search_tv=findViewById(R.id.tv_main_search);

        search_tv.setOnClickListener(this);
        personIcon_riv.setOnClickListener(this);

        banner_cvp=findViewById(R.id.cvp_main_banner);

        quickView=findViewById(R.id.view_main_quick);
        quick_icon1_iv=quickView.findViewById(R.id.img_qf_icon);
        quick_title1_tv=quickView.findViewById(R.id.tv_qf_title);
        quick_tip1_tv=quickView.findViewById(R.id.tv_qf_tip);
        quick_icon2_iv=quickView.findViewById(R.id.img_qf2_icon);
        quick_title2_tv=quickView.findViewById(R.id.tv_qf2_title);
        quick_tip2_tv=quickView.findViewById(R.id.tv_qf2_tip);
        View quickView1=quickView.findViewById(R.id.rl_qf_v1);
        View quickView2=quickView.findViewById(R.id.rl_qf_v2);
        quickView1.setOnClickListener(this);
        quickView2.setOnClickListener(this);

        View special=findViewById(R.id.view_main_special);
        special_more_tv=special.findViewById(R.id.tv_special_more);
        special_title_tv=special.findViewById(R.id.tv_special_title);
        special_l1_iv=special.findViewById(R.id.img_special_l1);
        special_l2_iv=special.findViewById(R.id.img_special_l2);
        special_r1_iv=special.findViewById(R.id.img_special_r1);
        special_r2_iv=special.findViewById(R.id.img_special_r2);
        special_r3_iv=special.findViewById(R.id.img_special_r3);
        special_more_tv.setOnClickListener(this);
        special_l1_iv.setOnClickListener(this);
        special_l2_iv.setOnClickListener(this);
        special_r1_iv.setOnClickListener(this);
        special_r2_iv.setOnClickListener(this);
        special_r3_iv.setOnClickListener(this);

        // The topic title is replaced only by a non-empty value from ContextHolder; otherwise the
        // layout's own text stays.
        if (ContextHolder.getAllArticleListTitle() != null&&!ContextHolder.getAllArticleListTitle().isEmpty()) {
            special_title_tv.setText(ContextHolder.getAllArticleListTitle());
        }
        //推荐文章列表
        recyclerView=findViewById(R.id.recyclerview_main_morearticle);

        // The agreement text is parsed with a custom tag handler. Each article tag becomes a link
        // that opens DetailActivity with the tag's href as "url".
        final Spanned spanned = Html.fromHtml("请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款。我们需要收集您的设备信息、操作日志等个人信息。您可以在我的中查看与阅读<article href='https://medapp.example/xieyi/xieyi.html'>《服务协议》</article>和<article href='https://medapp.example/xieyi/yinsi.html'>《隐私政策》</article>了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。", null,new ArticleTagHandler(new ArticleTagInterface() {
            @Override
            public void clickedUrl(String articleUrl) {
                Intent intent=new Intent(getApplicationContext(), DetailActivity.class);
                intent.putExtra("url",articleUrl);
                startActivity(intent);
            }
        }));

        // The dialog appears on every launch until the agreement flag is stored. It cannot be
        // cancelled, so one button must be chosen, and the negative button stores nothing, so the
        // dialog returns on the next launch.
        if (!Utils.getAgreement(MainActivity.this)) {
            new AlertDialog(MainActivity.this).builder()
                    .setTitle("服务协议和隐私政策")
                    .setHTMLMsg(spanned)
                    .setCancelable(false)
                    .setPositiveButton("同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.setAgreement(MainActivity.this, true);
                        }
                    })
                    .setNegativeButton("暂不使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }

    }
    //banner
    private void setBanner(){
        // The banner adapter starts with a null list; mHandler fills it through addList when the
        // banner result arrives.
        bannerAdapter=new MainBannerAdapter(this,null);
        banner_cvp.setAdapter(bannerAdapter);
        mPresenter.getBannerList();
    }
    //专题版块
    private void setSpecialView(){
        mPresenter.getSpecialList();
    }
    //recyclerview
    private void setRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off, so the outer scroll view does all the scrolling. Its
        // bottom detection is what drives paging.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        articleAdapter=new MainRecyclerAdapter(this);
        recyclerView.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new MainRecyclerAdapter.MainArticleItemClickListener() {
            @Override
            public void onItemClick(View view, MainArticleBean item, int position) {
                // The bean is read from articleList by position rather than taken from the item
                // argument, which relies on the list and the adapter staying in the same order.
                MainArticleBean bean = articleList.get(position);

                Intent intent=new Intent(getApplicationContext(), DetailActivity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("nid", bean.getNid());
                intent.putExtra("clt",bean.getClt());
                // The fv string is parsed to an int for "readNum"; a value that is not a number
                // throws NumberFormatException here.
                intent.putExtra("readNum",Integer.parseInt(bean.getFv()));
                // Articles are opened with type "5", while the quick entries in onClick use "3".
                intent.putExtra("type","5");
                startActivity(intent);
            }
        });
        mPresenter.getMainArticleList(this.page);
    }

    /**
     * Resets the page and isNoMoreData, then requests all three sections again. isLoadingMore is
     * left as it is; the article message clears it.
     */
    private void refreshData() {
        this.page = 1;
        isNoMoreData=false;
        mPresenter.getBannerList();
        mPresenter.getSpecialList();
        mPresenter.getMainArticleList(this.page);

    }

    /**
     * Called only from the scroll listener, after isLoadingMore has been set and the footer
     * switched to LOADING_MORE.
     */
    private void loadMore() {
        this.page++;
        mPresenter.getMainArticleList(this.page);
    }


    /**
     * The progress, message and no-data callbacks are left empty. The refresh spinner is stopped
     * in mHandler instead.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showNotData() {
    }

    @Override
    public void getBannerList(MainBannerResult result) {
        LogUtil.i("获取到banner数据");
        this.bannerResult=result;
        Message msg = new Message();
        msg.what = Constants.Handler_Banner;
        mHandler.sendMessage(msg);

    }

    @Override
    public void getSpecialList(MainSpecialResult result) {
        this.specialResult=result;
        Message msg = new Message();
        msg.what = Constants.Handler_Special;
        mHandler.sendMessage(msg);
    }

    @Override
    public void getMainArticleList(MainArticleResult result) {
        this.articleResult=result;
        Message msg = new Message();
        msg.what = Constants.Handler_ArticleList;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.riv_main_head://头像
                intent = new Intent(this, MineHomeActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_main_search://首页搜索框
                Toast.makeText(this,"精彩功能，敬请期待！",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_special_more://专题板块更多
                intent=new Intent(getApplicationContext(),RecommendArticleListActivity.class);
                startActivity(intent);
                break;
            case R.id.img_special_l1:
                // Nothing opens until the topics have arrived.
                if (specialResult == null) {
                    break;
                }
                MainSpecialBean specialBean1=specialResult.getResult().get(0);
                intent = new Intent(this, ArticleListActivity.class);
                // The category id comes as a string and is parsed to the int extra that
                // ArticleListActivity receives.
                intent.putExtra("categoryid", Integer.parseInt(specialBean1.getCategoryid()));
                intent.putExtra("title",specialBean1.getCname());
                startActivity(intent);
                break;
            case R.id.img_special_l2:
                if (specialResult == null) {
                    break;
                }
                MainSpecialBean specialBean2=specialResult.getResult().get(1);
                intent = new Intent(this, ArticleListActivity.class);
                intent.putExtra("categoryid", Integer.parseInt(specialBean2.getCategoryid()));
                intent.putExtra("title",specialBean2.getCname());
                startActivity(intent);
                break;
            case R.id.img_special_r1:
                if (specialResult == null) {
                    break;
                }
                MainSpecialBean specialBean3=specialResult.getResult().get(2);
                intent = new Intent(this, ArticleListActivity.class);
                intent.putExtra("categoryid", Integer.parseInt(specialBean3.getCategoryid()));
                intent.putExtra("title",specialBean3.getCname());
                startActivity(intent);
                break;
            case R.id.img_special_r2:
                // img_special_r2 maps to index 3 and img_special_r3 to index 4, matching the
                // handler's image order.
                if (specialResult == null) {
                    break;
                }
                MainSpecialBean specialBean4=specialResult.getResult().get(3);
                intent = new Intent(this, ArticleListActivity.class);
                intent.putExtra("categoryid", Integer.parseInt(specialBean4.getCategoryid()));
                intent.putExtra("title",specialBean4.getCname());
                startActivity(intent);
                break;
            case R.id.img_special_r3:
                if (specialResult == null) {
                    break;
                }
                MainSpecialBean specialBean5=specialResult.getResult().get(4);
                intent = new Intent(this, ArticleListActivity.class);
                intent.putExtra("categoryid", Integer.parseInt(specialBean5.getCategoryid()));
                intent.putExtra("title",specialBean5.getCname());
                startActivity(intent);
                break;
            case R.id.rl_qf_v1://快速咨询1 问诊
                // The quick entries read notice items 0 and 1, the same indexes mHandler used to
                // fill rl_qf_v1 and rl_qf_v2.
                MainQuickBean bean1=bannerResult.getNotice().get(0);
                intent = new Intent(getApplicationContext(), DetailActivity.class);
                intent.putExtra("url", bean1.getLink());
                intent.putExtra("type","3");
                intent.putExtra("nid", bean1.getNid());
                startActivity(intent);
                break;
            case R.id.rl_qf_v2://快速咨询2 找医生
                MainQuickBean bean2=bannerResult.getNotice().get(1);
                intent = new Intent(getApplicationContext(), DetailActivity.class);
                intent.putExtra("url", bean2.getLink());
                intent.putExtra("type","3");
                intent.putExtra("nid", bean2.getNid());
                startActivity(intent);
                break;


        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key starts the two-press exit; for every key the method returns false.
        if(keyCode== KeyEvent.KEYCODE_BACK)
            exitBy2Click();
        return false;
    }
    /**
     * Static, so the flag is shared by every instance of this activity; a timer clears it two
     * seconds after the first press.
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            // The TimerTask runs on the Timer's own thread and clears the flag after 2000 ms. For
            // example, presses at 0 s and 1.5 s exit the app, but presses at 0 s and 2.5 s show
            // the toast twice.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);

        } else {
            // After finish, System.exit(0) ends the whole process, not just this activity.
            finish();
            System.exit(0);
        }
    }

}
