/*
 * Shows a paged list of super daily tasks and lets the user pick which bound Taobao account
 * applies for one. The presenter, built with this fragment as its view, is asked for pages, and
 * results come back through the TaoBaoAccountView methods: showTaskList fills the list,
 * showTaoBaoAccounts fills the account picker, and updateAccount and addAccountWithRemark open the
 * next task screen. The shared pageNum field links the calls: a refresh resets it to 1, load-more
 * advances it, and showTaskList uses it to decide whether to replace or append rows. The accounts
 * list is shared by the item-click check, the selection logic and the popup.
 */
package com.android.xinshike.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.presenter.SuperTaskPresenter;
import com.android.xinshike.callback.TaoBaoAccountView;
import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.entity.TaskListBean;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.ui.BaseRxFragment;
import com.android.xinshike.ui.StatusBarUtil;
import com.android.xinshike.ui.activity.SuperTaskDetailActivity;
import com.android.xinshike.ui.activity.SuperTaskLevelActivity;
import com.android.xinshike.ui.activity.TaoBaoActivity;
import com.android.xinshike.ui.activity.TaskDetailActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.dialog.NoticeDialog;
import com.android.xinshike.ui.popup.AccountPopupWindow;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the super daily task list; it acts as the view that SuperTaskPresenter reports back
 * to.
 */
public class SuperHotFragment extends BaseRxFragment implements TaoBaoAccountView {

