/*
 * Shows a paged, pull-to-refresh list of the user's tasks, filtered by a four-tab status bar
 * (mTabLayout) and a two-segment switch between ordinary and super tasks (mTabLayout2). Most
 * reload paths (showing the fragment, swiping, switching either tab, a RefreshCenterEvent, and the
 * onRetry/onLoadMore callbacks) reset page to 1 and call loadTasks. loadTasks turns the current
 * tabs into a status filter and a super flag for MyTaskPresenter. The presenter answers through
 * the MyTaskView callbacks, and onMyTasksLoaded replaces or extends taskList, the same list the
 * adapter renders. Giving up a task goes through a confirmation dialog: the row's id waits in
 * pendingTaskId until onOK hands it to the presenter.
 */
package com.android.xinshike.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;
import com.android.xinshike.callback.MyTaskView;
import com.android.xinshike.entity.MyTaskList;
import com.android.xinshike.entity.TabEntity;
import com.android.xinshike.event.RefreshCenterEvent;
import com.android.xinshike.event.SwitchMyTaskEvent;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.presenter.MyTaskPresenter;
import com.android.xinshike.ui.BaseRxFragment;
import com.android.xinshike.ui.StatusBarUtil;
import com.android.xinshike.ui.activity.MyTaskDetailActivity;
import com.android.xinshike.ui.activity.SuperTaskDetailActivity;
import com.android.xinshike.ui.activity.SuperTaskLevelActivity;
import com.android.xinshike.ui.activity.TaskDetailActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.dialog.ReasonDialog;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.util.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskFragment extends BaseRxFragment implements MyTaskView, OnButtonClick {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.tabLayout2)
    SegmentTabLayout mTabLayout2;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.llTop)
    LinearLayout mLlTop;

    /**
     * Created in onFirstLoad, so it is null before then, which is why onShow checks it.
     */
    private MyTaskPresenter presenter;

    /**
     * The same list object is passed to MyTaskAdapter, so adapter positions index straight into
     * it.
     */
    private ArrayList<MyTaskList> taskList;
    private MyTaskAdapter adapter;

    /**
     * Next page to request; 1 means the result replaces the list. Only onMyTasksLoaded advances
     * it.
     */
    int page = 1;

    String[] segmentTitles = {"人气任务", "超级人气"};
    String statusFilter;

    @Override
    protected void onShow() {
        if (presenter != null) {
            mSrl.post(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.setCurrentTab(1);
                    page = 1;
                    loadTasks();
                    mSrl.setRefreshing(true);
                }
            });
        }
    }

    @Override
    protected void onFirstLoad(Bundle savedInstanceState) {
        super.onFirstLoad(savedInstanceState);
        onSetup();
        EventBus.getDefault().register(this);
        presenter = new MyTaskPresenter(this);
    }

    @Override
    public void onSetup() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            mLlTop.getLayoutParams().height += statusBarHeight;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCenterEvent event) {
        page = 1;
        loadTasks();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchMyTaskEvent event) {
        mTabLayout2.setCurrentTab(event.getTab());
        mTabLayout.setCurrentTab(1);

    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    protected void initData() {
        mTabLayout2.setTabData(segmentTitles);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("全部", 0, 0));
        tabEntities.add(new TabEntity("待处理", 0, 0));
        tabEntities.add(new TabEntity("待审核", 0, 0));
        tabEntities.add(new TabEntity("已完成", 0, 0));
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                page = 1;
                mSrl.setRefreshing(true);
                loadTasks();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        taskList = new ArrayList<>();
        adapter = new MyTaskAdapter(R.layout.item_task_list, taskList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(manager);

        mSrl.setColorSchemeColors(getResources().getColor(R.color.red2));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mSrl.setRefreshing(true);
                loadTasks();

            }
        });

        adapter.setLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page has not been reset, so this requests the page after the last one loaded,
                // and the result is appended.
                loadTasks();
            }
        });

        adapter.setItemListeners(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // position indexes taskList directly, which works because the adapter renders that
                // same list.
                MyTaskList item = taskList.get(position);
                Bundle b = new Bundle();
                switch (view.getId()) {
                    case R.id.tvContinue:
                        b.putString("id", item.getTask_list_id());
                        // Segment 0 means ordinary tasks. Super tasks also pass set_status as
                        // "step", and step "1" opens the level screen instead of the detail
                        // screen.
                        if (mTabLayout2.getCurrentTab() == 0) {
                            openActivityWithExtras(TaskDetailActivity.class, b);
                        } else {
                            b.putString("step", item.getSet_status());
                            if ("1".equals(item.getSet_status())){
                                openActivityWithExtras(SuperTaskLevelActivity.class, b);
                            } else {
                                openActivityWithExtras(SuperTaskDetailActivity.class, b);
                            }
                        }
                        break;
                    case R.id.tvGiveUp:
                        // Reuses the dialog already registered under the "alert" tag if there is
                        // one.
                        SimpleAlertDialog dlg = findOrCreateFragment("alert", SimpleAlertDialog.class);
                        b.putString("title", "提醒");
                        b.putString("content", "是否放弃任务?");
                        b.putString("left", "取消");
                        b.putString("right", "确定");
                        dlg.setArguments(b);
                        dlg.show(getFragmentManager(), "alert");
                        dlg.setButtonClickListener(MyTaskFragment.this);
                        // Read by onOK once the user confirms; a later give-up tap overwrites it.
                        pendingTaskId = item.getTask_list_id();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle b = new Bundle();
                b.putString("id", taskList.get(position).getTask_list_id());
                openActivityWithExtras(MyTaskDetailActivity.class, b);
            }
        });

        mTabLayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                page = 1;
                mSrl.setRefreshing(true);
                loadTasks();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void loadTasks() {
        // Maps tab 0..3 to "", "doing", "waitcheck", "done". Any other index keeps the previous
        // filter. Example: status tab 2 with segment 1 sends ("waitcheck", true).
        int tab = mTabLayout.getCurrentTab();
        if (tab == 0) {
            statusFilter = "";
        } else if (tab == 1) {
            statusFilter = "doing";
        } else if (tab == 2) {
            statusFilter = "waitcheck";
        } else if (tab == 3) {
            statusFilter = "done";
        }
        presenter.loadTaskList(mContext, page, statusFilter, mTabLayout2.getCurrentTab() == 1);
        // Block tab switching while a request is running
        ViewGroup tabs = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabs != null){
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setClickable(false);
            }
        }
    }

    @Override
    public void onEmpty() {
        mSrl.setRefreshing(false);
        ViewGroup tabs = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabs != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setClickable(true);
            }
        }
    }

    @Override
    public void onMyTasksLoaded(List<MyTaskList> data) {
        if (page == 1) {
            taskList.clear();
        }
        if (data.size() < 10) {
            adapter.setLoadMoreEnabled(false);
        } else {
            adapter.setLoadMoreEnabled(true);
        }
        page++;
        taskList.addAll(data);
        refreshAdapter();
    }

    @Override
    public void onRetry() {
        showToast("成功");
        page = 1;
        loadTasks();
    }

    @Override
    public void onLoadMore() {
        showToast("您已放弃该任务");
        page = 1;
        loadTasks();
    }


    private void refreshAdapter() {
        // The first result attaches the adapter; later results only notify it.
        if (mRv.getAdapter() == null) {
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private ReasonDialog reasonDialog;


    class MyTaskAdapter extends BaseRecyclerAdapter<MyTaskList> {

        public MyTaskAdapter(int layoutResId, List<MyTaskList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, int position) {
            MyTaskList item = getItem(position);
            TextView tvStatus = (TextView) holder.findView(R.id.tvStatus);
            TextView tvReason = (TextView) holder.findView(R.id.tvReason);
            tvReason.setVisibility(View.GONE);
            tvStatus.setBackgroundColor(0xffffffff);
            tvStatus.setTextColor(0xfffc7e7d);
            holder.setVisibility(R.id.llExtra, View.GONE);
            JSONObject content = item.getContent();
            // "doing" and "failcheck" show the action row, with continue and redo labels
            // respectively. The other statuses hide it and differ only in text color.
            if ("doing".equals(item.getStatus())) {
                tvStatus.setTextColor(0xff41bef2);
                holder.setVisibility(R.id.llExtra, View.VISIBLE);
                holder.setText(R.id.tvContinue, "继续任务");
            } else if ("waitcheck".equals(item.getStatus())) {
                holder.setVisibility(R.id.llExtra, View.GONE);
                tvStatus.setTextColor(0xffff6064);
            } else if ("done".equals(item.getStatus())) {
                holder.setVisibility(R.id.llExtra, View.GONE);
                tvStatus.setTextColor(0xff000000);
            } else if ("fail".equals(item.getStatus())) {
                holder.setVisibility(R.id.llExtra, View.GONE);
                tvStatus.setTextColor(0xffff6064);
            } else if ("failcheck".equals(item.getStatus())) {
                tvStatus.setTextColor(0xffff6064);
                holder.setVisibility(R.id.llExtra, View.VISIBLE);
                holder.setText(R.id.tvContinue, "重做任务");
            } else if ("waitdoing".equals(item.getStatus())) {
                holder.setVisibility(R.id.llExtra, View.GONE);
                tvStatus.setTextColor(0xfff2a42b);
            }
            // The status text comes from the content JSON, not from getStatus. content1 adds a
            // second line; content2 shows the reason line.
            String status = content.getString("status");
            String content1 = content.getString("content1");
            String content2 = content.getString("content2");
            StringBuffer sb = new StringBuffer();
            sb.append(status);
            if (!StringUtils.isEmpty(content1)) {
                tvStatus.setTextColor(0xfff2a42b);
                holder.setText(R.id.tvContinue, "继续任务");
                sb.append("\n" + content1);
            }
            // Applied after content1, so when both are set, content2's color and redo label win.
            if (!StringUtils.isEmpty(content2)) {
                tvStatus.setTextColor(0xffff6064);
                holder.setText(R.id.tvContinue, "重做任务");
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText("原因：" + content2);
            }
            tvStatus.setText(sb.toString());
            // Re-registered on every bind so taps on either button reach the listener set through
            // setItemListeners.
            holder.setItemClickListener(R.id.tvContinue, new BaseRecyclerAdapter.ItemClickListener());
            holder.setItemClickListener(R.id.tvGiveUp, new BaseRecyclerAdapter.ItemClickListener());

            TextView tvName = (TextView) holder.findView(R.id.tvName);
            StringBuffer title = new StringBuffer();
            // An unrecognised sell_type leaves the title empty apart from any progress suffix.
            if ("app".equals(item.getSell_type())) {
                title.append("手机app搜索");
            } else if ("app_ztc".equals(item.getSell_type())) {
                title.append("手机app直通车");
            } else if ("app_qrcode".equals(item.getSell_type())) {
                title.append("手机扫描二维码");
            } else if ("app_tkl".equals(item.getSell_type())) {
                title.append("手机淘口令");
            } else if ("other".equals(item.getSell_type())) {
                title.append("其他任务");
            }
            if (!StringUtils.isEmpty(item.getSet_status())) {
                // Built as HTML for Html.fromHtml. Example: set_status "2" and total_step "5" give
                // "（当前进度2/5）" with the 2 colored.
                title.append("（当前进度<font color=\"#fd7476\">" + item.getSet_status() + "</font>/" +
                        item.getTotal_step() + "）");
            }
            tvName.setText(Html.fromHtml(title.toString()));

            holder.setImageUrlWithPlaceholder(R.id.ivImage, item.getPic_url(), 0).
                    setText(R.id.tvID, "ID：" + item.getTask_id()).
                    setText(R.id.tvDesc, item.getTasks()).
                    setText(R.id.tvReward, item.getFunds() + "金币");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mytask;
    }

    @Override
    public void onOK() {
        if (mTabLayout2.getCurrentTab() == 0) {
            presenter.giveUp(mContext, pendingTaskId);
        } else {
            presenter.giveUpSuper(mContext, pendingTaskId);
        }
    }
    String pendingTaskId;
}
