/*
 * Shows article categories as swipeable tabs, each page a NewsFragment inside a ViewPager.
 * onCreate runs initView, initData and initTabLayout in that order. initData asks
 * CategoryPresenter for the category list, initTabLayout sets up an empty adapter and tab bar, and
 * the presenter's answer comes back through getCategoryList. That callback stores the answer in a
 * shared field and posts message 0 to mHandler, which rebuilds fragments and titles on the main
 * thread and selects the tab for the categoryid extra. The back button and back key both finish
 * the activity, first opening MainActivity when that extra is positive.
 */
package com.welvivio.dstmedicine.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.module.main.MainActivity;
import com.welvivio.dstmedicine.module.mine.adapter.ArticleFragmentViewPagerAdapter;
import com.welvivio.dstmedicine.module.mine.bean.CategoryBean;
import com.welvivio.dstmedicine.module.mine.bean.CategoryResult;
import com.welvivio.dstmedicine.module.mine.presenter.CategoryPresenter;
import com.welvivio.dstmedicine.module.mine.presenter.view.CategoryPresenterView;
import com.welvivio.dstmedicine.module.view.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Description:推荐知识列表
 */
public class RecommendArticleListActivity extends FragmentActivity implements CategoryPresenterView {
    private CategoryPresenter mPresenter;
    private LinearLayout back;
    private TextView tv_title;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private ArticleFragmentViewPagerAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments;
    private String[] title = {};
    /**
     * Written by getCategoryList and read by mHandler when message 0 is handled; it holds the
     * latest category response.
     */
    private CategoryResult result;
    /**
     * Comes from the categoryid intent extra, 0 when absent; it picks the initial tab and decides
     * whether leaving opens MainActivity.
     */
    private int categoryID;

    /**
     * Created on the thread that builds the activity, so Handler() binds to that thread's looper
     * and messages are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A fresh list replaces the empty one from initTabLayout and reaches the adapter
                // through setData. Example: categories with ids 3, 7, 9 and an extra of 7 give
                // selectID 1; with no match, including the default 0, the first tab is selected.
                mFragments = new ArrayList<>();
                int selectID = 0;
                String[] titles = new String[result.getResult().size()];
                for (int i = 0; i < result.getResult().size(); i++) {
                    CategoryBean categoryBean = result.getResult().get(i);
                    Bundle data = new Bundle();
                    data.putInt("categoryid", categoryBean.getCategoryid());
                    data.putString("cname", categoryBean.getCname());
                    mFragments.add(NewsFragment.newInstance(data));
                    tabLayout.addTab(categoryBean.getCname());
                    titles[i] = categoryBean.getCname();
                    if(categoryBean.getCategoryid()==categoryID){
                        selectID = i;
                    }
                }
                mAdapter.setData(titles, mFragments);
                mAdapter.notifyDataSetChanged();
                tabLayout.setTabSelected(selectID);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_article_list);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Messages posted by getCategoryList are only handled after onCreate returns, so tabLayout
        // and mAdapter, created in initTabLayout after the request starts, exist by then.
        initView();
        initData();
        initTabLayout();
    }


    private void initData(){
        categoryID = getIntent().getIntExtra("categoryid",0);
        mPresenter = new CategoryPresenter();
        mPresenter.attach(this);
        mPresenter.attView(this);
        mPresenter.getCategoryList();
    }

    private void initTabLayout(){
        mFragments = new ArrayList<>();
        tabLayout = findViewById(R.id.title_tabLayout);
        tabLayout.clearTab();
        // title is an empty array, so no tabs or fragments are added here; the real pages arrive
        // later through mHandler.
        for (String title1 : title) {
            final Bundle data = new Bundle();
            mFragments.add(NewsFragment.newInstance(data));
            tabLayout.addTab(title1);
        }
        viewPager = findViewById(R.id.article_list_viewPager);
        mAdapter = new ArticleFragmentViewPagerAdapter(this, getSupportFragmentManager(), new String[]{}, mFragments);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Keeps the tab selection in step with page swipes by wrapping the TabLayout returned by
        // getTabLayout.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));

    }

    private void initView(){
        back = findViewById(R.id.headback_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a positive categoryid extra, MainActivity is opened before this activity
                // finishes; with 0 it only finishes.
                if(categoryID>0){
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                }
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_rec_article_title);
        // The layout's own title text stays unless ContextHolder holds a non-empty title.
        if(ContextHolder.getAllArticleListTitle()!= null){
            if(!ContextHolder.getAllArticleListTitle().isEmpty()){
                tv_title.setText(ContextHolder.getAllArticleListTitle());
            }
        }
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showNotData() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void getCategoryList(CategoryResult result) {
        // Only mHandler touches the views, so this callback may arrive on any thread.
        this.result = result;
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(categoryID>0){
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
            // Returning false without calling super skips the default back handling; the same
            // categoryid rule as the back button applies.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