    @BindView(R.id.llTop)
    LinearLayout mLlTop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.ivTri)
    ImageView mIvTri;

    private List<TaskListBean> taskList;
    private TaskListAdapter adapter;
    /**
     * One-based page number: refresh sets it to 1, load-more pre-increments it, and showTaskList
     * clears old rows only while it is 1.
     */
    private int pageNum = 1;
    private SuperTaskPresenter presenter;
    /**
     * When fewer than three real accounts exist, a placeholder with no id is appended, so a size
     * of 1 with an empty id means nothing is bound.
     */
    private List<TaoBaoAccount> accounts;
    /**
     * Built on the first account result and refreshed afterwards; it stays null until then, so
     * taps on the account label do nothing before that.
     */
    private AccountPopupWindow accountPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_superhot;
    }

    @Override
    protected void onFirstLoad(Bundle savedInstanceState) {
        super.onFirstLoad(savedInstanceState);

        // On API 21 and above, the top bar's height is increased in place by the status bar
        // height.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = mLlTop.getLayoutParams();
            params.height += statusBarHeight;
        }

        // The refresh and load-more listeners set in initData call this presenter, so it must
        // exist before either can fire.
        presenter = new SuperTaskPresenter(this);
        pageNum = 1;
        presenter.loadSuperDayTask(activity, pageNum);
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        // Releases the presenter's reference to this fragment as its view when the view is torn
        // down.
        presenter.detachView();
    }

    @Override
    protected void initData() {
        this.accounts = new ArrayList<>();
        this.taskList = new ArrayList<>();
        // The adapter holds this same taskList instance, so edits in showTaskList are what it
        // draws after notifyDataSetChanged.
        this.adapter = new TaskListAdapter(R.layout.item_task_list, taskList);
        mSrl.setColorSchemeResources(R.color.colorPrimary);
        pageNum = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRv.setLayoutManager(layoutManager);
        // This call sets the spinner colours again, so red2 replaces the colorPrimary scheme set
        // above.
        mSrl.setColorSchemeColors(getResources().getColor(R.color.red2));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showTaskList drop the old rows before adding the
                // fresh page.
                pageNum = 1;
                presenter.loadSuperDayTask(activity, pageNum);
            }
        });

        adapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The field is advanced before the request, so after page 1 the next request asks
                // for page 2.
                presenter.loadSuperDayTask(activity, ++pageNum);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The only entry is the placeholder, so no real account is bound; a dialog offers
                // to open TaoBaoActivity instead of applying.
                if (accounts.size() == 1 && StringUtils.isEmpty(accounts.get(0).getId())) {
                    //弹窗提示
                    NoticeDialog noticeDialog = findOrCreateFragment("alert", NoticeDialog.class);
                    Bundle args = new Bundle();
                    args.putString("title", "提醒");
                    args.putString("content", "您需要添加淘宝账号，否则无法做任务");
                    args.putString("ok", "去绑定");
                    noticeDialog.setArguments(args);
                    noticeDialog.show(getFragmentManager(), "alert");
                    noticeDialog.setOkListener(new OnButtonClick() {
                        @Override
                        public void onOK() {
                            openActivity(TaoBaoActivity.class);
                        }
                    });
                    return;
                }

                String task_id = taskList.get(position).getTask_id();
                String id = "";
                // There is no break, so if several accounts are flagged the last one wins; the id
                // stays empty when none is flagged.
                for (TaoBaoAccount account : accounts) {
                    if (account.isSelected()) {
                        id = account.getId();
                    }
                }

                if (StringUtils.isEmpty(id)) {
                    showToast("请先绑定淘宝账号");
                    return;
                }

                // Applies for the tapped task with the selected account's id; the result comes
                // back via updateAccount or addAccountWithRemark.
                presenter.applySuperTask(activity, task_id, id);
            }
        });
    }

    /**
     * Intentionally empty; this screen routes only through addAccountWithRemark and updateAccount.
     */
    @Override
    public void addAccount(String id, String type) {

    }

    @Override
    public void addAccountWithRemark(final String id, final String type, final String step) {
        // Opens the next screen after 2000 ms: type "superdaytask" with step "1" goes to
        // SuperTaskLevelActivity, any other step to SuperTaskDetailActivity, and any other type to
        // TaskDetailActivity with id and type only.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if ("superdaytask".equals(type)) {
                    bundle.putString("id", id);
                    bundle.putString("step", step);
                    if ("1".equals(step)) {
                        openActivityWithExtras(SuperTaskLevelActivity.class, bundle);
                    } else {
                        openActivityWithExtras(SuperTaskDetailActivity.class, bundle);
                    }
                } else {
                    bundle.putString("id", id);
                    bundle.putString("type", type);
                    openActivityWithExtras(TaskDetailActivity.class, bundle);
                }
            }
        }, 2000);
    }

    @Override
    public void updateAccount(String id, String type) {
        // Resets paging so the next list result replaces the rows, then opens the level screen at
        // step "1".
        pageNum = 1;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("step", "1");
        openActivityWithExtras(SuperTaskLevelActivity.class, bundle);
    }

    @Override
    public void showTaskList(List<TaskListBean> list) {
        // Page 1 replaces the list and later pages append; for example, after a refresh the old
        // rows are cleared first.
        if (pageNum == 1) {
            taskList.clear();
        }
        taskList.addAll(list);

        // The adapter is attached only when the first result arrives; later results just notify
        // it.
        if (mRv.getAdapter() == null) {
            mRv.setAdapter(adapter);
        } else {
            mRv.getAdapter().notifyDataSetChanged();
        }

        mSrl.setRefreshing(false);
    }

    @Override
    public void showTaoBaoAccounts(List<TaoBaoAccount> list) {
        // The contents are replaced in place, keeping the same list instance the popup was built
        // with.
        this.accounts.clear();
        this.accounts.addAll(list);
        // For example, two real accounts give three entries, the last having no id; three or more
        // get no placeholder.
        if (list.size() < 3) {
            TaoBaoAccount accountPlaceHolder = new TaoBaoAccount();
            this.accounts.add(accountPlaceHolder);
        }

        mTvAccount.setText("请选择淘宝账号");
        //优先选中上次使用的账号，否则选中首个可用账号
        String current = PreferenceHelper.getInstance(activity.getApplicationContext()).readString("current_wnumber");

        // A saved wnumber is tried first, unless that account's status is "failcheck" or "fail".
        if (StringUtils.isEmpty(current) == false) {
            boolean isSelected = false;
            for (TaoBaoAccount a : accounts) {
                if (current.equals(a.getWnumber())) {
                    if (!"failcheck".equals(a.getStatus()) && !"fail".equals(a.getStatus())) {
                        a.setSelected(true);
                        mTvAccount.setText(current);
                        isSelected = true;
                        break;
                    }
                }
            }

            // Otherwise the first account that has an id and is not failed is selected and saved;
            // size > 1 means at least one real account arrived.
            if (!isSelected && accounts.size() > 1) {
                for (TaoBaoAccount a : accounts) {
                    if ("failcheck".equals(a.getStatus()) || "fail".equals(a.getStatus()) || StringUtils.isEmpty(a.getId())) {

                    } else {
                        a.setSelected(true);
                        mTvAccount.setText(a.getWnumber());
                        PreferenceHelper.getInstance(activity.getApplicationContext()).write("current_wnumber", a.getWnumber());
                        break;
                    }
                }
            }
        } else {
            // With nothing saved, the same first-usable-account rule applies and its wnumber is
            // stored for next time.
            if (accounts.size() > 1) {
                for (TaoBaoAccount a : accounts) {
                    if ("failcheck".equals(a.getStatus()) || "fail".equals(a.getStatus()) || StringUtils.isEmpty(a.getId())) {

                    } else {
                        a.setSelected(true);
                        mTvAccount.setText(a.getWnumber());
                        PreferenceHelper.getInstance(activity.getApplicationContext()).write("current_wnumber", a.getWnumber());
                        break;
                    }
                }
            }
        }

        // Built once over the shared accounts list; later results only call refresh.
        if (accountPopup == null) {
            accountPopup = new AccountPopupWindow(activity, accounts);
            accountPopup.setListener(new AccountPopupWindow.AccountSelectListener() {
                @Override
                public void onAccountSelected(String wnumber) {
                    // Only the label changes here; the dropdown owns the choice itself.
                    mTvAccount.setText(wnumber);
                }
            });
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Rotates the arrow back from 180 to 0 degrees over 400 ms whenever the popup
                    // closes, however it was closed.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mIvTri, "rotation", 180, 0);
                    animator.setDuration(400);
                    animator.start();
                }
            });
        } else {
            accountPopup.refresh();
        }
    }

    @OnClick(R.id.tvAccount)
    public void onClick() {
        // Opening rotates the arrow from 0 to 180 degrees and shows the popup under the top bar; a
        // second tap dismisses it, and the dismiss listener rotates the arrow back.
        if (accountPopup != null && !accountPopup.isShowing()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvTri, "rotation", 0, 180);
            animator.setDuration(400);
            animator.start();
            accountPopup.showAsDropDown(mLlTop);
        } else if (accountPopup != null && accountPopup.isShowing()) {
            // 进入关闭状态
            accountPopup.dismiss();
        }
    }

    /**
     * Binds each task row using the title, task text, coin reward and picture.
     */
    class TaskListAdapter extends BaseRecyclerAdapter<TaskListBean> {
        public TaskListAdapter(int layoutResId, List<TaskListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, int pos) {
            TaskListBean taskBean = getItem(pos);
            LinearLayout llExtra = holder.findView(R.id.llExtra);
            // The extra block and the ID field are hidden on every row, and the reward reads as
            // redpacket followed by "金币".
            llExtra.setVisibility(View.GONE);

            holder.setText(R.id.tvName, taskBean.getTitle())
                    .setVisibility(R.id.tvID, View.GONE)
                    .setText(R.id.tvDesc, taskBean.getTasks())
                    .setText(R.id.tvReward, taskBean.getRedpacket() + "金币")
                    .setImageUrlWithPlaceholder(R.id.ivImage, taskBean.getPic_url(), R.mipmap.icon_default_goods);
        }

        @Override
        public void onBindHeader(BaseViewHolder holder, int headerPos) {

        }
    }
}
