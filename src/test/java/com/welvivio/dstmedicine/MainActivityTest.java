/*
 * Drives the home screen under Robolectric against the local API server from TestSupport. It
 * checks the agreement dialog, banner, quick panel, topic images, the paged article list,
 * pull-to-refresh, back-to-exit, the status bar and a DesUtil round trip. Most tests start from
 * home(), which stores the agreement, launches through the manifest's launcher intent and runs the
 * main looper until page one, the banner and the topic images have arrived. Replies come in on
 * other threads, so each check on loaded data polls through waitUntil, and each started screen is
 * read back with nextStarted. A test that stops the server must also null TestSupport.server, or
 * serve() will not start it again.
 */
package com.welvivio.dstmedicine;

import static com.welvivio.dstmedicine.TestSupport.nextStarted;
import static com.welvivio.dstmedicine.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.welvivio.dstmedicine.application.DSTApplication;
import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.common.util.DesUtil;
import com.welvivio.dstmedicine.common.util.Utils;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.main.MainActivity;
import com.welvivio.dstmedicine.module.main.bean.MainBannerResult;
import com.welvivio.dstmedicine.module.mine.activity.ArticleListActivity;
import com.welvivio.dstmedicine.module.mine.activity.MineHomeActivity;
import com.welvivio.dstmedicine.module.mine.activity.RecommendArticleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // serve() returns at once while TestSupport.server is set, so one server carries over
        // between tests unless a test stops it.
        TestSupport.serve();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity launch() {
        // The intent comes from the package manager, and the assertion checks that the manifest's
        // launcher is MainActivity, so each test enters the way a real start does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Launches the home screen with the agreement given and waits for banner, topics and page 1. */
    private MainActivity home() {
        Utils.setAgreement(app, true);
        MainActivity activity = launch();
        // 11 is page one's 10 articles plus the load-more footer. The banner pager having children
        // and the fifth topic image having a drawable show that those two replies were applied as
        // well.
        waitUntil(() -> articles(activity).getAdapter().getItemCount() == 11
                && ((ViewPager) activity.findViewById(R.id.cvp_main_banner)).getChildCount() > 0
                && ((ImageView) activity.findViewById(R.id.img_special_r3)).getDrawable() != null);
        return activity;
    }

    private static RecyclerView articles(Activity activity) {
        return activity.findViewById(R.id.recyclerview_main_morearticle);
    }

    private static void scrollToBottom(Activity activity) {
        androidx.core.widget.NestedScrollView scroll = activity.findViewById(R.id.nested_scrollview);
        // The farthest the scroll view can move is its content height minus its own height. The
        // paging tests scroll there to ask for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startSetsUpContextHolderAndOpensHome() {
        MainActivity activity = home();
        assertTrue(activity.getApplication() instanceof DSTApplication);
        // ContextHolder must hand out the same Application instance that the activity runs in.
        assertEquals(activity.getApplication(), ContextHolder.getContext());
        assertEquals("", ContextHolder.getUserBean().getUid());
    }

    @Test
    public void agreementDialogLinksAgreeAndLater() {
        MainActivity activity = launch();
        // Nothing has stored the agreement here, so launch() leaves the agreement dialog up as the
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so back cannot close it; only its two buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView message = dialog.findViewById(R.id.txt_msg);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The message holds exactly two clickable spans, and each one starts an activity with its
        // own page in the url extra.
        assertEquals(2, links.length);
        links[0].onClick(message);
        assertEquals("https://app.example/xieyi/xieyi.html", nextStarted(activity).getStringExtra("url"));
        links[1].onClick(message);
        assertEquals("https://app.example/xieyi/yinsi.html", nextStarted(activity).getStringExtra("url"));

        // The negative button only closes the dialog. The flag stays false, so the next launch
        // builds a new dialog and shows it.
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(Utils.getAgreement(app));
        launch();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // The positive button stores the agreement. The following launch then opens no dialog, so
        // the latest dialog is still the one just dismissed.
        again.findViewById(R.id.btn_pos).performClick();
        assertFalse(again.isShowing());
        assertTrue(Utils.getAgreement(app));
        launch();
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerTapOpensItsLink() {
        MainActivity activity = home();
        ViewPager banner = activity.findViewById(R.id.cvp_main_banner);
        // The served answer carries three banners. Clicking the first page's view opens
        // DetailActivity with that banner's url, type and nid, all as string extras.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.example/banner/1.html", intent.getStringExtra("url"));
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("901", intent.getStringExtra("nid"));
    }

    @Test
    public void quickPanelShowsNoticesAndOpensThem() {
        MainActivity activity = home();
        // The panel is visible because this answer brings enough notices.
        // panelsWithNoDataBehindThemOpenNothing covers the case that hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_main_quick).getVisibility());
        assertEquals("在线问诊", ((TextView) activity.findViewById(R.id.tv_qf_title)).getText().toString());
        assertEquals("按科室找专家", ((TextView) activity.findViewById(R.id.tv_qf2_tip)).getText().toString());
        // The click passes the notice's fields on as string extras; type and nid are strings, not
        // ints.
        click(activity, R.id.rl_qf_v2);
        Intent intent = nextStarted(activity);
        assertEquals("https://app.example/zhaoyisheng.html", intent.getStringExtra("url"));
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("802", intent.getStringExtra("nid"));
    }

    @Test
    public void topicsOpenTheirCategoryAndMoreOpensAllCategories() {
        MainActivity activity = home();
        // Images and names are listed in category-id order, so images[i] must open
        // ArticleListActivity with categoryid i + 1 and names[i] as its title. For example,
        // img_special_r1 at i = 2 gives categoryid 3.
        int[] images = {R.id.img_special_l1, R.id.img_special_l2, R.id.img_special_r1, R.id.img_special_r2, R.id.img_special_r3};
        String[] names = {"男科", "骨关节", "心血管", "儿科", "皮肤科"};
        for (int i = 0; i < images.length; i++) {
            click(activity, images[i]);
            Intent intent = nextStarted(activity);
            assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("categoryid", -1));
            assertEquals(names[i], intent.getStringExtra("title"));
        }
        // The more link opens the all-categories screen rather than a single category.
        click(activity, R.id.tv_special_more);
        assertEquals(RecommendArticleListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void articleListPagesToTheEndAndOpensArticles() {
        MainActivity activity = home();
        // Each scroll to the bottom loads one more page: 11 items become 21, which is 20 articles
        // and the footer.
        scrollToBottom(activity);
        waitUntil(() -> articles(activity).getAdapter().getItemCount() == 21);
        scrollToBottom(activity);
        // the third page has 8 articles: paging ends and the footer goes
        waitUntil(() -> articles(activity).getAdapter().getItemCount() == 28);

        // Positions 20 to 27 hold the third page, so position 21 is one of its articles. Its
        // readNum arrives as an int, while the other fields are strings.
        RecyclerView.ViewHolder item = articles(activity).findViewHolderForAdapterPosition(21);
        item.itemView.performClick();
        Intent intent = nextStarted(activity);
        assertEquals("https://app.example/article/122.html", intent.getStringExtra("url"));
        assertEquals("122", intent.getStringExtra("nid"));
        assertEquals("0", intent.getStringExtra("clt"));
        assertEquals(366, intent.getIntExtra("readNum", 0));
        assertEquals("5", intent.getStringExtra("type"));
    }

    @Test
    public void tappingTheLoadMoreFooterOpensNothing() {
        MainActivity activity = home();
        // With only page one loaded, positions 0 to 9 are articles and position 10 is the footer,
        // whose click must start nothing.
        RecyclerView.ViewHolder footer = articles(activity).findViewHolderForAdapterPosition(10);
        assertEquals("上拉加载更多", ((TextView) footer.itemView.findViewById(R.id.tv_loadmore)).getText().toString());
        footer.itemView.performClick();
        assertNull(nextStarted(activity));
    }

    @Test
    public void aFailedPageLetsTheNextScrollLoadAgain() throws Exception {
        MainActivity activity = home();
        // The field must be nulled as well, because serve() returns at once while it is set.
        TestSupport.server.stop(0);
        TestSupport.server = null;
        // The scroll asks for page 2 while nothing is listening, so that request fails. The sleep
        // gives the failure time to come back before the server is up again.
        scrollToBottom(activity);
        SystemClock.sleep(300);
        TestSupport.serve();
        // the page that failed comes next: 10 + 10 and the footer
        waitUntil(() -> {
            // Scrolling inside the poll repeats the load-more trigger until a reply lands, instead
            // of relying on one scroll after the restart.
            scrollToBottom(activity);
            return articles(activity).getAdapter().getItemCount() == 21;
        });
    }

    @Test
    public void panelsWithNoDataBehindThemOpenNothing() throws Exception {
        // The server is down from the start, so no topic data ever arrives and a tap on a topic
        // image must start nothing.
        TestSupport.server.stop(0);
        TestSupport.server = null;
        Utils.setAgreement(app, true);
        MainActivity offline = launch();
        click(offline, R.id.img_special_l1);
        assertNull(nextStarted(offline));
        TestSupport.serve();

        // a refresh that brings fewer than two notices hides the quick panel
        MainActivity activity = home();
        // getBannerList is called directly with an empty result list and an empty notice list,
        // parsed by Utils.fromJson, so no network is involved.
        activity.getBannerList(Utils.fromJson("{\"result\":[],\"notice\":[]}", MainBannerResult.class));
        // Idling the main looper runs any work that getBannerList posted before the visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.view_main_quick).getVisibility());
    }

    @Test
    public void answersAfterTheHomeScreenIsDestroyedAreDropped() {
        Utils.setAgreement(app, true);
        // The screen is destroyed right after setup, while its first requests are still in flight.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        long end = System.currentTimeMillis() + 1000;
        // The looper runs for a second so that replies arriving after destroy are delivered; the
        // test passes as long as none of them throws.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        MainActivity activity = home();
        scrollToBottom(activity);
        waitUntil(() -> articles(activity).getAdapter().getItemCount() == 21);
        // SwipeRefreshLayout only takes a pull while its child is scrolled to the top.
        activity.findViewById(R.id.nested_scrollview).scrollTo(0, 0);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // A down at y 420, ten moves of 40 pixels each and an up 400 pixels lower make a drag long
        // enough to start a refresh.
        float x = 100, y = 420;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue(refresh.isRefreshing());
        // The host draws no frames, so the spinner's animation never reports its end: report it
        // as the last frame would, which hands the pull on to the listener.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(refresh.getChildAt(1));
        // The refresh reloads page one only, so the list drops from 21 items back to 11 and the
        // spinner stops.
        waitUntil(() -> !refresh.isRefreshing() && articles(activity).getAdapter().getItemCount() == 11);
    }

    @Test
    public void searchShowsComingSoonAndAvatarOpensMine() {
        MainActivity activity = home();
        click(activity, R.id.tv_main_search);
        assertEquals("精彩功能，敬请期待！", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.riv_main_head);
        assertEquals(MineHomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = home();
        // The first back press only shows a toast and leaves the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press calls System.exit. This manager lets every permission check through but
        // turns the exit into a SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            // The message shows that the exit was requested with status 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // The manager is removed in finally, so later tests run without it even when an
            // assertion above fails.
            System.setSecurityManager(null);
        }
        // The exception cuts onKeyDown short at the exit call, so finish() must already have run
        // by then, before System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusBarIsTranslucentWithDarkWords() {
        MainActivity activity = home();
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The flags must be exactly light status bar plus layout fullscreen, with no other bit
        // set.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags);
        View head = activity.findViewById(R.id.ll_main_head);
        // The header's top margin equals the status bar height, which keeps it out from under the
        // transparent bar.
        assertEquals(MainActivity.getStatusBarHeight(activity), ((RelativeLayout.LayoutParams) head.getLayoutParams()).topMargin);
    }

    @Test
    public void desUtilDecodesWhatItEncodes() throws Exception {
        // The 200-character pad makes the encoded form long enough to span more than one line.
        // decode must accept those line breaks and return the Chinese text unchanged.
        String json = "{\"action\":\"getnewslist\",\"title\":\"高血压日常管理\",\"pad\":\"" + "x".repeat(200) + "\"}";
        String encoded = DesUtil.encode(json);
        assertTrue(encoded.contains("\n"));
        assertEquals(json, DesUtil.decode(encoded));
    }
}
