/*
 * Shows one typed list of apps from a local Realm cache that a Firebase listener keeps in sync,
 * with ad cards above the list. A child listener on the node named by type receives order entries
 * keyed by app id. Each new or changed entry triggers a one-shot read of app/<id>, and the result
 * is written as a CachedApp row tagged with type. The RecyclerView is bound to a live, sorted
 * query over those rows, and placeholder rows with adFlag set are spliced in at screen-sized
 * intervals. The realm lives from onCreate to onDestroy, while the listener and the view bindings
 * live from onCreateView to onDestroyView.
 */
package com.lanvoria.jioapps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvoria.jioapps.R;
import com.lanvoria.jioapps.adapter.AppAdapter;
import com.lanvoria.jioapps.config.RemoteConfigManager;
import com.lanvoria.jioapps.model.CachedApp;
import com.lanvoria.jioapps.remote.RemoteApp;
import com.lanvoria.jioapps.remote.RemoteAppOrder;
import com.lanvoria.jioapps.util.AppUtils;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.UUID;

public class TopFragment extends Fragment {
    @BindView(R.id.layout_ad1)
    CardView layoutAd1;
    @BindView(R.id.layout_ad2)
    CardView layoutAd2;
    @BindView(R.id.top_view) View topView;
    @BindView(R.id.list_content) RecyclerView listContent;
    @BindView(R.id.progressbar) ProgressBar progressBar;

    private Unbinder unbinder;
    private Realm realm;
    /**
     * Live query of this type's rows, ordered by sort descending and then by id ascending;
     * placeholders are placed by their position in it.
     */
    private RealmResults<CachedApp> results;

    private DatabaseReference rootRef;
    /**
     * Node named by type, set only when type is non-empty, which is why onDestroyView checks it
     * for null.
     */
    private DatabaseReference childRef;
    private AppnextAPI appnextApi;
    private AppnextAd appnextAd;
    /**
     * Row built for the first Appnext ad and added into layoutAd2 once ads arrive.
     */
    private View adView;

    private String type;
    private AppAdapter adapter;

    /**
     * Stores the list type under the "data" argument, which onCreate reads back; it is both the
     * Firebase node name and the type stored on cached rows.
     */
    public static TopFragment newInstance(String type) {
        TopFragment f = new TopFragment();

        Bundle args = new Bundle();
        args.putString("data", type);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getString("data");
        // Opened once per fragment and shared by the view, the child listener and the transactions
        // until onDestroy closes it.
        realm = Realm.getDefaultInstance();
        // Details for each app are read from app/<id> under this reference.
        rootRef = FirebaseDatabase.getInstance().getReference("app");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setupAppnext();

        if (!TextUtils.isEmpty(type)) {
            childRef = FirebaseDatabase.getInstance().getReference(type);
            // Firebase delivers onChildAdded for every existing child when a listener attaches, so
            // the cache also fills from entries that are already there.
            childRef.addChildEventListener(childListener);
        }

        listContent.setNestedScrollingEnabled(false);
        listContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listContent.setHasFixedSize(true);

        // This result set updates itself, so the adapter sees rows that the listener adds or
        // deletes.
        results = realm
                .where(CachedApp.class)
                .equalTo("type", type)
                .findAllSorted("sort", Sort.DESCENDING, "id", Sort.ASCENDING);
        adapter = new AppAdapter(this, results);
        listContent.setAdapter(adapter);

        // Runs after results is built, because it picks placeholder spots by position in that
        // list.
        insertAdPlaceholders();

        return rootView;
    }

