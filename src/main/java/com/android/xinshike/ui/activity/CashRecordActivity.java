/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh. Every resume and every
 * pull reset page to 1 and ask CashRecordPresenter for that page, while reaching the end of the
 * list asks for the current page. onCashRecordsLoaded replaces or extends records, advances page,
 * and turns load-more on only when a full page of 10 came back; showEmpty just stops the spinner.
 * The adapter draws two row types: date headers, and record rows whose status sets the label, its
 * colour and an optional reason.
 */
package com.android.xinshike.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.xinshike.R;
import com.android.xinshike.callback.CashRecordView;
import com.android.xinshike.entity.CashRecordEntity;
import com.android.xinshike.presenter.CashRecordPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.adapter.MultiTypeAdapter;
import com.android.xinshike.ui.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

public class CashRecordActivity extends BaseActivity implements CashRecordView {

	@BindView(R.id.headbar)
	HeadBar mHeadbar;
	@BindView(R.id.rv)
	RecyclerView mRv;
	@BindView(R.id.srl)
	SwipeRefreshLayout mSrl;
	private CashRecordAdapter adapter;
	/**
	 * The next page to request: reset to 1 by refresh and resume, and increased after each loaded
	 * page.
	 */
	private int page = 1;
	CashRecordPresenter presenter;
	List<CashRecordEntity> records;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_cash_record);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the request and spinner until the layout is attached, so the refresh
		// indicator actually shows. Each resume reloads from page 1.
		mSrl.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                presenter.getCashRecords(CashRecordActivity.this, page);
                mSrl.setRefreshing(true);
            }
        });
	}

	@Override
	protected void initData() {
		records = new ArrayList<>();
		presenter = new CashRecordPresenter(this);
		adapter = new CashRecordAdapter(records);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRv.setLayoutManager(manager);
		mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				presenter.getCashRecords(CashRecordActivity.this, page);
				mSrl.setRefreshing(true);
			}
		});
		adapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// There is no reset here, because page already points past the last loaded page.
				presenter.getCashRecords(CashRecordActivity.this, page);
			}
		});
	}

	@Override
	protected void initView() {
		mHeadbar.initTitle("\u63d0\u73b0\u8bb0\u5f55");
		mHeadbar.initLeftImage(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		},R.mipmap.icon_back);
	}

	@Override
	public void showEmpty() {
		mSrl.setRefreshing(false);
	}

	@Override
	public void onToggleLoading(boolean loading) {
		// The presenter can turn loading more on or off directly.
		adapter.setLoadMoreEnabled(loading);
	}

	@Override
	public void onCashRecordsLoaded(List<CashRecordEntity> list) {
		// A first-page result replaces the list; results for later pages are appended.
		if(page==1){
			records.clear();
		}
		// Fewer than 10 items marks the last page. E.g. pages of 10 then 4: after the first, page
		// is 2 and load-more is on; after the second, page is 3 and load-more is off.
		if(list.size()<10){
			adapter.setLoadMoreEnabled(false);
		}else{
			adapter.setLoadMoreEnabled(true);
		}
		page++;
		records.addAll(list);
		refreshList();
	}

	private void refreshList() {
		// The adapter is attached only when the first result arrives; after that a change
		// notification is enough.
		if(mRv.getAdapter()==null){
			mRv.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	class CashRecordAdapter extends MultiTypeAdapter<CashRecordEntity>{

		public CashRecordAdapter(List<CashRecordEntity> data) {
			super(data);
			// Type 0 is a record row and -1 a date header; getItemType reads the type from each
			// entity.
			addItemType(0, R.layout.item_cash_record);
			addItemType(-1, R.layout.item_cash_date);
		}


		@Override
		public int getItemType(int position) {
			return data.get(position).getType();
		}

		@Override
		protected void convert(BaseViewHolder holder, int position) {
			CashRecordEntity item = getItem(position);
			switch (getItemType(position)){
				case -1://tag
					holder.setText(R.id.tvDate,item.getDateTime());
					break;
				case 0://content
					// Hidden first because row views are reused, and only status 3 shows the
					// reason again.
					holder.setVisibility(R.id.tvReason,View.GONE);
					holder.setText(R.id.tvMsg1,item.getRemark())
							.setText(R.id.tvDate,item.getDateTime())
					        .setText(R.id.tvMsg2,item.getGold());
					// Statuses 0 to 3 each set their own label and ARGB text colour.
					if(item.getStatus() ==0){
						holder.setText(R.id.tvStatus,"\u5f85\u5ba1\u6838")
							.setTextColor(R.id.tvStatus,0xff41bef2);
					}else if(item.getStatus()==1){
						holder.setText(R.id.tvStatus,"\u63d0\u73b0\u6210\u529f")
							.setTextColor(R.id.tvStatus,0xff41bef2);
					}else if(item.getStatus()==2){
						holder.setText(R.id.tvStatus,"\u5f85\u6253\u6b3e")
							.setTextColor(R.id.tvStatus,0xff000000);
					}else if(item.getStatus()==3){
						holder.setText(R.id.tvStatus,"\u63d0\u73b0\u5931\u8d25")
							.setTextColor(R.id.tvStatus,0xffff6064);
						holder.setText(R.id.tvReason,item.getComment());
						holder.setVisibility(R.id.tvReason,View.VISIBLE);
					}
					break;
			}
		}
	}
}
