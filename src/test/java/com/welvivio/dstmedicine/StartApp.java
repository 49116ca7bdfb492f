/*
 * Prints the launcher screen as text instead of asserting anything. It resolves the launcher class
 * from the manifest and builds it. It then waits for the article list to fill and walks the
 * window's views, plus the dialog's when one is showing, printing each visible text.
 */
package com.welvivio.dstmedicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): opens the manifest's launcher under
 * Robolectric against the stub API server and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.serve();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so whatever activity the manifest names as launcher is the
        // one started.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        RecyclerView articles = activity.findViewById(R.id.recyclerview_main_morearticle);
        // Nothing is printed until the list adapter holds more than one item.
        TestSupport.waitUntil(() -> articles.getAdapter().getItemCount() > 1);
        System.out.println("== " + launcher.getComponent().getClassName() + " ==");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is still showing, such as the agreement dialog on a first start, sits in
        // its own window, so it is printed separately.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    // Every text on the screen, in layout order.
    private static void print(View view) {
        // A shown, non-empty TextView is printed. Groups are walked in child order, and texts
        // inside hidden groups fail isShown, so they are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
