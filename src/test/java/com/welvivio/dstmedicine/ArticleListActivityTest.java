/*
 * Robolectric tests that drive ArticleListActivity through its XListView against answers prepared
 * by TestSupport, using waitUntil for the asynchronous loads. They cover paging by footer click,
 * the extra no-more footer, refresh going back to the first page, item clicks opening
 * DetailActivity with the article's extras, empty and unreadable answers showing the no-data view,
 * and DetailActivity loading its url. The user is set back to an anonymous UserBean after each
 * test, so a test that sets one does not leak it into the next.
 */
package com.welvivio.dstmedicine;

import static com.welvivio.dstmedicine.TestSupport.nextStarted;
import static com.welvivio.dstmedicine.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.common.util.Utils;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.mine.activity.ArticleListActivity;
import com.welvivio.dstmedicine.module.mine.bean.UserBean;
import com.welvivio.dstmedicine.module.view.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {

    @Before
    public void setUp() throws IOException {
        // Runs before every test so each activity finds its answers ready.
        TestSupport.serve();
    }

    @After
    public void anonymousAgain() {
        // A new UserBean has an empty uid, the anonymous user the other tests rely on.
        ContextHolder.setUserBean(new UserBean());
    }

    private static ArticleListActivity open(String extra, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class).putExtra(extra, value);
        // setup drives the activity through create, start and resume, so whatever it begins in
        // those steps is already running when this returns.
        return Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
    }

    static int articles(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // Once header or footer views exist the list wraps its adapter; the wrapped count leaves
        // them out and so counts only articles.
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(XListView list) {
        long t = SystemClock.uptimeMillis();
        // Raw Y goes 20, 120, 260, so XListView's header reaches 55 and then 132 px before the up
        // event decides whether to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 260, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 260, 0));
    }

    static String footerText(XListView list) {
        // Reads the footer's hint line, the text XListViewFooter replaces on every state change.
        return ((TextView) list.getFooterView().findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
    }

    @Test
    public void categoryListPagesRefreshesAndOpensArticles() {
        ArticleListActivity activity = open("categoryid", 1);
        XListView list = activity.findViewById(R.id.xlv_article_listView);
        waitUntil(() -> articles(list) == 10);
        assertEquals("上拉加载更多...", footerText(list));
        assertEquals(1, list.getFooterViewsCount());

        // In the normal state the footer click reaches XListView's listener and asks for the next
        // page; 12 articles means that page held 2.
        list.getFooterView().performClick();
        waitUntil(() -> articles(list) == 12);
        // a short page ends paging: the "no more" footer is added under the list
        assertEquals(2, list.getFooterViewsCount());

        // Refresh replaces instead of appending, so the count falls from 12 back to 10 and the
        // no-more footer added for the short page goes away.
        pull(list);
        waitUntil(() -> articles(list) == 10 && list.getFooterViewsCount() == 1);

        // Positions include the header row, so header count plus 2 is the third article, nid 103
        // in this data.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Intent intent = nextStarted(activity);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.example/article/103.html", intent.getStringExtra("url"));
        assertEquals("103", intent.getStringExtra("nid"));
        assertEquals(309, intent.getIntExtra("readNum", 0));
        // A category list sends type 4, while the favourites list below sends 6.
        assertEquals("4", intent.getStringExtra("type"));

        activity.findViewById(R.id.iv_articlelist_back).performClick();
        // The back button finishes the activity without starting another.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFirstPageShowsNoDataAndEmptyLaterPageOnlyStopsLoading() {
        // Category 6 has no articles at all, so the list is hidden and the no-data layout shown in
        // its place.
        ArticleListActivity empty = open("categoryid", 6);
        waitUntil(() -> empty.findViewById(R.id.ll_promotion_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.xlv_article_listView).getVisibility());

        // category 3 has exactly 10 articles: its second page is empty
        ArticleListActivity full = open("categoryid", 3);
        XListView list = full.findViewById(R.id.xlv_article_listView);
        waitUntil(() -> articles(list) == 10);
        list.getFooterView().performClick();
        // setLoading runs inside the click, so the footer shows the loading text before any answer
        // comes back.
        assertEquals("正在加载...", footerText(list));
        // Once the footer leaves its loading text the empty page has been handled: nothing was
        // added, and neither the list nor the no-data view changed visibility.
        waitUntil(() -> !footerText(list).equals("正在加载..."));
        assertEquals(10, articles(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.ll_promotion_no_data).getVisibility());
    }

    @Test
    public void favouritesListOpensItsArticles() {
        // A type extra of 1 opens the favourites list, which holds 3 articles here.
        ArticleListActivity activity = open("type", 1);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tv_articlelist_title)).getText().toString());
        XListView list = activity.findViewById(R.id.xlv_article_listView);
        waitUntil(() -> articles(list) == 3);
        // Header count plus 1 is the second favourite, nid 114.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent intent = nextStarted(activity);
        assertEquals("114", intent.getStringExtra("nid"));
        assertEquals("6", intent.getStringExtra("type"));
    }

    @Test
    public void anAnswerThatCannotBeReadShowsNoData() {
        // the stub server refuses an unknown user, with no answer to decode
        ContextHolder.setUserBean(Utils.fromJson("{\"uid\":\"nobody\"}", UserBean.class));
        ArticleListActivity activity = open("type", 1);
        // An answer the activity cannot decode has to end in the no-data view instead of an empty
        // list left on screen.
        waitUntil(() -> activity.findViewById(R.id.ll_promotion_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsThePageAtItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("url", "https://app.example/article/101.html");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // DetailActivity sets its WebView as the whole content view, making it the first child of
        // android.R.id.content.
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView page = (WebView) content.getChildAt(0);
        // Robolectric's WebView shadow records the last URL passed to loadUrl instead of fetching
        // it.
        assertEquals("https://app.example/article/101.html", shadowOf(page).getLastLoadedUrl());
    }
}
