/*
 * Caches child views by id in a SparseArray, so findViewById runs for an id only on its first use.
 * Every setter goes through getView. The stored context is used only for image loading.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.utils.GlideUtils;

/**
 * RecyclerView holder that finds its child views by id once and sets them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id that is not found stores null, so the lookup runs again on each later call for
        // that id.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public void setImageUrl(int id, String url) {
        ImageView view = getView(id);
        GlideUtils.getInstance().show(context, url, view);
    }

    /** Hides the view with this id, where the item has one. */
    public ViewHolder setVisibly(int id) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
