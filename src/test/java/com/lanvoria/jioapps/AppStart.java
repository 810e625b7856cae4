/*
 * A Robolectric run that starts the app from its launch intent and lets queued main-thread work
 * finish. It prints the toolbar title, the tab labels and the text of each row on the page
 * currently shown, then saves a PNG of the whole window. Nothing is asserted: a missing view ends
 * the run with an exception instead.
 */
package com.lanvoria.jioapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Starts the app as the launcher does, with the stand-in
 * database filled from stubs/database.json, prints what the screen shows and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Uses the same intent the home screen sends, so whichever activity the manifest marks as
        // launcher is the one started.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs the lifecycle up to resume, and visible attaches the window, so views are
        // measured and laid out before they are read and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Several passes let tasks posted by earlier tasks, such as data callbacks that post list
        // updates, run before the screen is read.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("Tab: " + tabs.getTabAt(i).getText());
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager_main);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children. Only the page whose left edge equals
            // the current scroll offset is the one on screen, for example the first page at left 0
            // when scrollX is 0.
            if (page.getLeft() != pager.getScrollX()) continue;
            RecyclerView list = (RecyclerView) page.findViewById(R.id.list_content);
            for (int j = 0; j < list.getChildCount(); j++) System.out.println("Row: " + texts(list.getChildAt(j)));
        }

        // The window must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist or
        // opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static String texts(View view) {
        // Walks the view tree depth first and collects only TextView text.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (!(view instanceof ViewGroup)) return "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i)).trim();
            // Skips empty parts and puts " | " only between non-empty ones, so a name and a
            // description print as "App a | About a".
            if (child.length() > 0) text.append(text.length() > 0 ? " | " : "").append(child);
        }
        // A group with no text anywhere below it, as a row holding only an ad view would be, is
        // printed as [ad].
        if (text.length() == 0) text.append("[ad]");
        return text.toString();
    }
}
