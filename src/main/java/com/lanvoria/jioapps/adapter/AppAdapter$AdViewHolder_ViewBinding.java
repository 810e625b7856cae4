/*
 * Sets an AdViewHolder's layoutAd card from its item view and clears it again on unbind.
 */
package com.lanvoria.jioapps.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvoria.jioapps.R;

public class AppAdapter$AdViewHolder_ViewBinding<T extends AppAdapter.AdViewHolder> implements Unbinder {
    protected T target;

    public AppAdapter$AdViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the field, if the item view has no CardView with this id.
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", CardView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding a second time throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutAd = null;

        this.target = null;
    }
}
