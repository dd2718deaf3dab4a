/*
 * Lists help entries page by page. loadHelps requests the current page; a pull to refresh resets
 * to page 1, and the adapter's load-more callback asks for the next page. Results replace the list
 * on page 1 and are appended otherwise. Tapping an entry opens NoticeDetailActivity with its
 * help_id under "id". All requests are held in one CompositeSubscription, which is unsubscribed
 * when the screen is destroyed.
 */
package com.android.xinshike.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.xinshike.R;
import com.android.xinshike.entity.NoticeItem;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.FastJSONParser;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 帮助中心: the help entries, a page at a time; an entry opens in NoticeDetailActivity.
 */
public class HelpActivity extends BaseActivity {

    private SwipeRefreshLayout mSrl;
    private RecyclerView mRv;
    /**
     * Shared by the adapter and the item-click handler, so positions map directly; it changes only
     * in onNext.
     */
    private final List<NoticeItem> helps = new ArrayList<>();
    private BaseRecyclerAdapter<NoticeItem> adapter;
    private CompositeSubscription subscription;
    /** The next page to request. */
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops responses still pending, so onNext and onAfter do not run against a
        // destroyed screen.
        subscription.unsubscribe();
    }

    @Override
    protected void initView() {
        subscription = new CompositeSubscription();
        HeadBar headbar = (HeadBar) findViewById(R.id.headbar);
        headbar.initTitle("帮助中心");
        headbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<NoticeItem>(R.layout.item_notice_item, helps) {
            @Override
            protected void convert(BaseViewHolder holder, int position) {
                NoticeItem item = getItem(position);
                holder.setText(R.id.tvTitle, item.getTitle())
                        .setText(R.id.tvContent, item.getContent())
                        .setText(R.id.tvDate, item.getUpdate_time());
            }
        };
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", helps.get(position).getHelp_id());
                openActivity(NoticeDetailActivity.class, bundle);
            }
        });
        adapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHelps();
            }
        });
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so that onNext clears the old entries before adding.
                page = 1;
                loadHelps();
            }
        });
        // The spinner is shown by hand for the first load, because setRefreshing does not fire
        // onRefresh.
        mSrl.setRefreshing(true);
        loadHelps();
    }

    private void loadHelps() {
        subscription.add(RetrofitSerVice.getInstance(this).getHelpList(this, page)
                .subscribe(new ProgressSubscriber<String>(this, false) {
                    @Override
                    public void onNext(String json) {
                        List<NoticeItem> list = FastJSONParser.getBeanList(json, NoticeItem.class);
                        // page is read here after the response arrives, so it must still hold the
                        // page that was requested.
                        if (page == 1) {
                            helps.clear();
                        }
                        // A short page is the last one.
                        adapter.setLoadMoreEnabled(list.size() >= 10);
                        // Advanced after each loaded page; pages of 10 and then 4 items, for
                        // example, leave page at 3 with load-more off until a refresh resets it.
                        page++;
                        helps.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAfter() {
                        // Stops both the pull-to-refresh spinner and the one shown for the first
                        // load.
                        mSrl.setRefreshing(false);
                    }
                }));
    }
}
