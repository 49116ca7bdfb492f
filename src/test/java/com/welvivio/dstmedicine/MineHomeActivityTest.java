/*
 * Tests the profile screen under Robolectric against the local API server: the profile fields, the
 * entries that open other screens, its behaviour with the server down or after destroy, and the
 * clear-cache dialog. mine() builds the activity and polls until the name field has text, the sign
 * that the profile answer was applied. The helpers opened and clearCache each click a view and
 * read back what it produced: the started DetailActivity's url, or the latest dialog.
 */
package com.welvivio.dstmedicine;

import static com.welvivio.dstmedicine.TestSupport.nextStarted;
import static com.welvivio.dstmedicine.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.mine.activity.ArticleListActivity;
import com.welvivio.dstmedicine.module.mine.activity.MineHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MineHomeActivityTest {

    @Before
    public void setUp() throws IOException {
        // This starts the server again when an earlier test stopped it and nulled the field.
        TestSupport.serve();
    }

    private static MineHomeActivity mine() {
        MineHomeActivity activity = Robolectric.buildActivity(MineHomeActivity.class).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.my_name_txt)).length() > 0);
        return activity;
    }

    /**
     * The helper fails unless the click starts DetailActivity, then returns its url extra so each
     * entry can be checked in one line.
     */
    private static String opened(MineHomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /**
     * Writes a zero-filled file of the given size into the cache directory, so clear-cache has
     * something to remove.
     */
    private static File cached(MineHomeActivity activity, int bytes) throws IOException {
        File file = new File(activity.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static Dialog clearCache(MineHomeActivity activity) {
        activity.findViewById(R.id.lr_my_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the message makes sure the dialog found is the clear-cache confirmation and not
        // another dialog.
        assertEquals("是否清空缓存？", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        return dialog;
    }

    @Test
    public void showsTheProfileAndOpensItsEntries() {
        MineHomeActivity activity = mine();
        assertEquals("游客", ((TextView) activity.findViewById(R.id.my_name_txt)).getText().toString());
        assertEquals("登录后同步收藏", ((TextView) activity.findViewById(R.id.my_ic_txt)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.my_header_img)).getDrawable());

        // The favourites entry opens ArticleListActivity with the int extra type 1, not a detail
        // page.
        activity.findViewById(R.id.lr_my_connect).performClick();
        Intent favourites = nextStarted(activity);
        assertEquals(ArticleListActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals(1, favourites.getIntExtra("type", 0));
        assertEquals("https://app.example/kefu.html", opened(activity, R.id.lr_my_service));
        assertEquals("https://app.example/about.html", opened(activity, R.id.rl_my_aboutus));
        assertEquals("https://docs.example/xieyi/yinsi.html", opened(activity, R.id.tv_mine_yinsi));
        assertEquals("https://docs.example/xieyi/xieyi.html", opened(activity, R.id.tv_mine_fuwu));

        activity.findViewById(R.id.my_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutItsProfileTheScreenStaysUp() throws IOException {
        // With the server gone the profile never loads. The service and about-us taps then start
        // nothing, and the screen must stay up.
        TestSupport.server.stop(0);
        TestSupport.server = null;
        MineHomeActivity offline = Robolectric.buildActivity(MineHomeActivity.class).setup().get();
        offline.findViewById(R.id.lr_my_service).performClick();
        offline.findViewById(R.id.rl_my_aboutus).performClick();
        assertNull(nextStarted(offline));
        TestSupport.serve();

        // a profile that arrives after the screen is gone is dropped
        Robolectric.buildActivity(MineHomeActivity.class).setup().destroy();
        // Polls for a second so that any late reply reaches the destroyed screen; nothing may
        // throw.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void clearCacheAsksThenClears() throws IOException {
        MineHomeActivity activity = mine();
        // With 4096 bytes cached, cancelling closes the dialog and keeps the file, while
        // confirming removes it and shows a toast.
        File file = cached(activity, 4096);
        Dialog dialog = clearCache(activity);
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());

        clearCache(activity).findViewById(R.id.btn_pos).performClick();
        assertFalse(file.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheDoesNothingWhenTheSizeIsZeroK() throws IOException {
        MineHomeActivity activity = mine();
        // 100 bytes counts as 0 K, so confirming leaves the file in place and shows no toast at
        // all.
        File file = cached(activity, 100);
        clearCache(activity).findViewById(R.id.btn_pos).performClick();
        assertTrue(file.exists());
        assertNull(ShadowToast.getLatestToast());
    }
}
