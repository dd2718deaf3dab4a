/*
 * Wraps a list item's view for BaseRecyclerAdapter and caches each child view it looks up, so a
 * recycled item is rebound without searching the view tree again. Its setters return the holder so
 * that binding calls can be chained, and it keeps its adapter so ItemClickListener can route child
 * clicks.
 */
package com.android.xinshike.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xinshike.util.GlideUtil;

/**
 * Holds an item's views by id, with setters that return the holder so that calls chain.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-visible so ItemClickListener can reach the adapter's child click listener and header
     * count from a clicked view.
     */
    final BaseRecyclerAdapter adapter;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        // The cache is keyed by view id; on a miss the item view is searched once and the result
        // is stored for later calls.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        this.<View>findView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    /** Loads the image at the url, showing the placeholder until then and on failure. */
    public BaseViewHolder setImageUrlWithPlaceholder(int viewId, String url, int placeholder) {
        GlideUtil.loadImage(itemView.getContext(), url, (ImageView) findView(viewId), placeholder);
        return this;
    }

    /** The view's clicks go to the adapter's OnItemChildClickListener. */
    public BaseViewHolder setItemClickListener(int viewId, BaseRecyclerAdapter.ItemClickListener listener) {
        // The listener stores the last holder it was given, so each holder needs its own listener
        // object for clicks to report the right position.
        listener.holder = this;
        this.<View>findView(viewId).setOnClickListener(listener);
        return this;
    }
}
