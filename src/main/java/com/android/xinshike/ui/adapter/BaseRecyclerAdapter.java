package com.android.xinshike.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list of items of one layout, with an optional header view above them and, while load more is
 * on, a footer that asks the listener for the next page when it comes into view. convert binds
 * the item at its position in data; click listeners get the adapter position, header included.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Both values are reserved. getItemType must never return them, or items would be taken for
     * the header or the footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /**
     * Set on a view of an item through BaseViewHolder.setItemClickListener: its clicks reach the
     * adapter's OnItemChildClickListener with the item's position in data.
     */
    public static class ItemClickListener implements View.OnClickListener {
        /**
         * Set by BaseViewHolder.setItemClickListener; one listener serves one holder.
         */
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            BaseRecyclerAdapter adapter = holder.adapter;
            if (adapter.childClickListener != null) {
                // The position is read at click time, minus the header, so it is the item's
                // current index in data.
                adapter.childClickListener.onItemChildClick(adapter, v, holder.getAdapterPosition() - adapter.getHeaderCount());
            }
        }
    }

    protected List<T> data;
    private int layoutResId;
    private View headerView;
    private boolean loadMore;
    /**
     * True from the footer's bind until setLoadMoreEnabled. It stops a footer that is bound twice
     * from asking for the same page twice.
     */
    private boolean loadingMore;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(BaseViewHolder helper, int position);

    /**
     * Called with the adapter position, which is always 0.
     */
    public void onBindHeader(BaseViewHolder helper, int position) {
    }

    /** The type of the item at its position in data; one type unless a subclass has several. */
    public int getItemType(int position) {
        return 0;
    }

    protected int getLayoutId(int itemType) {
        return layoutResId;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    /** Whether the footer that loads the next page shows; set after each page arrives. */
    public void setLoadMoreEnabled(boolean loadMore) {
        this.loadMore = loadMore;
        // Clearing the flag here lets the next footer bind ask for the following page.
        loadingMore = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemListeners(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 items and load more on give 12. The header is at 0, the items at 1
        // to 10 (data 0 to 9) and the footer at 11. Without a listener the footer is not counted.
        return getHeaderCount() + data.size() + (loadMore && loadMoreListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (position >= getHeaderCount() + data.size()) {
            return TYPE_LOAD_MORE;
        }
        return getItemType(position - getHeaderCount());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            // The one header view is used as it is, so the list can have only one header.
            view = headerView;
        } else if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            footer.setText("加载中...");
            footer.setPadding(0, 30, 0, 30);
            footer.setGravity(android.view.Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        }
        return new BaseViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            onBindHeader(holder, position);
        } else if (type == TYPE_LOAD_MORE) {
            if (!loadingMore) {
                loadingMore = true;
                // The footer coming into view is what asks for the next page.
                loadMoreListener.onLoadMore();
            }
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // This is the adapter position, header included. When a header is set,
                        // subtract 1 to get the index in data.
                        itemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            // convert gets the index in data, not the adapter position.
            convert(holder, position - getHeaderCount());
        }
    }
}
