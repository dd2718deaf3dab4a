/*
 * Shows a paged list of notices with pull-to-refresh and opens a detail screen for a tapped
 * notice. initData wires a NoticePresenter, a NoticeAdapter over the notices list, and the
 * refresh, load-more and click listeners, then posts a first load of page 1. The presenter answers
 * through the NoticeView callbacks: onNoticesLoaded merges a page into notices and advances page,
 * showEmpty stops the spinner, and onToggleLoading turns load-more on or off. The adapter holds
 * the same ArrayList the activity clears and fills, so redrawing needs only notifyDataSetChanged.
 */
package com.android.xinshike.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.xinshike.R;
import com.android.xinshike.callback.NoticeView;
import com.android.xinshike.entity.NoticeItem;
import com.android.xinshike.presenter.NoticePresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.adapter.MultiTypeAdapter;
import com.android.xinshike.ui.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

/**
 * -公告通知
 */
public class NoticeActivity extends BaseActivity implements NoticeView {
    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    private NoticeAdapter adapter;
    private NoticePresenter presenter;

    /**
     * Number of the next page to request. It is reset to 1 on refresh and incremented after each
     * delivered page, so load-more always asks for the page after the last one received.
     */
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initData, so this relies on initData having run.
        presenter.detachView();
    }

    /**
     * Owned by the activity and passed to the adapter by reference, so clearing or adding here
     * changes what the adapter shows.
     */
    private ArrayList<NoticeItem> notices;
    @Override
    protected void initData() {
        notices = new ArrayList<>();
        presenter = new NoticePresenter(this);
        adapter = new NoticeAdapter(notices);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mSrl.setColorSchemeResources(R.color.red);
        //设置下拉刷新事件
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onNoticesLoaded clear the old items before adding the fresh
                // first page.
                page = 1;
                presenter.loadNoticeList(NoticeActivity.this,page);
                mSrl.setRefreshing(true);
            }
        });
        adapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points past the last loaded page, because onNoticesLoaded
                // increments it.
                presenter.loadNoticeList(NoticeActivity.this,page);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position can index notices directly because the adapter's list is this same
                // list.
                NoticeItem item = notices.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id",item.getHelp_id());
                openActivity(NoticeDetailActivity.class,bundle);
            }
        });
        // Posted to the view's queue so the first load and the spinner start after initData
        // returns and the layout is attached, rather than during setup.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                presenter.loadNoticeList(NoticeActivity.this,page);
                mSrl.setRefreshing(true);
            }
        });

    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("公告通知");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    private void refreshList() {
        // The adapter is attached only when the first page arrives; until then the RecyclerView
        // has none, and later pages just notify it.
        if (mRv.getAdapter() == null) {
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void showEmpty() {
        // Only stops the spinner; items already in notices stay on screen.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onToggleLoading(boolean isLoading) {
        adapter.setLoadMoreEnabled(isLoading);
    }

    @Override
    public void onNoticesLoaded(List<NoticeItem> noticeList) {
        // Page 1 replaces the list; any later page is appended to it.
        if (page == 1) {
            notices.clear();
        }
        // A page with fewer than 10 items is treated as the last. For example, 10 items on page 1
        // keep load-more on and page becomes 2; 4 items on page 2 turn it off and page becomes 3.
        if (noticeList.size() < 10) {
            adapter.setLoadMoreEnabled(false);
        } else {
            adapter.setLoadMoreEnabled(true);
        }
        page++;
        notices.addAll(noticeList);
        refreshList();
    }

    /**
     * Single-type adapter: every row uses item_notice_item under type 0.
     */
    class NoticeAdapter extends MultiTypeAdapter<NoticeItem> {

        public NoticeAdapter(List<NoticeItem> list) {
            super(list);
            addItemType(0, R.layout.item_notice_item);
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        protected void convert(BaseViewHolder holder, int position) {
            NoticeItem item = getItem(position);
            // Only case 0 is handled, and getItemType returns 0 for every position.
            switch (getItemType(position)) {
                case 0:
                    holder.setText(R.id.tvTitle, item.getTitle())
                            .setText(R.id.tvContent, item.getContent())
                            .setText(R.id.tvDate, item.getUpdate_time());
                    break;
            }
        }
    }
}
