/*
 * Tests the all-categories screen: its pager with one page per category, the tab colours that
 * follow the selected page, a category page's paged article list, and back with and without a
 * categoryid extra. open() builds the activity from the given intent and polls until the pager
 * holds six pages, one per category in the served answer. articles(list), taken from
 * ArticleListActivityTest, gives the count that the list test waits on.
 */
package com.welvivio.dstmedicine;

import static com.welvivio.dstmedicine.ArticleListActivityTest.articles;
import static com.welvivio.dstmedicine.TestSupport.nextStarted;
import static com.welvivio.dstmedicine.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivio.dstmedicine.module.main.MainActivity;
import com.welvivio.dstmedicine.module.mine.activity.RecommendArticleListActivity;
import com.welvivio.dstmedicine.module.view.CustomTabLayout;
import com.welvivio.dstmedicine.module.view.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RecommendArticleListActivityTest {
    /**
     * These are the label colours of the selected and unselected tabs.
     */
    private static final int SELECTED = Color.parseColor("#3276FF");
    private static final int UNSELECTED = Color.parseColor("#b3b3b3");

    @Before
    public void setUp() throws IOException {
        TestSupport.serve();
    }

    private static RecommendArticleListActivity open(Intent intent) {
        RecommendArticleListActivity activity = Robolectric.buildActivity(RecommendArticleListActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.article_list_viewPager);
        waitUntil(() -> pager.getAdapter().getCount() == 6);
        return activity;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), RecommendArticleListActivity.class);
    }

    /**
     * Reads the label colour of tab i from the custom view that the tab layout made for it.
     */
    private static int tabColour(CustomTabLayout tabs, int i) {
        return ((TextView) tabs.getCustomViewList().get(i).findViewById(R.id.tab_item_text)).getCurrentTextColor();
    }

    @Test
    public void tabsFollowTheCategoriesAndTheExtraSelectsOne() {
        // categoryid 3 selects page index 2, because ids count from 1 and pages count from 0.
        RecommendArticleListActivity activity = open(intent().putExtra("categoryid", 3));
        CustomTabLayout tabs = activity.findViewById(R.id.title_tabLayout);
        ViewPager pager = activity.findViewById(R.id.article_list_viewPager);
        assertEquals(6, tabs.getTabLayout().getTabCount());
        assertEquals("眼科", pager.getAdapter().getPageTitle(5));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(SELECTED, tabColour(tabs, 2));
        assertEquals(UNSELECTED, tabColour(tabs, 0));

        // Selecting a tab moves the pager and swaps the colours: the new tab turns SELECTED and
        // the old one turns UNSELECTED.
        tabs.getTabLayout().getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(SELECTED, tabColour(tabs, 4));
        assertEquals(UNSELECTED, tabColour(tabs, 2));

        // When the screen was opened with a category, back starts MainActivity and finishes this
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutACategoryOnlyCloses() {
        RecommendArticleListActivity activity = open(intent());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.article_list_viewPager)).getCurrentItem());
        // Without the extra, the header's back button finishes the screen and starts nothing.
        activity.findViewById(R.id.headback_btn).performClick();
        assertNull(nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryPageListsItsArticlesPagesAndOpensThem() {
        RecommendArticleListActivity activity = open(intent());
        ViewPager pager = activity.findViewById(R.id.article_list_viewPager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        // The list lives in the view of the first page's fragment, which is reached through the
        // adapter's item 0.
        XListView list = adapter.getItem(0).getView().findViewById(R.id.recommend_article_listView);
        waitUntil(() -> articles(list) == 10);
        // Selecting the last row loads the next page: 10 becomes 12, so that answer brings two
        // articles.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> articles(list) == 12);

        // performItemClick positions include the header views, so header count + 11 is the twelfth
        // article, the last one loaded.
        list.performItemClick(null, list.getHeaderViewsCount() + 11, 0);
        Intent intent = nextStarted(activity);
        assertEquals("112", intent.getStringExtra("nid"));
        assertEquals("4", intent.getStringExtra("type"));

        // the pager drops the page's view and makes it again: the list starts over from page 1
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        waitUntil(() -> articles(list) == 10);
    }
}
