/*
 * Shows a live Realm list of CachedApp rows in a RecyclerView, drawing rows with adFlag true as
 * banner cards and all other rows as app cards. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. The owning TopFragment supplies the
 * banners and has its progress bar hidden on the first bind. Tapping an app card opens a URL, a
 * store page or the MainActivity offerwall, depending on the row's mode.
 */
package com.lanvoria.jioapps.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvoria.jioapps.R;
import com.lanvoria.jioapps.util.AppUtils;
import com.lanvoria.jioapps.activity.MainActivity;
import com.lanvoria.jioapps.model.CachedApp;
import com.lanvoria.jioapps.fragment.TopFragment;
import com.bumptech.glide.Glide;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class AppAdapter extends RealmRecyclerViewAdapter<CachedApp, RecyclerView.ViewHolder> {
    private final int appViewType = 0;
    private final int adViewType = 1;
    private MainActivity activity;
    private TopFragment topFragment;
    /**
     * Becomes true after the first bind, so the progress bar is hidden only once.
     */
    private boolean fragmentReady;

    public AppAdapter(TopFragment fragment, OrderedRealmCollection<CachedApp> items) {
        // The true argument lets the base adapter refresh the list itself when the Realm results
        // change.
        super(fragment.getActivity(), items, true);
        this.topFragment = fragment;
        // The cast requires the fragment to be hosted by MainActivity, whose offerwall the click
        // handler calls.
        this.activity = (MainActivity) fragment.getActivity();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case appViewType:
                View appView = inflater.inflate(R.layout.list_item_app, parent, false);
                holder = new AppViewHolder(appView);
                break;
            case adViewType:
                View adView = inflater.inflate(R.layout.list_item_ad, parent, false);
                holder = new AdViewHolder(adView);
                break;
        }

        // getItemViewType returns only 0 or 1, so holder is never null for types produced by this
        // adapter.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case appViewType:
                bindAppViewHolder((AppViewHolder) holder, position);
                break;
            case adViewType:
                bindAdViewHolder((AdViewHolder) holder);
                break;
        }

        // Covers a first bind of an ad row; for an app row, bindAppViewHolder has already set the
        // flag.
        if (!fragmentReady) {
            if (topFragment != null) {
                topFragment.hideProgressBar();
            }
            fragmentReady = true;
        }
    }

    private void bindAppViewHolder(AppViewHolder holder, int position) {
        // Any failure is swallowed and leaves the holder partly filled, for example an unknown
        // drawable name for which getIdentifier returns 0.
        try {
            CachedApp item = getData().get(position);

            if (!fragmentReady) {
                topFragment.hideProgressBar();
                fragmentReady = true;
            }

            holder.textName.setText(item.getName());
            holder.textDesc.setText(item.getDescription());

            // For mode 10, imageUrl is looked up as a drawable resource name in this package;
            // other modes load it as a remote image through Glide, with an accent-colour
            // placeholder.
            if (item.getMode() != null && item.getMode() == 10) {
                holder.imageLogo
                        .setImageDrawable(
                                ContextCompat.getDrawable(context, context.getResources().getIdentifier(item.getImageUrl(),
                                        "drawable", context.getPackageName())));
            } else {
                Glide.with(context)
                        .load(item.getImageUrl())
                        .placeholder(R.color.colorAccentLight)
                        .into(holder.imageLogo);
            }
        } catch (Exception ignored) {
        }
    }

    private void bindAdViewHolder(AdViewHolder holder) {
        // A recycled ad holder still holds its previous banner, which is removed before the new
        // one from createBannerAd is added, so a card shows only one.
        if (holder.layoutAd.getChildCount() > 0) {
            holder.layoutAd.removeAllViews();
        }
        holder.layoutAd.addView(topFragment.createBannerAd());
    }

    @Override
    public int getItemViewType(int position) {
        CachedApp item = getData().get(position);
        // A null adFlag counts as an app row.
        return (item.getAdFlag() != null && item.getAdFlag()) ? adViewType : appViewType;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        public TextView textName;
        @BindView(R.id.text_desc)
        public TextView textDesc;
        @BindView(R.id.image_logo)
        public ImageView imageLogo;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exceptions from the lookup or the launches are swallowed, so a failed tap
                    // has no effect.
                    try {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            // The position is read when the click happens, so the row matches what
                            // is shown even after the list has changed.
                            CachedApp item = getData().get(getLayoutPosition());

                            // Mode null passes url to openUrl, mode 1 passes it to openPlayStore
                            // and mode 10 shows the offerwall; any other mode, or an empty url,
                            // does nothing.
                            if (item.getMode() == null) {
                                if (!TextUtils.isEmpty(item.getUrl())) {
                                    AppUtils.openUrl(topFragment.getActivity(), item.getUrl());
                                }
                            } else if (item.getMode() == 1) {
                                if (!TextUtils.isEmpty(item.getUrl())) {
                                    AppUtils.openPlayStore(context, item.getUrl());
                                }
                            } else if (item.getMode() == 10) {
                                activity.showStartAppOfferwall();
                            }
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.network_error),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_ad)
        CardView layoutAd;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
