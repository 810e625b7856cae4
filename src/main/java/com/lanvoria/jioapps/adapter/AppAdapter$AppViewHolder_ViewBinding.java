/*
 * Sets an AppViewHolder's name, description and logo views from its item view and clears them on
 * unbind.
 */
package com.lanvoria.jioapps.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvoria.jioapps.R;

public class AppAdapter$AppViewHolder_ViewBinding<T extends AppAdapter.AppViewHolder> implements Unbinder {
    protected T target;

    public AppAdapter$AppViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // All three views are required; a missing id or a wrong type throws an error naming the
        // field.
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textName = null;
        target.textDesc = null;
        target.imageLogo = null;

        this.target = null;
    }
}
