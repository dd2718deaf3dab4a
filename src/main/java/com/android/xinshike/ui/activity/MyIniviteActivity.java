/*
 * Shows a header with this month's invite count and the total invite count, followed by one row
 * per invited user. Data is loaded through InvitePresenter on every resume and on pull-to-refresh.
 * The presenter answers with a JSON object in onJsonObjectLoaded. That method replaces
 * `inviteList` with the parsed "detail" array, stores the two counts read by the header binder and
 * attaches or refreshes the adapter.
 */
package com.android.xinshike.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;
import com.android.xinshike.presenter.InvitePresenter;
import com.android.xinshike.callback.JsonObjectView;
import com.android.xinshike.entity.InviteDetail;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.FastJSONParser;

import java.util.ArrayList;
import java.util.List;

public class MyIniviteActivity extends BaseActivity implements JsonObjectView{

  @BindView(R.id.headbar)
  HeadBar mHeadbar;
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.srl)
  SwipeRefreshLayout mSrl;
  List<InviteDetail> inviteList;
  private InviteDetailAdapter adapter;
  InvitePresenter presenter;
  /**
   * The counts are kept in fields because onBindHeader reads them when the header is bound, not
   * when the data arrives.
   */
  private int inviteMonth;
  private int inviteTotal;


  @Override protected void initLayout() {
    setContentView(R.layout.activity_invite_my);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Unlike pull-to-refresh, a resume reloads without showing the refresh spinner. The presenter
    // is created in initView, and this call relies on it already being set.
    presenter.loadInviteInfo(this);
  }

  @Override protected void initView() {
    presenter = new InvitePresenter(this);
    inviteList = new ArrayList<>();
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRv.setLayoutManager(manager);
    adapter = new InviteDetailAdapter(R.layout.item_invite_detail, inviteList);
    // The header is inflated with the RecyclerView as its parent for layout params, but with
    // attachToRoot set to false the adapter decides where it goes.
    View headerView = LayoutInflater.from(this).inflate(R.layout.header_invite, mRv, false);
    adapter.setHeaderView(headerView);

    mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        presenter.loadInviteInfo(MyIniviteActivity.this);
        mSrl.setRefreshing(true);
      }
    });
    mSrl.setColorSchemeResources(R.color.red);
  }

  @Override protected void initHeadBar() {
    mHeadbar.initTitle("我的邀请");
    mHeadbar.initLeftImage(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MyIniviteActivity.this.finish();
      }
    }, R.mipmap.icon_back);
  }

  /**
   * Both count keys must be present, because getInteger returns an Integer, and a null value
   * throws when it is unboxed into the int fields.
   */
  @Override public void onJsonObjectLoaded(JSONObject jsonObject) {
    mSrl.setRefreshing(false);
    inviteList.clear();
    List<InviteDetail> inviteDetails = FastJSONParser.getBeanList(jsonObject.getString("detail"), InviteDetail.class);
    inviteMonth = jsonObject.getInteger("invite_month");
    inviteTotal = jsonObject.getInteger("invite_total");
    // When "detail" does not parse into a list, the list stays empty after the clear, and only the
    // header with its counts is shown.
    if (inviteDetails != null){
      inviteList.addAll(inviteDetails);
    }
    showList();
  }

  /**
   * Rows use the single layout passed in the constructor, and the header layout is bound
   * separately through onBindHeader.
   */
  class InviteDetailAdapter extends BaseRecyclerAdapter<InviteDetail>{

    public InviteDetailAdapter(int layoutResId,
        List<InviteDetail> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position) {
      InviteDetail item = getItem(position);
      helper.setText(R.id.tvName, item.getUsername())
          .setText(R.id.tvDate, item.getFinish_time())
          .setText(R.id.tvStatus, item.getStatus());
    }

    @Override
    public void onBindHeader(BaseViewHolder helper, int position) {
     // Concatenating with "" turns each int count into text, so 3 becomes "3".
     helper.setText(R.id.tvMonthTotal, "" + inviteMonth).setText(R.id.tvAllTotal, "" + inviteTotal);
    }
  }

  /**
   * The first call attaches the adapter. Later calls redraw every row, because the list was
   * rebuilt from scratch.
   */
  private void showList() {
    if (mRv.getAdapter() == null) {
      mRv.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }
}
