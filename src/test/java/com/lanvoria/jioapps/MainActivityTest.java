/*
 * Tests MainActivity through AppTestBase. They cover the start screen and its tabs, the rate and
 * share menu items, and routing from notification extras. They also cover the update prompt,
 * remote config defaults and fetches, the resume-count interstitial, and back-press ad and exit
 * flows. Exit state across recreation and the tracking switch are checked too. Ad shows are
 * checked through the log lines the ad classes write under their tags.
 */
package com.lanvoria.jioapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lanvoria.jioapps.activity.MainActivity;
import com.lanvoria.jioapps.config.RemoteConfigManager;
import com.lanvoria.jioapps.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Puts count as an int or as text, so both IntentParser paths are exercised; any other type
     * fails the String cast.
     */
    private static Intent extras(Object count, String label) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (count instanceof Integer) intent.putExtra("count", (Integer) count);
        else intent.putExtra("count", (String) count);
        return intent.putExtra("label", label);
    }

    @Test
    public void startShowsToolbarAndTwoTabsWithoutUpdatePrompt() {
        MainActivity activity = launch(null).get();

        assertEquals("JioApps", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Top", tabs.getTabAt(0).getText());
        assertEquals("Trending", tabs.getTabAt(1).getText());
        // Each tab's fragment carries its list name as the "data" argument, which is how the
        // helpers find it.
        assertEquals("top", fragment(activity, "top").getArguments().getString("data"));
        assertEquals("trend", fragment(activity, "trend").getArguments().getString("data"));
        // The installed version equals the remote default: no prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuRatesAndShares() {
        MainActivity activity = launch(null).get();

        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("market://details?id=com.lanvoria.jioapps", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is read back from the chooser that wraps it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanvoria.jioapps"));
    }

    @Test
    public void notificationExtrasOpenUrlOrPlayStore() {
        // A count of "100" with a URL label starts a view of that URL.
        MainActivity activity = launch(extras("100", "https://example.com/news")).get();
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationExtrasParseCountAndIgnoreTheRest() {
        ActivityController<MainActivity> controller = launch(extras(200, "com.example.app"));
        MainActivity activity = controller.get();
        // A count of 200 with a package-name label opens that package's store page.
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // newIntent delivers to the running activity; " 100 " is trimmed and parsed as 100.
        controller.newIntent(extras(" 100 ", "https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        // None of these start anything: "many" parses to 0, the label is empty, the count is 300,
        // or there are no extras at all.
        for (Intent ignored : new Intent[] {extras("many", "https://example.com/b"), extras("100", ""),
                extras("300", "https://example.com/c"), new Intent()}) {
            controller.newIntent(ignored);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void updatePromptWhenRemoteVersionIsHigher() throws Exception {
        // 13 is above the default of 12, which the installed version matches.
        serverConfig("{\"version_code\": 13}");
        launch(null);
        // The first launch's fetch activates 13, and the second start is the one that compares
        // against it.
        MainActivity activity = launch(null).get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_app), message(dialog));
        // The dialog is not cancelable, so the user must answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's work run before the started intent is checked.
        idle();
        assertEquals("market://details?id=com.lanvoria.jioapps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void remoteConfigStartsFromDefaultsAndActivatesEachFetch() throws Exception {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        assertTrue(config.isAdmobInterEnabled());
        assertFalse(config.isStartappExitEnabled());
        assertEquals(12, config.getVersionCode());

        // No server: the fetch fails and the defaults stay.
        launch(null);
        // No file is set, so the fetch fails and false remains.
        assertFalse(config.isStartappExitEnabled());

        serverConfig("{\"startapp_exit\": true}");
        launch(null);
        assertTrue(config.isStartappExitEnabled());
    }

    @Test
    public void everyFourthResumeShowsTheInterstitial() {
        ActivityController<MainActivity> controller = launch(null);
        // Each resume adds one, so the first start leaves the count at 1.
        assertEquals(1, AppPrefs.getInstance().getLaunchCount());
        for (int i = 0; i < 2; i++) controller.pause().resume();
        assertEquals(3, AppPrefs.getInstance().getLaunchCount());
        assertTrue(ShadowLog.getLogsForTag("AdMob").toString().indexOf("interstitial shown") < 0);

        // At a count of 3, this fourth resume shows the interstitial and stores 0 instead of 4.
        controller.pause().resume();
        assertTrue(ShadowLog.getLogsForTag("AdMob").toString().contains("interstitial shown"));
        assertEquals(0, AppPrefs.getInstance().getLaunchCount());
    }

    @Test
    public void backShowsAdmobAdThenExitDialogWhoseCancelReloadsTheAd() {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity activity = controller.get();
        // The first press answers cancel and the second answers exit.
        for (int press = 1; press <= 2; press++) {
            ShadowDialog.reset();
            activity.onBackPressed();
            idle();
            // Splitting on the phrase counts its occurrences: two shows give three pieces, so the
            // result is 2. Each back press therefore shows the ad again after a cancel.
            assertEquals(press, ShadowLog.getLogsForTag("AdMob").toString().split("interstitial shown").length - 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.exit_app), message(dialog));
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(press == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(press == 2, activity.isFinishing());
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            // Back sets is_exit, as pendingExitSurvivesRecreation shows; cancel clears it and exit
            // leaves it set.
            assertEquals(press == 2, state.getBoolean("is_exit"));
        }
    }

    @Test
    public void backBranchesByExitFlag() throws Exception {
        // Each row holds a config flag, the log tag it shows under and the text that tag logs.
        String[][] flows = {{"app_next_exit", "AppNext", "interstitial shown"}, {"startapp_exit", "StartApp", "back ad shown"}};
        for (String[] flow : flows) {
            // With admob_exit off, only the named flag decides which ad back shows before the exit
            // dialog.
            serverConfig("{\"admob_exit\": false, \"" + flow[0] + "\": true}");
            launch(null);
            MainActivity activity = launch(null).get();
            ShadowDialog.reset();
            activity.onBackPressed();
            assertTrue(ShadowLog.getLogsForTag(flow[1]).toString().contains(flow[2]));
            assertEquals(activity.getString(R.string.exit_app), message(ShadowDialog.getLatestDialog()));
        }

        // With no exit flag on, back finishes the activity without a dialog.
        serverConfig("{\"admob_exit\": false}");
        launch(null);
        MainActivity activity = launch(null).get();
        ShadowDialog.reset();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pendingExitSurvivesRecreation() {
        ActivityController<MainActivity> controller = launch(null);
        controller.get().onBackPressed();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertTrue(state.getBoolean("is_exit"));

        // setup with the bundle restores the saved state into a new activity.
        ActivityController<MainActivity> recreated = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(state);
        Bundle again = new Bundle();
        recreated.saveInstanceState(again);
        assertTrue(again.getBoolean("is_exit"));
    }

    @Test
    public void tracksScreensOnlyWhenTrackingIsOn() {
        launch(null);
        assertTrue(ShadowLog.getLogsForTag("AppUtils").toString().contains("screen view: MainActivity"));

        ShadowLog.clear();
        // commit writes synchronously to the same file and key AppPrefs reads, so the next launch
        // sees tracking off.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit()
                .putBoolean("tracking_enabled", false).commit();
        launch(null);
        assertTrue(ShadowLog.getLogsForTag("AppUtils").isEmpty());
    }
}
