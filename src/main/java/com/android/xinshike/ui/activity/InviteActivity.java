/*
 * Shows the invite ranking and shares the invite link. InviteRankPresenter loads the ranking on
 * start and on pull to refresh, and reports through onInviteRankLoaded and showEmpty. The share
 * button fetches ShareInfo, keeps it in a field and then opens SharePopupWindow. The popup is
 * given this activity as its ShareCallback, whose getShareInfo returns that field and whose other
 * methods report the share's outcome. The head bar's right text opens MyIniviteActivity.
 */
package com.android.xinshike.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.xinshike.R;
import com.android.xinshike.callback.InviteRankView;
import com.android.xinshike.entity.InviteRankEntity;
import com.android.xinshike.entity.ShareInfo;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.presenter.InviteRankPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.popup.SharePopupWindow;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.FastJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 邀请好友: the invite ranking, the share sheet with the invite link, and the way to my invitees.
 */
public class InviteActivity extends BaseActivity implements InviteRankView, SharePopupWindow.ShareCallback {

    private SwipeRefreshLayout mSrl;
    private final List<InviteRankEntity> ranks = new ArrayList<>();
    private BaseRecyclerAdapter<InviteRankEntity> adapter;
    private InviteRankPresenter presenter;
    private CompositeSubscription subscription;
    /**
     * Null until the first share response; each tap on share fetches it again and overwrites it.
     */
    private ShareInfo shareInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invite);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Unsubscribing drops a share response still pending, so no popup is opened on a destroyed
        // screen.
        subscription.unsubscribe();
    }

    @Override
    protected void initView() {
        presenter = new InviteRankPresenter(this);
        subscription = new CompositeSubscription();
        HeadBar headbar = (HeadBar) findViewById(R.id.headbar);
        headbar.initTitle("邀请好友");
        headbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
        headbar.initRightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyIniviteActivity.class);
            }
        }, "我的邀请");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<InviteRankEntity>(R.layout.item_invite_rank, ranks) {
            @Override
            protected void convert(BaseViewHolder holder, int position) {
                InviteRankEntity item = getItem(position);
                // The rank shown is the list position plus one, so the first row reads 1; the
                // order of the list decides the rank.
                holder.setText(R.id.tvRank, String.valueOf(position + 1))
                        .setText(R.id.tvName, item.getUsername())
                        .setText(R.id.tvNum, "邀请" + item.getNum() + "人")
                        .setText(R.id.tvGold, item.getGold() + "金币");
            }
        };
        rv.setAdapter(adapter);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.srl);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The ranking request is sent with an empty parameter map, as on start.
                presenter.getInviteRank(InviteActivity.this, new HashMap<String, String>());
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Shown by hand for the first load, since setRefreshing does not call onRefresh.
        mSrl.setRefreshing(true);
        presenter.getInviteRank(this, new HashMap<String, String>());
    }

    /** The share sheet opens once the invite link has come. */
    private void share() {
        subscription.add(RetrofitSerVice.getInstance(this).getShareInfo(this)
                .subscribe(new ProgressSubscriber<String>(this, true) {
                    @Override
                    public void onNext(String json) {
                        // Stored before the popup is created, so that getShareInfo returns this
                        // response to it.
                        shareInfo = FastJSONParser.getBean(json, ShareInfo.class);
                        SharePopupWindow popup = new SharePopupWindow(InviteActivity.this);
                        popup.setListener(InviteActivity.this);
                        // Anchored to the decor view at the bottom, with no offset.
                        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }));
    }

    @Override
    public void onInviteRankLoaded(List<InviteRankEntity> inviteRankEntityList) {
        // The whole ranking is replaced rather than appended, so a refresh never duplicates rows.
        ranks.clear();
        ranks.addAll(inviteRankEntityList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // In this class the refresh spinner is turned off only here; onInviteRankLoaded leaves it
        // running.
        mSrl.setRefreshing(false);
    }

    @Override
    public ShareInfo getShareInfo() {
        // Returns the last fetched info, or null before any share response.
        return shareInfo;
    }

    @Override
    public void onShareComplete() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareFailed() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
