/*
 * Shows one task's details for the id passed in the "id" intent extra. initView starts a single
 * request through RetrofitSerVice and keeps its subscription in a CompositeSubscription, which
 * onDestroy cancels. The response string is parsed into MyTaskInfo and handed to bindTaskInfo.
 * That method fills the text views, partly masks the seller name, turns the status code into text
 * and fills a two-column grid of uploaded pictures.
 */
package com.android.xinshike.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xinshike.R;
import com.android.xinshike.entity.MyTaskInfo;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.ui.view.NestRecyclerView;
import com.android.xinshike.util.DensityUtils;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MyTaskDetailActivity extends BaseActivity {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvId)
    TextView mTvId;
    @BindView(R.id.tvSellerName)
    TextView mTvSellerName;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvSubmitTIme)
    TextView mTvSubmitTIme;
    @BindView(R.id.tvType)
    TextView mTvType;
    @BindView(R.id.tvKeyWord)
    TextView mTvKeyWord;
    @BindView(R.id.tvRange)
    TextView mTvRange;
    @BindView(R.id.tvDeliver)
    TextView mTvDeliver;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.tvSort)
    TextView mTvSort;
    @BindView(R.id.rv)
    NestRecyclerView mRv;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    List<String> pictures;
    private TaskPictureAdapter adapter;
    /**
     * Holds the detail request so that onDestroy can cancel it. It is created in initView, which
     * onDestroy relies on.
     */
    CompositeSubscription subscriptions;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_task_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("任务进度详情");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTaskDetailActivity.this.finish();
            }
        }, R.mipmap.icon_back);
    }

    @Override
    protected void initView() {
        pictures = new ArrayList<>();
        subscriptions = new CompositeSubscription();
        String id = getIntent().getStringExtra("id");
        subscriptions.add(RetrofitSerVice.getInstance(this).getMyTaskDetail(this, id)
                .subscribe(new ProgressSubscriber<String>(this, true) {

                    @Override
                    public void onNext(String s) {
                        parseTaskInfo(s);
                    }

                    // getBean turns the JSON response string into a MyTaskInfo, which is then
                    // bound straight to the views.
                    public void parseTaskInfo(String s) {
                        MyTaskInfo taskInfo = FastJSONParser.getBean(s, MyTaskInfo.class);
                        bindTaskInfo(taskInfo);
                    }
                }));
        adapter = new TaskPictureAdapter(R.layout.item_picture, pictures);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // 10dp is converted to pixels once and used as spacing on all four sides of every picture
        // cell.
        int dp = DensityUtils.dip2px(this, 10.0F);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(dp, dp, dp, dp);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(manager);
    }

    /**
     * All text views are filled from the one MyTaskInfo. The adapter is only attached at the end,
     * once the pictures list has been filled.
     */
    private void bindTaskInfo(MyTaskInfo taskInfo) {
        mTvId.setText(taskInfo.getNum_id());
        String sellerName = taskInfo.getTb_sell_name();
        // mask every second character of the seller name
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < sellerName.length(); i++) {
            char c = sellerName.charAt(i);
            // Odd indexes are replaced: "abcde" becomes "a*c*e" and "ab" becomes "a*".
            if (i % 2 > 0) {
                stringBuffer.append("*");
            } else {
                stringBuffer.append(c);
            }
        }
        mTvSellerName.setText(stringBuffer.toString());
        // A status code outside the five listed leaves the status text empty.
        String status = "";
        if ("doing".equals(taskInfo.getStatus())) {
            status = "正在进行";
        } else if ("waitcheck".equals(taskInfo.getStatus())) {
            status = "待审核";
        } else if ("done".equals(taskInfo.getStatus())) {
            status = "已完成";
        } else if ("fail".equals(taskInfo.getStatus())) {
            status = "失败";
        } else if ("failcheck".equals(taskInfo.getStatus())) {
            status = "审核失败";
        }
        mTvStatus.setText(status);
        // An empty submit time shows the "not yet submitted" text instead of a blank.
        if (StringUtils.isEmpty(taskInfo.getSubmit_time())) {
            mTvSubmitTIme.setText("暂未提交");
        } else {
            mTvSubmitTIme.setText(taskInfo.getSubmit_time());
        }
        mTvType.setText(taskInfo.getRequirement_type());
        mTvKeyWord.setText(taskInfo.getKey_words());
        mTvRange.setText(taskInfo.getRand_price());
        // An empty search area is shown as "全国".
        mTvDeliver.setText(StringUtils.isEmpty(taskInfo.getSearch_area()) ? "全国" : taskInfo.getSearch_area());
        mTvAccount.setText(taskInfo.getWangwang());
        mTvSort.setText(taskInfo.getSearch_type());
        // Pictures are appended to the shared list before the adapter is attached, so the first
        // layout already holds every picture.
        pictures.addAll(taskInfo.getUpload());
        mTvStartTime.setText(taskInfo.getStart_time());
        mRv.setAdapter(adapter);
    }

    class TaskPictureAdapter extends BaseRecyclerAdapter<String> {

        public TaskPictureAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, int position) {
            // Each cell loads the picture URL into ivImage and shows the default image as its
            // placeholder.
            helper.setImageUrlWithPlaceholder(R.id.ivImage, data.get(position), R.mipmap.icon_default_result);
        }
    }
}
