/*
 * Lists the user's bound Taobao accounts, using TaobaoPresenter for loading and deleting. The list
 * reloads on resume and on pull-to-refresh. When fewer than three accounts come back,
 * onTaobaoLoaded adds one extra row of type -1 that opens TaoBaoActivity with no extras. Tapping a
 * real account opens that activity with the account in a bundle. An account's delete button stores
 * its id in `selectedId` and shows a confirm dialog. onOK then asks the presenter to delete that
 * id, and showError shows a toast and reloads the list.
 */
package com.android.xinshike.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xinshike.R;
import com.android.xinshike.presenter.TaobaoPresenter;
import com.android.xinshike.callback.TaobaoView;
import com.android.xinshike.entity.TaobaoEntity;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.adapter.MultiTypeAdapter;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.ui.view.HeadBar;

import java.util.ArrayList;
import java.util.List;

public class MyTaoBaoActivity extends BaseActivity implements TaobaoView, OnButtonClick {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;

    /**
     * Shared with the adapter and read by the click listener, so a click position indexes straight
     * into it, including the trailing add row.
     */
    List<TaobaoEntity> accounts;
    private TaobaoAdapter adapter;
    TaobaoPresenter presenter;
    private SimpleAlertDialog dialog;
    /**
     * Holds only the most recently tapped account. Tapping a second delete button before
     * confirming replaces the first id.
     */
    String selectedId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_taobao);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting waits until the refresh layout is attached before showing the spinner. Each
        // resume reloads the whole list.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                presenter.loadTaobaoList(MyTaoBaoActivity.this);
                mSrl.setRefreshing(true);
            }
        });

    }

    @Override
    protected void initView() {
        accounts = new ArrayList<>();
        presenter = new TaobaoPresenter(this);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadTaobaoList(MyTaoBaoActivity.this);
                mSrl.setRefreshing(true);
            }
        });
        mSrl.setColorSchemeResources(R.color.red);
        adapter = new TaobaoAdapter(accounts);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The add row has type -1 and opens the activity with no extras. A real account
                // passes itself as the parcelable "item" and its status under "status".
                TaobaoEntity taobaoEntity = accounts.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("item", taobaoEntity);
                bundle.putString("status", taobaoEntity.getStatus());
                if (taobaoEntity.getType() == -1) {
                    openActivity(TaoBaoActivity.class);
                } else {
                    openActivity(TaoBaoActivity.class, bundle);
                }

            }
        });
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("我的淘宝账号");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTaoBaoActivity.this.finish();
            }
        }, R.mipmap.icon_back);
    }

    @Override
    public void showEmpty() {
        mSrl.setRefreshing(false);
    }

    @Override
    public void onTaobaoLoaded(List<TaobaoEntity> taobaoEntities) {
        // Worked example: 2 accounts give 3 rows with the add row last, while 3 accounts give 3
        // rows and no add row.
        accounts.clear();
        accounts.addAll(taobaoEntities);
        // append an "add account" item while fewer than three accounts are bound
        if (taobaoEntities.size() < 3) {
            TaobaoEntity entity = new TaobaoEntity();
            entity.setType(-1);
            accounts.add(entity);
        }
        showList();
    }

    /**
     * Shows the toast text above, then reloads the list with the spinner on, so the deleted
     * account disappears.
     */
    @Override
    public void showError() {
        showToast("删除成功");
        presenter.loadTaobaoList(this);
        mSrl.setRefreshing(true);
    }

    private void showList() {
        if (mRv.getAdapter() == null) {
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOK() {
        presenter.deleteTaobaoAccount(this, selectedId);
    }

    /**
     * Type 0 rows use the account layout, and type -1 rows use the add layout.
     */
    class TaobaoAdapter extends MultiTypeAdapter<TaobaoEntity> {

        public TaobaoAdapter(List<TaobaoEntity> data) {
            super(data);
            addItemType(0, R.layout.item_taobao);
            addItemType(-1, R.layout.item_taobao_add);
        }

        @Override
        public int getItemType(int position) {
            return data.get(position).getType();
        }

        @Override
        protected void convert(BaseViewHolder helper, int position) {
            int itemType = getItemType(position);
            // Declared final so the delete listener can capture this row's entity.
            final TaobaoEntity taobaoEntity = data.get(position);
            // Type -1 rows bind nothing, so their layout is shown as inflated.
            if (itemType == 0) {
                // Deleting asks first; onOK then deletes the account kept in selectedId.
                helper.findView(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedId = taobaoEntity.getWnumber_id();
                        dialog = createDialog("alert", SimpleAlertDialog.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "提醒");
                        bundle.putString("content", "是否删除该淘宝账号?");
                        bundle.putString("left", "取消");
                        bundle.putString("right", "确定");
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), "alert");
                    }
                });
                TextView textView = (TextView) helper.findView(R.id.tvStatus);
                helper.setText(R.id.tvAccount, taobaoEntity.getWnumber());
                // Both colors are reset to black before the status branches, because rows are
                // recycled. Without the reset, a row that once showed a grey blacklist status
                // would stay grey for an approved account.
                helper.setTextColor(R.id.tvStatus, 0xff000000);
                helper.setTextColor(R.id.tvAccount, 0xff000000);
                // The three review statuses and "fail" show red text. "black" and "blacktmp" grey
                // out both the account and the status text. Any other value, including null, since
                // equals on a literal is then false, shows the approved text in the black reset
                // above.
                if ("waitcheck".equals(taobaoEntity.getStatus())) {
                    textView.setText("待审核");
                    textView.setTextColor(0xffff6064);
                } else if ("rewaitcheck".equals(taobaoEntity.getStatus())) {
                    textView.setText("重新提交待审核");
                    textView.setTextColor(0xffff6064);
                } else if ("failcheck".equals(taobaoEntity.getStatus()) || "fail".equals(taobaoEntity.getStatus())) {
                    textView.setText("审核未通过");
                    textView.setTextColor(0xffff6064);
                } else if ("black".equals(taobaoEntity.getStatus())) {
                    helper.setText(R.id.tvStatus, "黑名单");
                    helper.setTextColor(R.id.tvAccount, 0xff999999);
                    helper.setTextColor(R.id.tvStatus, 0xff999999);
                } else if ("blacktmp".equals(taobaoEntity.getStatus())) {
                    helper.setText(R.id.tvStatus, "小黑屋");
                    helper.setTextColor(R.id.tvStatus, 0xff999999);
                    helper.setTextColor(R.id.tvAccount, 0xff999999);
                } else {
                    textView.setText("审核通过");
                }
            }

        }
    }

}
