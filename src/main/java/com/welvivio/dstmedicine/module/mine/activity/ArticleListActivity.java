/*
 * Shows a paged list of articles with pull-to-refresh and load-more, either for one category or
 * the favorites list, depending on the "type" extra. onCreate binds the views, reads the extras,
 * builds the presenter and then requests the first page. Refresh and load-more change page and
 * call getDataList again. The presenter's callbacks store the reply in a shared field and post a
 * message, and the handler renders it through setDataAdapter, which replaces the rows on page 1
 * and appends them on later pages. Tapping a row opens DetailActivity with that article's fields.
 */
package com.welvivio.dstmedicine.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.main.bean.MainArticleBean;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;
import com.welvivio.dstmedicine.module.mine.adapter.RecommendArticleAdapter;
import com.welvivio.dstmedicine.module.mine.presenter.CategoryArticleListPresenter;
import com.welvivio.dstmedicine.module.mine.presenter.view.CategoryArticleListPresenterView;
import com.welvivio.dstmedicine.module.view.xlistview.XListView;
import com.welvivio.dstmedicine.module.view.xlistview.XListViewFooter;

public class ArticleListActivity extends AppCompatActivity implements CategoryArticleListPresenterView, View.OnClickListener, XListView.IXListViewListener, XListViewFooter.XFootViewListener {
    private ImageView iv_back;
    private View footView;
    private CategoryArticleListPresenter mPresenter;
    private int categoryID;
    /**
     * Page index sent with every request, starting at 1. onRefresh resets it to 1 and onLoadMore
     * adds 1, and setDataAdapter reads it to decide between replacing and appending.
     */
    private int page = 1;
    private RecommendArticleAdapter recommendArticleAdapter;
    private XListView recommend_article_listView;
    private LinearLayout promotion_no_data;
    /**
     * Latest presenter reply, written by getArticleList or getFavList and read by the handler when
     * it renders.
     */
    private MainArticleResult result;
    private TextView articleListTitle;
    /**
     * 0 requests category articles. Any other value requests favorites and also changes the title
     * and the detail "type" extra.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlelist);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色为灰色背景是白色的状态栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // initView must run before initData, which writes into the title view. getDataList runs
        // last because it needs the presenter that initData creates.
        initView();
        initData();
        getDataList();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_articlelist_back);
        iv_back.setOnClickListener(this);
        articleListTitle = findViewById(R.id.tv_articlelist_title);
        promotion_no_data = findViewById(R.id.ll_promotion_no_data);

        recommend_article_listView = findViewById(R.id.xlv_article_listView);
        recommend_article_listView.setXListViewListener(this);
        recommend_article_listView.getFooterView().setFootViewListener(this);
        // Both pull gestures start enabled, and setDataAdapter later turns load-more off once a
        // page comes back short or empty.
        recommend_article_listView.setPullRefreshEnable(true);
        recommend_article_listView.setPullLoadEnable(true);

        recommendArticleAdapter = new RecommendArticleAdapter(this);
        recommend_article_listView.setAdapter(recommendArticleAdapter);
        recommend_article_listView.setOnItemClickListener(onItemClickListener);

        initFootView();
    }

    private void initData() {
        // Missing extras default to 0, so no "type" means category mode and no "categoryid"
        // requests category 0.
        categoryID = getIntent().getIntExtra("categoryid", 0);
        type = getIntent().getIntExtra("type", 0);

        String title = getIntent().getStringExtra("title");
        if (type == 0) {
            articleListTitle.setText(title == null ? "精彩文章" : title);
        } else {
            articleListTitle.setText("我的收藏");
        }

        // getDataList dereferences mPresenter, so no request may be made before this point.
        mPresenter = new CategoryArticleListPresenter();
        mPresenter.attach(this);
        mPresenter.attView(this);
    }

    public void getDataList() {
        // Uses the current page, so callers set page first; for example, onLoadMore from page 2
        // requests page 3.
        if (type == 0) {
            mPresenter.getArticleList(categoryID, page);
        } else {
            mPresenter.getFavList(page);
        }
    }

    private void initFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.article_list_foot_view, null);
    }

    private void setDataAdapter(MainArticleResult result) {
        // A null reply, null list or empty list all count as empty. On page 1 the no-data panel
        // replaces the list; on later pages only load-more is turned off, so the rows already
        // shown stay.
        if (result == null || result.getResult() == null || (result.getResult() != null && result.getResult().size() == 0)) {
            if (page == 1) {
                promotion_no_data.setVisibility(View.VISIBLE);
                recommend_article_listView.setVisibility(View.GONE);
            } else {
                recommend_article_listView.setPullLoadEnable(false);
            }
        } else {
            recommend_article_listView.setPullLoadEnable(true);
            promotion_no_data.setVisibility(View.GONE);
            recommend_article_listView.setVisibility(View.VISIBLE);
            // Page 1 ends a pull-to-refresh and swaps in the whole list, while later pages append
            // to what is shown.
            if (page == 1) {
                recommend_article_listView.stopRefresh();
                recommendArticleAdapter.setList(result.getResult());
            } else {
                recommendArticleAdapter.add(result.getResult());
            }
            recommend_article_listView.setVisibility(View.VISIBLE);
            if (result.getResult() != null) {
                int size = result.getResult().size();
                // Fewer than 10 rows is taken as the last page. For 7 rows the footer shows
                // no-data, footView is removed first so addFooterView never adds it twice, and
                // load-more is disabled. Exactly 10 rows keeps load-more on and footView off.
                if (size < 10) {
                    recommend_article_listView.getFooterView().setNoData();
                    recommend_article_listView.removeFooterView(footView);
                    recommend_article_listView.addFooterView(footView);
                } else {
                    recommend_article_listView.getFooterView().setHaveData();
                    recommend_article_listView.removeFooterView(footView);
                    recommendArticleAdapter.notifyDataSetChanged();
                }
                if (recommendArticleAdapter != null) {
                    if (size < 10) {
                        recommend_article_listView.setPullLoadEnable(false);
                    } else {
                        recommend_article_listView.setFootNormalText("上拉加载更多...");
                        recommend_article_listView.setPullLoadEnable(true);
                    }

                }
            }
        }
    }

    @Override
    public void getArticleList(MainArticleResult result) {
        // Rendering is handed to mHandler instead of touching views here. Both callbacks share
        // this path, so a reply not yet rendered is overwritten by a later one.
        this.result = result;
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void getFavList(MainArticleResult result) {
        this.result = result;
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * These view callbacks have no effect on this screen.
     */
    @Override
    public void onLoadOthers() {

    }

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

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * setDataAdapter runs on that thread, where views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setDataAdapter(result);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_articlelist_back:
                ArticleListActivity.this.finish();
                break;

            default:
                break;
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows are counted in ListView positions, so subtracting them gives the adapter
            // index. A click past the last item, such as on the footer, is ignored.
            position = position - recommend_article_listView.getHeaderViewsCount();
            if (position > recommendArticleAdapter.getCount() - 1) {
                return;
            }
            MainArticleBean bean = (MainArticleBean) recommendArticleAdapter.getItem(position);

            if (bean != null) {
                try {
                    Intent intent = new Intent(ArticleListActivity.this, DetailActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("nid", bean.getNid());
                    intent.putExtra("clt", bean.getClt());
                    // Integer.parseInt throws if fv is not numeric; the catch prints the error and
                    // no detail screen opens.
                    intent.putExtra("readNum", Integer.parseInt(bean.getFv()));
                    // The detail type is "4" for category lists and "6" for favorites.
                    if (type == 0) {
                        intent.putExtra("type", "4");
                    } else {
                        intent.putExtra("type", "6");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes setDataAdapter replace the rows rather than append.
        page = 1;
        getDataList();
    }


    @Override
    public void onLoadMore() {
        // page advances before the request, so the reply is treated as an appended page.
        page += 1;
        getDataList();
    }
}
