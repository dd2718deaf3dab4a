/*
 * Shows a paged list of coin records that are either record rows or date rows, loaded through
 * MoneyDetailPresenter. Loads start in three places: onResume, pull-to-refresh and the adapter's
 * load-more callback. All three ask the presenter for the page held in `page`, and the first two
 * reset it to 1 first. The presenter answers through onMoneyDetailsLoaded, showEmpty and
 * onToggleLoading. onMoneyDetailsLoaded merges the rows into `details` and moves `page` forward.
 * The list and the adapter share one `details` instance, so changes reach the screen through a
 * notify call rather than a new adapter.
 */
package com.android.xinshike.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.xinshike.R;
import com.android.xinshike.presenter.MoneyDetailPresenter;
import com.android.xinshike.callback.MoneyDetailView;
import com.android.xinshike.entity.MoneyDetailEntity;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.adapter.MultiTypeAdapter;
import com.android.xinshike.ui.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity implements MoneyDetailView {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    private MoneyDetailAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView, so it must be changed in place
     * and never reassigned, or the adapter would keep showing the old instance.
     */
    List<MoneyDetailEntity> details;
    private MoneyDetailPresenter presenter;
    /**
     * Holds the next page to request: 1 after a refresh or resume, then one higher after each load
     * that arrives.
     */
    int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cash_record);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the refresh layout defers the request and spinner until the layout has been
        // attached. Each resume reloads from page 1, which clears the list.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                presenter.loadMoneyDetail(MoneyDetailActivity.this,page);
                mSrl.setRefreshing(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * The adapter is built here but only attached to the RecyclerView by showList when the first
     * data arrives. The presenter is also created here, and the runnable posted in onResume relies
     * on it already being set.
     */
    @Override
    protected void initView() {
        details = new ArrayList<>();
        adapter = new MoneyDetailAdapter(details);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        presenter = new MoneyDetailPresenter(this);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadMoneyDetail(MoneyDetailActivity.this,page);
                mSrl.setRefreshing(true);
            }
        });
        adapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does not reset `page`, so it asks for the page after the last one
                // received.
                presenter.loadMoneyDetail(MoneyDetailActivity.this,page);
            }
        });

    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("金币明细");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoneyDetailActivity.this.finish();
            }
        }, R.mipmap.icon_back);
    }

    /**
     * Worked example: page 1 returns 10 rows, so the list is cleared, load-more is enabled, `page`
     * becomes 2 and the list holds 10 rows. Page 2 then returns 4 rows, so the list is not
     * cleared, load-more is disabled, `page` becomes 3 and the list holds 14 rows.
     */
    @Override
    public void onMoneyDetailsLoaded(List<MoneyDetailEntity> list) {
        if (page == 1) {
            details.clear();
        }
        // fewer than a full page means there is nothing more to load
        if (list.size()<10) {
            adapter.setLoadMoreEnabled(false);
        } else {
            adapter.setLoadMoreEnabled(true);
        }
        // The page counter advances even when the returned list is empty.
        page++;
        details.addAll(list);
        showList();
    }

    @Override
    public void showEmpty() {
        mSrl.setRefreshing(false);
    }

    @Override
    public void onToggleLoading(boolean toggle) {
        adapter.setLoadMoreEnabled(toggle);
    }

    /**
     * The first call attaches the adapter. Later calls notify a full data change, because a page-1
     * load clears rows while an append only adds them.
     */
    private void showList() {
        if (mRv.getAdapter() == null) {
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The row layout comes from each entity's getType: 0 uses the record layout and -1 the date
     * layout.
     */
    class MoneyDetailAdapter extends MultiTypeAdapter<MoneyDetailEntity> {


        public MoneyDetailAdapter(List<MoneyDetailEntity> data) {
            super(data);
            addItemType(0, R.layout.item_cash_record);
            addItemType(-1, R.layout.item_cash_date);
        }

        @Override
        public int getItemType(int position) {
            return data.get(position).getType();
        }

        @Override
        protected void convert(BaseViewHolder helper, int position) {
            MoneyDetailEntity item = getItem(position);
            // Type 0 fills the remark, time and gold amount, and puts getJinbi_final into tvStatus
            // in a fixed grey. Type -1 only shows the time.
            switch (getItemType(position)) {
                case 0:
                    helper.setText(R.id.tvMsg1, item.getRemark())
                            .setText(R.id.tvDate, item.getCreate_time())
                            .setTextColor(R.id.tvStatus, 0xffC7C7CD)
                            .setText(R.id.tvMsg2, item.getGold())
                            .setText(R.id.tvStatus, item.getJinbi_final());
                    break;
                case -1:
                    helper.setText(R.id.tvDate, item.getCreate_time());
                    break;
            }
        }
    }
}
