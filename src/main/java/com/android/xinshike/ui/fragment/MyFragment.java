/*
 * Shows the personal page: the current user's avatar, name and login-type icon, four balance
 * figures, and a menu of seven entries plus setting, money and withdrawal buttons, each of which
 * opens an activity. The first load registers with EventBus, extends the top bar under the status
 * bar and creates a MyInfoPresenter; destroying the view unregisters and detaches them. Balances
 * are fetched through the presenter whenever the page is shown or a RefreshMyEvent arrives, and
 * the results come back in onMyInfoLoaded.
 */
package com.android.xinshike.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.presenter.MyInfoPresenter;
import com.android.xinshike.callback.MyInfoView;
import com.android.xinshike.entity.MyInfoBean;
import com.android.xinshike.entity.User;
import com.android.xinshike.event.RefreshMyEvent;
import com.android.xinshike.ui.BaseRxFragment;
import com.android.xinshike.ui.StatusBarUtil;
import com.android.xinshike.ui.activity.CashActivity;
import com.android.xinshike.ui.activity.DataActivity;
import com.android.xinshike.ui.activity.FeedBackActivity;
import com.android.xinshike.ui.activity.HelpActivity;
import com.android.xinshike.ui.activity.InviteActivity;
import com.android.xinshike.ui.activity.MoneyDetailActivity;
import com.android.xinshike.ui.activity.MyTaoBaoActivity;
import com.android.xinshike.ui.activity.NoticeActivity;
import com.android.xinshike.ui.activity.SettingActivity;
import com.android.xinshike.ui.view.RoundImageView;
import com.android.xinshike.util.GlideUtil;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseRxFragment implements MyInfoView {
    @BindView(R.id.ivAvatar)
    RoundImageView mIvAvatar;
    @BindView(R.id.ivType)
    ImageView mIvType;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.tvTotal)
    TextView mTvTotal;
    @BindView(R.id.tvRemain)
    TextView mTvRemain;
    @BindView(R.id.tvReward)
    TextView mTvReward;
    @BindView(R.id.tvFreeze)
    TextView mTvFreeze;
    /**
     * The list follows the order of these ids, so index i pairs with menuTitles[i] and
     * menuIcons[i] in initData.
     */
    @BindViews({R.id.itemPersonal1, R.id.itemPersonal2, R.id.itemPersonal3, R.id.itemPersonal4,
            R.id.itemPersonal5, R.id.itemPersonal6, R.id.itemPersonal7})
    List<LinearLayout> layouts;
    @BindView(R.id.llTop)
    LinearLayout mLlTop;

    /**
     * Both arrays need at least as many entries as layouts has, seven each here, or initData
     * indexes past their end.
     */
    private String[] menuTitles = {"个人资料", "我的淘宝账号", "邀请管理", "提现管理", "公告通知", "帮助中心", "意见反馈"};
    private int[] menuIcons = {R.mipmap.icon_personal, R.mipmap.icon_tao, R.mipmap.icon_invite, R.mipmap.icon_cash,
            R.mipmap.icon_notice, R.mipmap.icon_help, R.mipmap.icon_feedback};

    private MyInfoPresenter presenter;

    @Override
    protected void onFirstLoad(Bundle savedInstanceState) {
        super.onFirstLoad(savedInstanceState);

        // Registered here and unregistered in onViewDestroyed; the pair must stay symmetric,
        // because EventBus throws when an already registered subscriber registers again.
        EventBus.getDefault().register(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // Adds the status bar height to the top bar's layout height so its content sits below
            // the status bar, e.g. a 150 px bar with a 72 px status bar becomes 222 px.
            mLlTop.getLayoutParams().height += statusBarHeight;
        }
        presenter = new MyInfoPresenter(this);
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        EventBus.getDefault().unregister(this);
        // Assumes onFirstLoad has already created the presenter.
        presenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initData() {
        for (int i = 0; i < layouts.size(); i++) {
            ((ImageView) layouts.get(i).findViewById(R.id.ivIcon)).setImageResource(menuIcons[i]);
            ((TextView) layouts.get(i).findViewById(R.id.tvTitle)).setText(menuTitles[i]);
        }
        // Requires a current user to be set on App before the page loads its data.
        User user = ((App) activity.getApplication()).getCurrentUser();
        GlideUtil.loadImage(activity, user.getAvatar(), mIvAvatar, 0);
        mTvAccount.setText(user.getUsername());

        // Only the stored value qq selects the icon_qq2 image; any other value, including a
        // missing one, shows icon_wx2.
        if ("qq".equals(PreferenceHelper.getInstance(activity).readString("login_method"))) {
            mIvType.setImageResource(R.mipmap.icon_qq2);
        } else {
            mIvType.setImageResource(R.mipmap.icon_wx2);
        }
    }

    /**
     * itemPersonal4 and tvWithdrawal both open CashActivity; ids not listed here are never routed
     * to this method.
     */
    @OnClick({R.id.itemPersonal1, R.id.itemPersonal2, R.id.itemPersonal3, R.id.itemPersonal4,
            R.id.itemPersonal5, R.id.itemPersonal6, R.id.itemPersonal7,
            R.id.ibSetting, R.id.tvMoney, R.id.tvWithdrawal
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemPersonal1:
                openActivity(DataActivity.class);
                break;
            case R.id.itemPersonal2:
                openActivity(MyTaoBaoActivity.class);
                break;
            case R.id.itemPersonal3:
                openActivity(InviteActivity.class);
                break;
            case R.id.itemPersonal4:
                openActivity(CashActivity.class);
                break;
            case R.id.itemPersonal5:
                openActivity(NoticeActivity.class);
                break;
            case R.id.itemPersonal6:
                openActivity(HelpActivity.class);
                break;
            case R.id.itemPersonal7:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.ibSetting:
                openActivity(SettingActivity.class);
                break;
            case R.id.tvMoney:
                openActivity(MoneyDetailActivity.class);
                break;
            case R.id.tvWithdrawal:
                openActivity(CashActivity.class);
                break;
        }
    }

    @Override
    protected void onShow() {
        // presenter stays null until onFirstLoad runs, so a show before the first load skips the
        // fetch.
        if (presenter != null) {
            presenter.loadMyInfo(activity);
        }
    }

    /**
     * Delivered on the main thread, so the presenter is called there no matter which thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyEvent event) {
        if (presenter != null) {
            presenter.loadMyInfo(activity);
        }
    }

    @Override
    public void onMyInfoLoaded(MyInfoBean myInfoBean) {
        // Each null or empty amount shows 0.00; a non-empty value is shown as returned, without
        // reformatting.
        if (!StringUtils.isEmpty(myInfoBean.getTotal_gold())) {
            mTvTotal.setText(myInfoBean.getTotal_gold());
        } else {
            mTvTotal.setText("0.00");
        }
        if (!StringUtils.isEmpty(myInfoBean.getWait_gold())) {
            mTvRemain.setText(myInfoBean.getWait_gold());
        } else {
            mTvRemain.setText("0.00");
        }
        if (!StringUtils.isEmpty(myInfoBean.getFrozen_gold())) {
            mTvFreeze.setText(myInfoBean.getFrozen_gold());
        } else {
            mTvFreeze.setText("0.00");
        }
        if (!StringUtils.isEmpty(myInfoBean.getInvite_gold())) {
            mTvReward.setText(myInfoBean.getInvite_gold());
        } else {
            mTvReward.setText("0.00");
        }
    }
}
