/*
 * Runs a task-center screen with a header of auto-scrolling banner images and flipping notice
 * lines above a task list, plus a drop-down for choosing the account that tasks are applied with.
 * onFirstLoad creates the HomePresenter and asks it to load, and the presenter answers through the
 * TaskHomeView callbacks (showTaoBaoAccounts, showBannersAndNotices, showTaskList, onEmpty).
 * Tapping a task sends an apply request with the selected account, and the answer comes back
 * through addAccount or addAccountWithRemark, which open a detail screen. mPageIndex decides
 * whether a delivered page replaces the list or is appended to it. The fragment is registered on
 * the EventBus in onFirstLoad and unregistered in onViewDestroyed, so a RefreshCenterEvent reloads
 * it while it is alive.
 */
package com.android.xinshike.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.callback.TaskHomeView;
import com.android.xinshike.presenter.HomePresenter;
import com.android.xinshike.entity.BannerBean;
import com.android.xinshike.entity.GongGaoBean;
import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.entity.TaskListBean;
import com.android.xinshike.event.RefreshCenterEvent;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.ui.BaseRxFragment;
import com.android.xinshike.ui.StatusBarUtil;
import com.android.xinshike.ui.activity.FeedBackActivity;
import com.android.xinshike.ui.activity.InviteActivity;
import com.android.xinshike.ui.activity.NoticeDetailActivity;
import com.android.xinshike.ui.activity.SuperTaskDetailActivity;
import com.android.xinshike.ui.activity.SuperTaskLevelActivity;
import com.android.xinshike.ui.activity.TaoBaoActivity;
import com.android.xinshike.ui.activity.TaskDetailActivity;
import com.android.xinshike.ui.activity.WebLinkActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.dialog.NoticeDialog;
import com.android.xinshike.ui.popup.AccountPopupWindow;
import com.android.xinshike.ui.view.MarqueeTextView;
import com.android.xinshike.ui.view.autoscrollviewpager.LoopViewPager;
import com.android.xinshike.ui.view.viewpagerindicator.CirclePageIndicator;
import com.android.xinshike.util.DensityUtils;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterFragment extends BaseRxFragment implements TaskHomeView {

    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.ivTri)
    ImageView mIvTri;
    @BindView(R.id.llTop)
    LinearLayout mLlTop;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created in onFirstLoad and detached in onViewDestroyed; the refresh, load-more and click
     * listeners only use it when they fire.
     */
    private HomePresenter mPresenter;
    /**
     * The same list instance is handed to mAdapter, so showTaskList changes it in place and then
     * notifies the adapter.
     */
    private List<TaskListBean> mTasks;
    /**
     * Holds the accounts plus any appended placeholder entry; item clicks read the selected flag
     * from it to choose the account to apply with.
     */
    private List<TaoBaoAccount> mAccounts;
    private List<BannerBean> mBanners;
    private List<GongGaoBean> mNotices;
    private TaskListAdapter mAdapter;

    private AccountPopupWindow mAccountPopup;
    /**
     * Page 1 means the next showTaskList result replaces the list; any other value appends.
     * Refresh, first load and addAccount reset it to 1.
     */
    private int mPageIndex;

    /**
     * Kept in a field so its auto-scroll can be stopped when a new header replaces it and when the
     * view is destroyed.
     */
    LoopViewPager mBannerPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_center;
    }

    @Override
    protected void onFirstLoad(Bundle savedInstanceState) {
        super.onFirstLoad(savedInstanceState);
        // Must stay paired with the unregister in onViewDestroyed, or the bus keeps delivering to
        // a destroyed view.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // From API 21 the top bar is made taller by the status bar height, e.g. a 48px bar with a
        // 24px status bar becomes 72px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusH = StatusBarUtil.getStatusBarHeight(getContext());
            mLlTop.getLayoutParams().height += statusH;
        }

        // Must exist before loadTasks below, which calls into it straight away.
        mPresenter = new HomePresenter(this);

        mPageIndex = 1;
        loadTasks();
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (mBannerPager != null) {
            mBannerPager.stopAutoScroll();
        }
        mPresenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCenterEvent event) {
        // Reloads with the current page index, so the page state is kept across the event.
        mPresenter.loadBanners(activity, mPageIndex);
    }

    @Override
    protected void initData() {
        // Created empty so item clicks and showTaoBaoAccounts can rely on it not being null.
        mAccounts = new ArrayList<>();

        mSrl.setColorSchemeResources(R.color.colorPrimary);

        mTasks = new ArrayList<>();
        mPageIndex = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRv.setLayoutManager(layoutManager);
        // The adapter is not attached to mRv here; showTaskList attaches it when the first page
        // arrives.
        mAdapter = new TaskListAdapter(R.layout.item_task_list, mTasks);
        // Replaces the colour scheme set a few lines above, so the spinner uses this red.
        mSrl.setColorSchemeColors(getResources().getColor(R.color.red2));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next showTaskList clear the old rows first.
                mPageIndex = 1;
                loadTasks();
            }
        });
        mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads with the current page index unchanged.
                loadTasks();
            }
        });

    }

    /**
     * Every reload goes through the presenter's loadBanners with the page index, and results
     * return through the view callbacks.
     */
    private void loadTasks() {
        mPresenter.loadBanners(activity, mPageIndex);
    }

    @OnClick(R.id.tvAccount)
    public void onClick() {
        // the popup only exists once the account list has been loaded
        if (mAccountPopup == null) {
            return;
        }
        if (mAccountPopup.isShowing()) {
            mAccountPopup.dismiss();
        } else {
            // Turns the arrow from 0 to 180 degrees over 400 ms while the popup opens; the dismiss
            // listener turns it back.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvTri, "rotation", 0f, 180f);
            animator.setDuration(400);
            animator.start();
            // Anchored under the top bar, not under the label itself.
            mAccountPopup.showAsDropDown(mLlTop);
        }
    }

    @Override
    public void showTaoBaoAccounts(List<TaoBaoAccount> accounts) {
        // Copies the new accounts into mAccounts, so earlier entries and selection flags are
        // dropped.
        mAccounts.clear();
        mAccounts.addAll(accounts);
        // With fewer than three accounts, one entry from the no-argument constructor is appended,
        // e.g. 2 accounts give 3 entries and 0 accounts give 1.
        if (accounts.size() < 3) {
            mAccounts.add(new TaoBaoAccount());
        }
        mTvAccount.setText("请选择淘宝账号");
        // The last chosen account's wnumber is read from preferences so the choice survives
        // restarts.
        String defAccount = PreferenceHelper.getInstance(activity.getApplicationContext()).readString("current_wnumber");
        boolean hasSelected = false;
        if (!StringUtils.isEmpty(defAccount)) {
            for (TaoBaoAccount account : mAccounts) {
                // The saved account is only reselected when its status is neither "failcheck" nor
                // "fail"; the first match wins.
                if (defAccount.equals(account.getWnumber()) && !"failcheck".equals(account.getStatus()) && !"fail".equals(account.getStatus())) {
                    account.setSelected(true);
                    mTvAccount.setText(defAccount);
                    hasSelected = true;
                    break;
                }
            }
            // If the saved account is unusable or absent, the first entry with a usable status and
            // a non-empty id is selected and saved instead. Requiring more than one entry skips
            // the case where the list holds only the placeholder.
            if (!hasSelected && mAccounts.size() > 1) {
                for (TaoBaoAccount account : mAccounts) {
                    if (!"failcheck".equals(account.getStatus()) && !"fail".equals(account.getStatus()) && !StringUtils.isEmpty(account.getId())) {
                        account.setSelected(true);
                        mTvAccount.setText(account.getWnumber());
                        PreferenceHelper.getInstance(activity.getApplicationContext()).write("current_wnumber", account.getWnumber());
                        break;
                    }
                }
            }
        } else {
            // With nothing saved, the same first-usable-account choice is made and saved.
            if (mAccounts.size() > 1) {
                for (TaoBaoAccount account : mAccounts) {
                    if (!"failcheck".equals(account.getStatus()) && !"fail".equals(account.getStatus()) && !StringUtils.isEmpty(account.getId())) {
                        account.setSelected(true);
                        mTvAccount.setText(account.getWnumber());
                        PreferenceHelper.getInstance(activity.getApplicationContext()).write("current_wnumber", account.getWnumber());
                        break;
                    }
                }
            }
        }

        // The popup is built once and gets the account list; later calls only ask it to refresh.
        if (mAccountPopup == null) {
            mAccountPopup = new AccountPopupWindow(activity, mAccounts);
            mAccountPopup.setListener(new AccountPopupWindow.AccountSelectListener() {
                @Override
                public void onAccountSelected(String wnumber) {
                    // Only the label text is updated here; the selection flags item clicks read
                    // are not touched in this listener.
                    mTvAccount.setText(wnumber);
                }
            });
            mAccountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mIvTri, "rotation", 180f, 0f);
                    animator.setDuration(400);
                    animator.start();
                }
            });
        } else {
            mAccountPopup.refresh();
        }
    }

    @Override
    public void showBannersAndNotices(List<BannerBean> banners, List<GongGaoBean> notices) {
        // Stored for BannerPagerAdapter, which reads mBanners each time it is asked for a count or
        // a page.
        this.mBanners = banners;
        this.mNotices = notices;

        // Each call inflates a fresh header, which replaces the adapter's previous one further
        // down.
        View hv = LayoutInflater.from(activity).inflate(R.layout.header_taskcenter, mLlTop, false);
        ViewFlipper vpInfo = (ViewFlipper) hv.findViewById(R.id.vpInfo);
        // The pager of an earlier load is replaced, so its auto-scroll stops here.
        if (mBannerPager != null) {
            mBannerPager.stopAutoScroll();
        }
        mBannerPager = (LoopViewPager) hv.findViewById(R.id.loopViewPager);
        RelativeLayout rlPager = (RelativeLayout) hv.findViewById(R.id.rlBanner);
        ViewGroup.LayoutParams layoutParams = rlPager.getLayoutParams();
        // E.g. on a 1080px-wide screen, 0.48 × 1080 = 518.4, truncated to 518px.
        layoutParams.height = (int) (0.48f * DensityUtils.getScreenW(activity));   //高度为屏幕宽度*0.48
        CirclePageIndicator indicator = (CirclePageIndicator) hv.findViewById(R.id.indicator);
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
        mBannerPager.setAdapter(pagerAdapter);
        // Stopped again when the next header replaces this pager or when the view is destroyed.
        mBannerPager.startAutoScroll();
        indicator.setViewPager(mBannerPager);

        // The header takes adapter position 0, which is why clicks below subtract one to index
        // mTasks.
        mAdapter.setHeaderView(hv);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A single entry with an empty id means no real account is bound, so a prompt is
                // shown instead of applying.
                if (mAccounts.size() == 1 && StringUtils.isEmpty(mAccounts.get(0).getId())) {
                    // Looks up the dialog by the "alert" tag before creating one, and shows it
                    // under that tag.
                    NoticeDialog dialog = findOrCreateFragment("alert", NoticeDialog.class);
                    Bundle args = new Bundle();
                    args.putString("title", "提醒");
                    args.putString("content", "您需要添加淘宝账号，否则无法做任务");
                    args.putString("ok", "去绑定");
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "alert");
                    dialog.setOkListener(new OnButtonClick() {
                        @Override
                        public void onOK() {
                            openActivity(TaoBaoActivity.class);
                        }
                    });
                } else {
                    // E.g. a click at position 3 maps to mTasks index 2 because of the header.
                    TaskListBean task = mTasks.get(position - 1);
                    String task_id = task.getTask_id();
                    String wAccountId = "";
                    // The loop does not stop at the first match, so the last selected account
                    // wins.
                    for (TaoBaoAccount account : mAccounts) {
                        if (account.isSelected()) {
                            wAccountId = account.getId();
                        }
                    }
                    // No request is sent when no selected account has an id.
                    if (StringUtils.isEmpty(wAccountId)) {
                        showToast("请先绑定淘宝账号");
                        return;
                    }

                    // The presenter's answer arrives through addAccount or addAccountWithRemark.
                    mPresenter.applyTask(activity, task_id, wAccountId);    //悬赏任务申请
                }
            }
        });

        // With null notices the flipper gets no views and is not started.
        if (notices != null) {
            for (final GongGaoBean notice : notices) {
                MarqueeTextView tv = new MarqueeTextView(activity);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setSingleLine();
                // Integer.MAX_VALUE makes the scrolling repeat for as long as the view is shown.
                tv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                tv.setText(notice.getTitle());
                tv.setTextColor(0xff333333);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle data = new Bundle();
                        // The notice is captured as final so each line opens its own notice by id.
                        data.putString("id", notice.getId());
                        openActivityWithExtras(NoticeDetailActivity.class, data);
                    }
                });
                tv.setSingleLine();
                vpInfo.addView(tv);
            }
            vpInfo.startFlipping();
        }
    }

    @Override
    public void showTaskList(List<TaskListBean> tasks) {
        // Page 1 replaces the rows, e.g. 10 shown and 5 delivered leaves 5; otherwise the 5 are
        // appended to make 15.
        if (mPageIndex == 1) {
            mTasks.clear();
        }
        mTasks.addAll(tasks);
        // The adapter is attached on the first delivery and only notified after that.
        if (mRv.getAdapter() == null) {
            mRv.setAdapter(mAdapter);
        } else {
            mRv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onEmpty() {
        // Only stops the refresh spinner; the current rows stay as they are.
        mSrl.setRefreshing(false);
    }

    @Override
    public void addAccount(String task_id, String endtime) {
        // Reset so the next load replaces the list instead of appending.
        mPageIndex = 1;
        Bundle data = new Bundle();
        data.putString("id", task_id);
        // The endtime value is passed to the detail screen under the "type" key.
        data.putString("type", endtime);
        openActivityWithExtras(TaskDetailActivity.class, data);

        // Stores a deadline one hour ahead (3600 × 1000 ms) under a key built from the task id.
        long dead = System.currentTimeMillis() + 3600*1000;
        PreferenceHelper.getInstance(activity.getApplicationContext()).write("task_dead_time_" + task_id, dead);
    }

    @Override
    public void addAccountWithRemark(final String remark, final String endtime, final String level) {
        // The Handler binds to the calling thread's looper and the screen opens 2000 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // For "superdaytask", level "1" opens the level screen and any other level opens
                // the super-task detail; every other endtime opens the normal task detail.
                if ("superdaytask".equals(endtime)) {
                    bundle.putString("id", remark);
                    bundle.putString("step", level);
                    if ("1".equals(level)) {
                        openActivityWithExtras(SuperTaskLevelActivity.class, bundle);
                    } else {
                        openActivityWithExtras(SuperTaskDetailActivity.class, bundle);
                    }
                } else {
                    bundle.putString("id", remark);
                    bundle.putString("type", endtime);
                    openActivityWithExtras(TaskDetailActivity.class, bundle);
                }
            }
        }, 2000);
    }

    @Override
    public void updateAccount(String accountId, String realName) {

    }

    /**
     * Serves banner pages from mBanners, which must be set before the pager asks for its count.
     */
    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem, which adds the image to the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final BannerBean banner = mBanners.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Shows a default banner image until the picture from pic_url has loaded.
            Glide.with(container.getContext())
                    .load(banner.getPic_url())
                    .placeholder(R.mipmap.icon_default_banner)
                    .into(image);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open type 1 opens url in a web page when it is not empty; otherwise url is
                    // matched as a keyword, "Invitation" and "Opinion" open their own screens, and
                    // anything else opens the notice given by rule_id when that is set.
                    if (1 == banner.getOpen_type()) {
                        if (!StringUtils.isEmpty(banner.getUrl())) {
                            Bundle data = new Bundle();
                            data.putString("url", banner.getUrl());
                            openActivityWithExtras(WebLinkActivity.class, data);
                        }
                    } else {
                        if ("Invitation".equals(banner.getUrl())) {
                            openActivity(InviteActivity.class);
                        } else if ("Opinion".equals(banner.getUrl())) {
                            openActivity(FeedBackActivity.class);
                        } else {
                            if (!StringUtils.isEmpty(banner.getRule_id())) {
                                Bundle data = new Bundle();
                                data.putString("id", banner.getRule_id());
                                openActivityWithExtras(NoticeDetailActivity.class, data);
                            }
                        }
                    }
                }
            });
            return image;
        }
    }

    /**
     * Binds one task row from each TaskListBean; the header is supplied separately through
     * setHeaderView.
     */
    class TaskListAdapter extends BaseRecyclerAdapter<TaskListBean> {

        public TaskListAdapter(int layoutResId, List<TaskListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, int position) {
            TaskListBean item = getItem(position);
            LinearLayout llExtra = (LinearLayout) helper.findView(R.id.llExtra);
            // The extra section and the ID label are hidden on every row.
            llExtra.setVisibility(View.GONE);
            helper.setText(R.id.tvName, item.getTitle())
                    .setVisibility(R.id.tvID, View.GONE)
                    .setText(R.id.tvDesc, item.getTasks())
                    .setText(R.id.tvReward, item.getRedpacket() + "金币")
                    .setImageUrlWithPlaceholder(R.id.ivImage, item.getPic_url(), R.mipmap.icon_default_goods);
        }

        @Override
        public void onBindHeader(BaseViewHolder headerHolder, int headerPos) {

        }

    }
}