    // inserts ad placeholder rows into the cached list at screen-sized intervals
    private void insertAdPlaceholders() {
        // Card height in dp is 100, or 130 when the device_type integer resource is 200; it sets
        // how many cards one screen holds.
        int cardHeight = 100;

        try {
            if (getResources().getInteger(R.integer.device_type) == 200) {
                cardHeight = 130;
            }

            if (results != null && AppUtils.canShowAds(getContext())) {
                // Cards per screen minus two. Example: screenHeightDp 640 with 100 dp cards gives
                // 640/100 = 6, and 6 - 2 = 4. If this comes out as zero, the next division throws
                // and the catch leaves the list without placeholders.
                final int maxCount = getResources().getConfiguration().screenHeightDp / cardHeight - 2;
                // One placeholder per maxCount rows, plus one. With 10 rows and maxCount 4, n =
                // 10/4 + 1 = 3.
                final int n = results.size() / maxCount + 1;
                final int offset = maxCount - 2;

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Drops this list's placeholders from an earlier view, so that a recreated
                        // view does not add a second set.
                        realm.where(CachedApp.class)
                                .equalTo("type", type)
                                .equalTo("adFlag", Boolean.TRUE)
                                .findAll()
                                .deleteAllFromRealm();

                        // Target positions are offset, then offset plus each multiple of maxCount.
                        // With maxCount 4 they are 2, 6 and 10, and 10 is skipped in a 10-row list
                        // by the size check.
                        for (int j = 0; j < n; j++) {
                            int position = offset;

                            if (j > 0) {
                                position = maxCount * j + offset;
                            }

                            if (results.size() > position) {
                                CachedApp item = results.get(position);
                                // One less than the sort of the row at that position, so under the
                                // descending sort the placeholder comes right after that row.
                                long sort = item.realmGet$sort() - 1;

                                CachedApp placeholder = new CachedApp();
                                // A random UUID gives each placeholder its own id; its name, url
                                // and other content fields stay null.
                                placeholder.realmSet$id(UUID.randomUUID().toString());
                                placeholder.realmSet$adFlag(true);
                                placeholder.realmSet$sort(sort);
                                placeholder.realmSet$type(type);

                                realm.copyToRealm(placeholder);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {}
    }

    /**
     * The visibility check skips the call when the bar is already gone.
     */
    public void hideProgressBar() {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    private void setupAppnext() {
        // A recreated view replaces the client from the earlier view, so that one is finished.
        if (appnextApi != null) appnextApi.finish();
        // Client for a single Appnext ad, whose listener fills layoutAd2.
        appnextApi = new AppnextAPI(getActivity(), getString(R.string.appnext_app));
        appnextApi.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onError(String error) {
                Log.d("TopFragment", "AppnextAPI onError " + error);
            }

            @Override
            public void onAdsLoaded(ArrayList ads) {
                // If anything fails here, for example the activity is gone when the callback
                // arrives, layoutAd2 stays hidden.
                try {
                    if (ads.size() > 0) {
                        // Only the first ad is used, and its impression is reported at once,
                        // before the row is built.
                        appnextAd = (AppnextAd) ads.get(0);
                        appnextApi.adImpression(appnextAd);

                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        // The parent found in the activity only supplies layout parameters; with
                        // attachToRoot false, the view is added to layoutAd2 further down.
                        adView = inflater.inflate(R.layout.list_item_app_ad, (LinearLayout) getActivity().findViewById(R.id.layout_item_ad), false);

                        // The notice text is shown only while the app_next_notify remote flag is
                        // on.
                        if (RemoteConfigManager.getInstance().isAppNextNotifyEnabled()) {
                            TextView adNotify = (TextView) adView.findViewById(R.id.text_ad_notify);
                            adNotify.setVisibility(View.VISIBLE);
                        }

                        ImageView logo = (ImageView) adView.findViewById(R.id.image_logo);
                        Glide
                                .with(getActivity())
                                .load(appnextAd.getImageURL())
                                .placeholder(R.color.colorAccentLight)
                                .into(logo);

                        TextView name = (TextView) adView.findViewById(R.id.text_name);
                        name.setText(appnextAd.getAdTitle());

                        TextView desc = (TextView) adView.findViewById(R.id.text_desc);
                        desc.setText(appnextAd.getAdDescription());

                        // layoutAd2 stays hidden until an ad is ready, and its click goes to
                        // onAppNextAd.
                        layoutAd2.setVisibility(View.VISIBLE);
                        layoutAd2.addView(adView);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The Appnext ads load asynchronously while loadBanner starts the AdMob banner.
        appnextApi.loadAds(new AppnextAdRequest());
        loadBanner();
    }

    @OnClick(R.id.layout_ad2)
    public void onAppNextAd() {
        // A click before an ad has loaded does nothing.
        if (appnextApi != null && appnextAd != null)
            appnextApi.adClicked(appnextAd);
    }

    /**
     * Builds an AdMob banner and shows layoutAd1 only after the banner loads, so a failed load
     * leaves the card hidden.
     */
    private void loadBanner() {
        int cardHeight = 100;

        if (getResources().getInteger(R.integer.device_type) == 200) {
            cardHeight = 130;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("05C56BBCCDBD24F4C57CA66CE4045B00")
                .build();

        final AdView banner = new AdView(getActivity());
        banner.setAdUnitId(getString(R.string.admob_app_top));

        // Ten dp narrower than the screen and one card tall; with screenWidthDp 360 and 100 dp
        // cards, the ad is 350 by 100 dp.
        banner.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 10, cardHeight));
        banner.loadAd(adRequest);

        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the views were unbound before the load finished, layoutAd1 is null and the
                // catch drops the banner.
                try {
                    layoutAd1.setVisibility(View.VISIBLE);
                    layoutAd1.addView(banner);
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Uses the same size and request as loadBanner, but returns the banner without attaching it,
     * so the caller places it. Once it loads, focus moves to topView while the fragment is still
     * added.
     */
    public AdView createBannerAd() {
        int cardHeight = 100;

        if (getResources().getInteger(R.integer.device_type) == 200) {
            cardHeight = 130;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("05C56BBCCDBD24F4C57CA66CE4045B00")
                .build();

        final AdView banner = new AdView(getActivity());
        banner.setAdUnitId(getString(R.string.admob_app_top));

        banner.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 10, cardHeight));
        banner.loadAd(adRequest);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (TopFragment.this.isAdded()) {
                    topView.setFocusableInTouchMode(true);
                    topView.setFocusable(true);
                    topView.requestFocus();
                }
            }
        });

        return banner;
    }

    /**
     * Reads app/<id> once and upserts a CachedApp row from it in a background transaction. The
     * sort value comes from the order entry rather than the app record, and the type comes from
     * this fragment.
     */
    private void loadAppDetails(final RemoteAppOrder appOrder) {
        rootRef
                .child(appOrder.id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(final DataSnapshot snapshot) {
                        // The callback can arrive after onDestroy() has closed the realm, so writes are
                        // skipped once it is gone.
                        if (realm == null || realm.isClosed()) return;

                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                try {
                                    RemoteApp app = snapshot.getValue(RemoteApp.class);

                                    // A missing record maps to null and writes nothing; mapping
                                    // errors are swallowed by the catch.
                                    if (app != null) {
                                        // The snapshot key equals appOrder.id, since the read was
                                        // made at rootRef.child(appOrder.id).
                                        CachedApp item = realm
                                                .where(CachedApp.class)
                                                .equalTo("id", snapshot.getKey())
                                                .findFirst();

                                        // A row is created only when none has this id; otherwise
                                        // the cached row is updated instead of a second one being
                                        // added.
                                        if (item == null) {
                                            item = new CachedApp();
                                            item.realmSet$id(appOrder.id);
                                        }

                                        item.realmSet$url(app.url);
                                        item.realmSet$name(app.name);
                                        item.realmSet$description(app.desc);
                                        item.realmSet$imageUrl(app.img);
                                        item.realmSet$sort(appOrder.sort);
                                        item.realmSet$type(type);

                                        // A null mode keeps whatever mode the row already had.
                                        if (app.mode != null)
                                            item.realmSet$mode(app.mode);

                                        realm.copyToRealm(item);
                                    }
                                } catch (Exception e) {}
                            }
                        });
                    }

                    // A cancelled or denied read leaves the cache unchanged.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });
    }

    /**
     * Children of the type node are order entries keyed by app id. Firebase runs these callbacks
     * on the main thread, where the fragment's realm is used directly.
     */
    private ChildEventListener childListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            try {
                RemoteAppOrder appOrder = snapshot.getValue(RemoteAppOrder.class);

                // Entries that do not map, or that have an empty key, are ignored.
                if (appOrder != null && !TextUtils.isEmpty(snapshot.getKey())) {
                    // check existence of data
                    CachedApp item = realm
                            .where(CachedApp.class)
                            .equalTo("id", snapshot.getKey())
                            .findFirst();

                    // Only ids not yet cached are fetched here; ids already in the cache are
                    // refreshed through onChildChanged.
                    if (item == null) {
                        appOrder.id = snapshot.getKey();
                        loadAppDetails(appOrder);
                    }
                }
            } catch (Exception e) {}
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            try {
                RemoteAppOrder appOrder = snapshot.getValue(RemoteAppOrder.class);

                if (appOrder != null && !TextUtils.isEmpty(snapshot.getKey())) {
                    appOrder.id = snapshot.getKey();
                    // A changed entry always re-reads the app record, so both sort and details are
                    // updated.
                    loadAppDetails(appOrder);
                }
            } catch (Exception e) {}
        }

        // Moves are ignored, because list order comes from each row's sort field.
        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {}

        @Override
        public void onChildRemoved(final DataSnapshot snapshot) {
            try {
                RemoteAppOrder appOrder = snapshot.getValue(RemoteAppOrder.class);

                // The cached row with the removed key is deleted synchronously, but only when the
                // removed value still maps to an order entry.
                if (appOrder != null) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realmInstance) {
                            CachedApp item = realmInstance
                                    .where(CachedApp.class)
                                    .equalTo("id", snapshot.getKey())
                                    .findFirst();

                            if (item != null)
                                item.deleteFromRealm();
                        }
                    });
                }
            } catch (Exception e) {}
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {}
    };

    @Override
    public void onDestroyView() {
        // The listener is removed here, before onDestroy closes the realm, so no child callback
        // reaches a closed realm; a recreated view attaches it again.
        if (childRef != null) childRef.removeEventListener(childListener);

        // Clears the bound views, which are null from here on.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the Appnext client from the last setupAppnext call.
        if (appnextApi != null)
            appnextApi.finish();

        // The realm opened in onCreate is closed here. Any late async callback sees it closed and
        // returns early.
        if (realm != null && !realm.isClosed())
            realm.close();

        super.onDestroy();
    }
}
