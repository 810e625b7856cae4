/*
 * Tests the Top and Trending lists. Records are written to the database through AppTestBase and
 * read back as rows on screen. The tests cover ordering and live updates, the local Realm cache
 * that fills the list on the next start, and the logo and tap action chosen by each record's mode.
 * They also cover the offline toast, the ad placeholder rows that depend on screen and card
 * height, and the two ad cards at the top of the list.
 */
package com.lanvoria.jioapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.jioapps.activity.MainActivity;
import com.lanvoria.jioapps.model.CachedApp;
import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class TopFragmentTest extends AppTestBase {
    @Test
    public void listsShowCachedAppsNewestFirstAndFollowTheServer() {
        // b and a tie at sort 20, and the expected order puts a, written later, before b.
        putApp("top", "b", 20, "", "", null);
        putApp("top", "a", 20, "", "", null);
        putApp("top", "c", 30, "", "", null);
        putApp("trend", "t", 10, "", "", null);
        ActivityController<MainActivity> controller = launch(null);
        MainActivity activity = controller.get();

        assertEquals(Arrays.asList("App c", "App a", "App b"), rows(activity, "top"));
        assertEquals(Arrays.asList("App t"), rows(activity, "trend"));
        // The progress bar is hidden once rows arrive.
        assertEquals(View.GONE, fragment(activity, "top").getView().findViewById(R.id.progressbar).getVisibility());

        // Raising b to 40 and removing c reorders the list live to b, then a.
        FirebaseDatabase.getInstance().getReference("top").child("b").child("sort").setValue(40);
        FirebaseDatabase.getInstance().getReference("top").child("c").removeValue();
        idle();
        assertEquals(Arrays.asList("App b", "App a"), rows(activity, "top"));

        // Cached rows show at the next start, with nothing from the server.
        controller.pause().stop().destroy();
        // With the server emptied, these rows can only come from the local cache.
        clearDatabase();
        assertEquals(Arrays.asList("App b", "App a"), rows(launch(null).get(), "top"));
    }

    @Test
    public void rowsShowOwnDrawableForMode10AndGlidePlaceholderElse() {
        // Mode 10 with img "offerwall" uses the bundled drawable. A row with a null mode shows the
        // colorAccentLight placeholder, since no image is loaded here.
        putApp("top", "wall", 20, "offerwall", "", 10);
        putApp("top", "web", 10, "https://example.com/logo.png", "", null);
        MainActivity activity = launch(null).get();
        // Called only for its measure and layout, so the rows exist as children.
        rows(activity, "top");

        ImageView wall = (ImageView) list(activity, "top").getChildAt(0).findViewById(R.id.image_logo);
        assertEquals(R.drawable.offerwall, shadowOf(wall.getDrawable()).getCreatedFromResId());
        ImageView web = (ImageView) list(activity, "top").getChildAt(1).findViewById(R.id.image_logo);
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccentLight), ((ColorDrawable) web.getDrawable()).getColor());
    }

    @Test
    public void rowTapOpensByModeAndWarnsOffline() {
        // The modes tried are null for a URL, 1 for a store package, 10 for the offer wall and 5
        // for an unhandled value.
        putApp("top", "web", 50, "", "https://example.com/web", null);
        putApp("top", "store", 40, "", "com.example.store", 1);
        putApp("top", "wall", 30, "offerwall", "", 10);
        putApp("top", "other", 20, "", "https://example.com/other", 5);
        MainActivity activity = launch(null).get();
        rows(activity, "top");

        list(activity, "top").getChildAt(0).performClick();
        assertEquals("https://example.com/web", shadowOf(activity).getNextStartedActivity().getDataString());
        list(activity, "top").getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.store", shadowOf(activity).getNextStartedActivity().getDataString());
        // Mode 5 starts nothing.
        list(activity, "top").getChildAt(3).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The first offer-wall tap logs under StartApp with no toast, and a second tap shows
        // not_available.
        list(activity, "top").getChildAt(2).performClick();
        assertTrue(ShadowLog.getLogsForTag("StartApp").get(0).msg.contains("offerwall"));
        assertEquals(null, ShadowToast.getLatestToast());
        list(activity, "top").getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.not_available), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap shows network_error and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        list(activity, "top").getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adPlaceholdersFollowEachScreenAndGoAtExit() {
        // Sorts from 100 down to 50 give the order a0 to a5.
        for (int i = 0; i < 6; i++) putApp("top", "a" + i, 100 - 10 * i, "", "", null);
        // The first start fills the cache, and the slots are checked on the next start.
        launch(null).pause().stop().destroy();

        // 640dp of 100dp cards: a slot after the 3rd row, then after every 4 rows.
        ActivityController<MainActivity> controller = launch(null);
        // The slots are at row indexes 3 and 7.
        assertEquals(Arrays.asList("App a0", "App a1", "App a2", "ad", "App a3", "App a4", "App a5", "ad"),
                rows(controller.get(), "top"));
        // The first slot has children, so an ad view was put in it.
        assertTrue(((android.view.ViewGroup) list(controller.get(), "top").getChildAt(3)).getChildCount() > 0);

        // A recreated view keeps one set of placeholders.
        android.support.v4.app.Fragment top = fragment(controller.get(), "top");
        controller.get().getSupportFragmentManager().beginTransaction().detach(top).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(top).commitNow();
        // After detach and attach recreate the view, Realm still holds two placeholder rows, not
        // four.
        assertEquals(2, Realm.getDefaultInstance().where(CachedApp.class).equalTo("adFlag", true).findAll().size());

        controller.pause().stop().destroy();
        // Destroying the activity removes every placeholder row from Realm.
        assertEquals(0, Realm.getDefaultInstance().where(CachedApp.class).equalTo("adFlag", true).findAll().size());
    }

    @Test
    public void adPlaceholderSlotsFollowCardHeightAndSkipShortScreens() {
        for (int i = 0; i < 6; i++) putApp("top", "a" + i, 100 - 10 * i, "", "", null);
        launch(null).pause().stop().destroy();

        // A tablet's 130dp cards on 1040dp: a slot after the 5th row.
        RuntimeEnvironment.setQualifiers("sw600dp-w600dp-h1040dp");
        ActivityController<MainActivity> controller = launch(null);
        assertEquals(Arrays.asList("App a0", "App a1", "App a2", "App a3", "App a4", "ad", "App a5"),
                rows(controller.get(), "top"));
        controller.pause().stop().destroy();

        // Under three cards tall: no slots.
        RuntimeEnvironment.setQualifiers("sw250dp-w250dp-h250dp");
        // Six rows mean no slot was inserted.
        assertEquals(6, rows(launch(null).get(), "top").size());
    }

    @Test
    public void topAdCardsShowOnceLoadedAndReportTheClick() {
        MainActivity activity = launch(null).get();
        View page = fragment(activity, "top").getView();

        View banner = page.findViewById(R.id.layout_ad1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View card = page.findViewById(R.id.layout_ad2);
        // The native card is filled from the one "Sponsored app" ad that the ad API returns for a
        // load.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Sponsored app", ((TextView) card.findViewById(R.id.text_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.text_ad_notify).getVisibility());

        card.performClick();
        // A card click is reported through the ad API's click call, which logs the ad title.
        assertTrue(ShadowLog.getLogsForTag("AppNext").toString().contains("click: Sponsored app"));
    }
}
