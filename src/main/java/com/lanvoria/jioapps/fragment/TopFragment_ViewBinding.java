/*
 * Connects TopFragment's view fields and its ad click to the inflated layout, and undoes that
 * again. The constructor looks up each required view by id, stores it in the fragment's fields,
 * and routes taps on layout_ad2 to onAppNextAd. unbind() nulls those fields and detaches the click
 * listener.
 */
package com.lanvoria.jioapps.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvoria.jioapps.R;

public class TopFragment_ViewBinding<T extends TopFragment> implements Unbinder {
    protected T target;

    private View viewLayoutAd2;

    public TopFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.layoutAd1 = Utils.findRequiredViewAsType(source, R.id.layout_ad1, "field 'layoutAd1'", CardView.class);

        View view;
        // layout_ad2 is looked up once for both the field and the click handler, and the view is
        // kept so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.layout_ad2, "field 'layoutAd2' and method 'onAppNextAd'");
        target.layoutAd2 = Utils.castView(view, R.id.layout_ad2, "field 'layoutAd2'", CardView.class);
        viewLayoutAd2 = view;
        // Taps pass through ButterKnife's debouncing listener before they reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAppNextAd();
            }
        });

        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutAd1 = null;
        target.layoutAd2 = null;
        target.topView = null;
        target.listContent = null;
        target.progressBar = null;

        viewLayoutAd2.setOnClickListener(null);
        viewLayoutAd2 = null;

        this.target = null;
    }
}
