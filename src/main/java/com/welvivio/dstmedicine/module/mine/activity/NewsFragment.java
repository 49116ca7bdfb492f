/*
 * Fragment form of the category article list, with pull-to-refresh and load-more, rendering
 * presenter replies through a handler as ArticleListActivity does in category mode. The caller's
 * bundle arrives through newInstance. onCreateView reads the category from it, creates the
 * presenter, prepares the footer, binds the list to a new adapter and requests page 1. onRefresh
 * and onLoadMore change page and request again. setDataAdapter replaces the rows on page 1 and
 * appends them on later pages.
 */
package com.welvivio.dstmedicine.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.main.bean.MainArticleBean;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;
import com.welvivio.dstmedicine.module.mine.adapter.RecommendArticleAdapter;
import com.welvivio.dstmedicine.module.mine.presenter.CategoryArticleListPresenter;
import com.welvivio.dstmedicine.module.mine.presenter.view.CategoryArticleListPresenterView;
import com.welvivio.dstmedicine.module.view.xlistview.XListView;
import com.welvivio.dstmedicine.module.view.xlistview.XListViewFooter;

public class NewsFragment extends BaseFragment implements XListView.IXListViewListener, XListViewFooter.XFootViewListener, CategoryArticleListPresenterView {
    private RecommendArticleAdapter recommendArticleAdapter;
    private XListView recommend_article_listView;
    private int page = 1;
    private View rootView, footView;
    private LinearLayout promotion_no_data;
    private CategoryArticleListPresenter mPresenter;
    private MainArticleResult result;
    private int categoryid = 0;

    /**
     * Nests the caller's bundle under "data", and initData reads "categoryid" from that inner
     * bundle, so the fragment needs the arguments set here.
     */
    public static NewsFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        args.putBundle("data", bundle);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across calls. Setup and the page request still run
        // each time, from page 1, because the list gets a new, empty adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_article_list, container,
                    false);
        }
        // Resetting page here matches the fresh, empty adapter that initView is about to install.
        page = 1;
        // initView ends by calling getDataList, which needs the presenter from initData, and
        // footView must exist before any reply is rendered.
        initData();
        initFootView();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        // A missing "categoryid" reads as 0, but missing arguments or a missing "data" bundle
        // would throw here.
        categoryid = getArguments().getBundle("data").getInt("categoryid");
        mPresenter = new CategoryArticleListPresenter();
        mPresenter.attach(this);
        // attach receives this fragment as the callback target, while attView receives the host
        // activity.
        mPresenter.attView(getActivity());
    }

    private void initView(View v) {
        recommend_article_listView = v.findViewById(R.id.recommend_article_listView);
        recommend_article_listView.setXListViewListener(this);
        recommend_article_listView.getFooterView().setFootViewListener(this);
        recommend_article_listView.setPullRefreshEnable(true);
        recommend_article_listView.setPullLoadEnable(true);
        promotion_no_data = v.findViewById(R.id.promotion_no_data);

        recommendArticleAdapter = new RecommendArticleAdapter(getActivity());
        recommend_article_listView.setAdapter(recommendArticleAdapter);
        recommend_article_listView.setOnItemClickListener(onItemClickListener);

        getDataList();
    }

    /**
     * This is always a category request for the current page, because this fragment has no
     * favorites mode.
     */
    public void getDataList() {
        mPresenter.getArticleList(categoryid, page);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next reply replace the rows.
        page = 1;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request, so the reply is appended.
        page += 1;
        getDataList();
    }

    private void initFootView() {
        // Inflated once, like rootView, so removeFooterView finds the footer the list holds.
        if (footView == null) {
            footView = LayoutInflater.from(getActivity()).inflate(R.layout.article_list_foot_view, null);
        }
    }

    private void setDataAdapter(MainArticleResult result) {
        // For null or empty data, page 1 hides the list behind the no-data panel. Later pages just
        // stop load-more and keep the current rows.
        if (result == null || result.getResult() == null || result.getResult().size() == 0) {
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
            if (page == 1) {
                recommend_article_listView.stopRefresh();
                recommendArticleAdapter.setList(result.getResult());
            } else {
                recommendArticleAdapter.add(result.getResult());
            }
            recommend_article_listView.setVisibility(View.VISIBLE);
            if (result.getResult() != null) {
                int size = result.getResult().size();
                // Under 10 rows ends paging. For example, a page of 4 marks the footer no-data,
                // re-adds footView after removing it so it is never doubled, and disables
                // load-more. A full page of 10 keeps load-more on.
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
        // Rendering runs through mHandler, and only the latest stored reply is used when the
        // message is handled.
        this.result = result;
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * Empty because this fragment never requests favorites.
     */
    @Override
    public void getFavList(MainArticleResult result) {

    }

    /**
     * The remaining view callbacks have no effect here.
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
     * Created during construction on the main thread, so setDataAdapter runs where views may be
     * changed.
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

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 扣除列表头部视图的数量
            position = position - recommend_article_listView.getHeaderViewsCount();
            // Positions past the adapter's last item, such as the footer row, open nothing.
            if (position > recommendArticleAdapter.getCount() - 1) {
                return;
            }
            MainArticleBean bean = (MainArticleBean) recommendArticleAdapter.getItem(position);

            if (bean != null) {
                try {
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("nid", bean.getNid());
                    intent.putExtra("clt", bean.getClt());
                    // A non-numeric fv makes parseInt throw; the catch prints the error and no
                    // detail screen opens.
                    intent.putExtra("readNum", Integer.parseInt(bean.getFv()));
                    // Always "4", the same type ArticleListActivity sends in category mode.
                    intent.putExtra("type", "4");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
