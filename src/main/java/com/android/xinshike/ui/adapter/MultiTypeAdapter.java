package com.android.xinshike.ui.adapter;

import android.util.SparseIntArray;

import java.util.List;

/**
 * A list whose items have several layouts, one for each type that getItemType gives.
 */
public abstract class MultiTypeAdapter<T> extends BaseRecyclerAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeAdapter(List<T> data) {
        // The layout id given here is never read, because getLayoutId is overridden.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public abstract int getItemType(int position);

    @Override
    protected int getLayoutId(int itemType) {
        // A type that was never registered with addItemType gives 0 here, which is no layout.
        return layouts.get(itemType);
    }
}
