/*
 * Hosts the app's two-tab list screen and handles all of its interstitial, offerwall and exit ads.
 * onCreate loads interstitials according to RemoteConfigManager flags, starts StartApp, opens
 * Realm and deletes stored ad rows, builds the tabs, acts on launch intent extras and may show an
 * update prompt. onResume counts resumes in AppPrefs and shows the AdMob interstitial once the
 * count passes 2. onBackPressed picks one exit ad by flag order and then asks for confirmation.
 * The exitPending flag links the AdMob close callback to the exit dialog and survives recreation
 * through the saved state bundle.
 */
package com.lanvoria.jioapps.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvoria.jioapps.R;
import com.lanvoria.jioapps.util.AppPrefs;
import com.lanvoria.jioapps.util.AppUtils;
import com.lanvoria.jioapps.util.IntentParser;
import com.lanvoria.jioapps.adapter.TabFragmentAdapter;
import com.lanvoria.jioapps.model.CacheEntry;
import com.lanvoria.jioapps.model.CachedApp;
import com.lanvoria.jioapps.config.RemoteConfigManager;
import com.lanvoria.jioapps.fragment.TopFragment;
import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_main)
    ViewPager viewPager;
    private TabFragmentAdapter adapter;
    private StartAppAd startAppAd;
    /**
     * Created only when the AdMob interstitial flag or the AdMob exit flag is on at launch, so it
     * can stay null for the whole life of the activity.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Created in loadInterstitials or reloadInterstitial, and only when the Appnext exit flag is
     * on; otherwise it stays null.
     */
    private Interstitial appnextInterstitial;
    private Realm realm;
    /**
     * True while an AdMob ad shown from onBackPressed is on screen, so that its close callback
     * opens the exit dialog instead of loading the next ad; it is saved under "is_exit".
     */
    private boolean exitPending;

    public MainActivity() {
        // Built in the constructor so the StartApp object already exists before any lifecycle
        // callback, including onRestoreInstanceState, which hands saved state to it.
        startAppAd = new StartAppAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.exitPending = savedInstanceState.getBoolean("is_exit");
        }

        // Runs before fetchRemoteConfig, so the ad flags read here are the values
        // RemoteConfigManager holds at launch.
        loadInterstitials();

        StartAppSDK.init(this, getString(R.string.startapp), false);
        StartAppAd.disableSplash();

        if (AppPrefs.getInstance().isTrackingEnabled()) AppUtils.trackActivity(this);

        // The Realm instance stays open until onDestroy and is used by updateAdFlags at both ends
        // of the activity's life.
        realm = Realm.getDefaultInstance();

        //Updating the AD items every time on app launch
        updateAdFlags();

        setContentView(R.layout.activity_main);

        // Binding must follow setContentView because the toolbar, tabs and pager are looked up in
        // the inflated layout, and setupTabs below needs them set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The fetch completes asynchronously, so activation in the callback happens only after
        // this onCreate has returned.
        fetchRemoteConfig();
        setupTabs();

        // Preloads the offerwall that showStartAppOfferwall displays when a mode-10 app row is
        // tapped in AppAdapter.
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);

        if (getIntent() != null) handleIntent(getIntent());

        // Example: an installed version code of 5 and a remote value of 6 show the update dialog;
        // equal or higher installed values show nothing.
        if (AppUtils.getAppVersionCode(this) < RemoteConfigManager.getInstance().getVersionCode()) {
            showUpdateDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // StartApp state is saved alongside exitPending so both survive recreation.
        startAppAd.onSaveInstanceState(outState);
        outState.putBoolean("is_exit", this.exitPending);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        startAppAd.onRestoreInstanceState(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setupTabs() {
        // Both tabs use TopFragment and differ only in the "top" or "trend" argument; tab order
        // follows the order of the addFragment calls.
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(TopFragment.newInstance("top"), getString(R.string.top));
        adapter.addFragment(TopFragment.newInstance("trend"), getString(R.string.trending));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With two pages, a limit of 1 keeps the other tab's fragment alive while either tab is
        // shown.
        viewPager.setOffscreenPageLimit(1);
    }

    public void showStartAppOfferwall() {
        // showAd returns false when no offerwall is ready, and a short not-available toast is
        // shown instead.
        if (!startAppAd.showAd()) {
            Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadInterstitials() {
        // One AdMob object serves both the resume-count ad and the exit ad, so it is loaded if
        // either flag is on.
        if (RemoteConfigManager.getInstance().isAdmobInterEnabled()
                || RemoteConfigManager.getInstance().isAdmobExitEnabled()) {
            loadAdmobInterstitial();
        }

        if (RemoteConfigManager.getInstance().isAppNextExitEnabled()) {
            appnextInterstitial = new Interstitial(this, getString(R.string.appnext_inter));
            appnextInterstitial.loadAd();
        }
    }

    private void loadAdmobInterstitial() {
        // The listener is attached only once; later calls just request a fresh ad for the existing
        // object.
        if (admobInterstitial == null) {
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // After an exit ad closes, the dialog is posted with a 500 ms delay through a
                    // Handler bound to the calling thread's looper.
                    if (exitPending) {
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        showExitDialog();
                                    }
                                },
                                500);
                    } else {
                        // Any other close, such as the resume-count ad, requests the next ad at
                        // once so that one can be ready for a later onResume.
                        loadAdmobRequest();
                    }
                }
            });
        }
        loadAdmobRequest();
    }

    private void loadAdmobRequest() {
        if (admobInterstitial != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("05C56BBCCDBD24F4C57CA66CE4045B00").build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    private void reloadInterstitial() {
        // Called when the exit dialog is cancelled. Appnext takes precedence, in the same order as
        // onBackPressed, and the AdMob path only reloads an object that already exists.
        if (RemoteConfigManager.getInstance().isAppNextExitEnabled()) {
            if (appnextInterstitial == null) {
                appnextInterstitial = new Interstitial(this, getString(R.string.appnext_inter));
            }
            appnextInterstitial.loadAd();
        } else if (RemoteConfigManager.getInstance().isAdmobExitEnabled()) {
            loadAdmobRequest();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only extras are read, so an intent without extras does nothing.
        Bundle data = intent.getExtras();
        if (data != null) {
            CacheEntry entry = IntentParser.parse(data);

            // With the parsed entry, count 100 opens label through openUrl and count 200 passes
            // label to openPlayStore; other positive counts and empty labels do nothing.
            if (entry != null && entry.count > 0) {
                switch (entry.count) {
                    case 100:
                        if (!TextUtils.isEmpty(entry.label)) {
                            AppUtils.openUrl(this, entry.label);
                        }
                        break;
                    case 200:
                        if (!TextUtils.isEmpty(entry.label)) {
                            AppUtils.openPlayStore(this, entry.label);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_rate_us) {
            // Rating opens the store page for this app's own package.
            AppUtils.openPlayStore(this, getPackageName());
        } else if (id == R.id.action_share) {
            AppUtils.shareApp(this);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        // The dialog cannot be dismissed with back, so the user must choose; OK finishes the
        // activity.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.exit_app));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears exitPending so a later AdMob close reloads an ad instead of
                // reopening this dialog, and an exit ad is reloaded for the next back press.
                exitPending = false;
                reloadInterstitial();
            }
        });
        builder.create().show();
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        // The dialog is not cancellable and has only OK, which opens this app's store page; the
        // button still dismisses the dialog.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.update_app));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openPlayStore(MainActivity.this, getPackageName());
            }
        });
        builder.create().show();
    }

    private void fetchRemoteConfig() {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values take effect only after activateFetched, and a failed fetch
                    // leaves the active values unchanged.
                    config.activateFetched();
                }
            }
        });
    }

    /**
     * Runs in a Realm transaction on CachedApp rows matching adFlag == true, both at launch and in
     * onDestroy.
     */
    private void updateAdFlags() {
        // Deletes every CachedApp row whose adFlag is true in a single transaction; these are the
        // rows that AppAdapter renders as banner cards.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(CachedApp.class)
                        .equalTo("adFlag", Boolean.TRUE)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: counts 0, 1 and 2 are raised by one on each resume. At 3 the interstitial is
        // shown if it is loaded and the count resets to 0; otherwise the count stays at 3 and the
        // next resume tries again.
        if (AppPrefs.getInstance().getLaunchCount() > 2) {
            if (RemoteConfigManager.getInstance().isAdmobInterEnabled()) {
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    AppPrefs.getInstance().setLaunchCount(0);
                }
            }
        } else {
            AppPrefs.getInstance().setLaunchCount(AppPrefs.getInstance().getLaunchCount() + 1);
        }

        AppUtils.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Any back press restarts the resume count.
        AppPrefs.getInstance().setLaunchCount(0);

        // Exit ads are tried in a fixed order: Appnext, then a loaded AdMob ad, then StartApp.
        // Only the first matching branch runs, and with none of them enabled the normal back
        // behaviour closes the activity.
        if (RemoteConfigManager.getInstance().isAppNextExitEnabled() && appnextInterstitial != null) {
            // The Appnext ad and the exit dialog are shown together, whereas the AdMob branch
            // waits for onAdClosed.
            appnextInterstitial.showAd();
            showExitDialog();
        } else if (RemoteConfigManager.getInstance().isAdmobExitEnabled()
                && admobInterstitial != null && admobInterstitial.isLoaded()) {
            exitPending = true;
            admobInterstitial.show();
        } else if (RemoteConfigManager.getInstance().isStartappExitEnabled()) {
            StartAppAd.onBackPressed(this);
            showExitDialog();
        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Ad rows are deleted again before the close, because the transaction needs the Realm to
        // still be open.
        updateAdFlags();
        if (realm != null) realm.close();
        super.onDestroy();
    }
}
