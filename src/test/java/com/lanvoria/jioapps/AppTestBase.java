/*
 * Base for the Robolectric tests of MainActivity. Before each test it empties the app, top and
 * trend database nodes, and after each test it drops the remote-config file setting. Its static
 * helpers do four jobs: write records as the server lays them out, choose what the next config
 * fetch returns, launch and then idle the main looper, and find a tab's fragment by its "data"
 * argument. rows lays out a list by hand so that its children can be read.
 */
package com.lanvoria.jioapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.jioapps.activity.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts MainActivity over a database that each test fills itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestBase {
    @Before
    public void clearDatabase() {
        // Runs before every test, so each test sees only the records it puts itself.
        for (String node : new String[] {"app", "top", "trend"}) FirebaseDatabase.getInstance().getReference(node).removeValue();
    }

    @After
    public void clearServerConfig() {
        // With the property cleared, the next fetch has no file to answer with and fails, so the
        // config defaults apply.
        System.clearProperty("firebase.remoteconfig.file");
    }

    /** Puts an app record and its entry in a list, as the server would. */
    static void putApp(String list, String id, long sort, String img, String url, Integer mode) {
        Map<String, Object> app = new HashMap<>();
        app.put("name", "App " + id);
        app.put("desc", "About " + id);
        app.put("img", img);
        app.put("url", url);
        // mode may be null: TopFragmentTest passes null for rows that open a URL, 1 for the store
        // and 10 for the offer wall.
        app.put("mode", mode);
        // Details go under app/<id>, while the list node holds only the sort value under the same
        // id. A higher sort lists first, as TopFragmentTest shows.
        FirebaseDatabase.getInstance().getReference("app").child(id).setValue(app);
        Map<String, Object> order = new HashMap<>();
        order.put("sort", sort);
        FirebaseDatabase.getInstance().getReference(list).child(id).setValue(order);
    }

    /** Names the JSON file the remote config server answers the app's next fetch with. */
    static void serverConfig(String json) throws Exception {
        // Each call writes a fresh temp file; only the property decides which file is served.
        File file = File.createTempFile("remote_config", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig.file", file.getPath());
    }

    static ActivityController<MainActivity> launch(Intent intent) {
        // setup drives the activity through create, start, resume and visible before the looper is
        // idled.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Advances the looper clock by one second, so delayed tasks due within that second run as
        // well as queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Fragment fragment(MainActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped. The match is on the "data" string, such as
            // "top" or "trend", and null comes back when none matches.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("data"))) return f;
        }
        return null;
    }

    static RecyclerView list(MainActivity activity, String type) {
        // Throws NullPointerException if no fragment of that type exists or its view is not yet
        // created.
        return (RecyclerView) fragment(activity, type).getView().findViewById(R.id.list_content);
    }

    /** The names of the rows on screen, "ad" for an ad row. */
    static List<String> rows(MainActivity activity, String type) {
        RecyclerView list = list(activity, type);
        // Measures at a fixed 1080 px width with an unbounded height, so the number of children is
        // not capped by the screen height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.text_name);
            // A row with no name view counts as an ad slot.
            rows.add(name == null ? "ad" : name.getText().toString());
        }
        return rows;
    }
}
