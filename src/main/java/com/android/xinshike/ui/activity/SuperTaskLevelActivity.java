/*
 * Shows one multi-opponent task step. It asks the presenter for the step's details, builds one
 * block per opponent with instructions and screenshot slots, and lets the user pick a gallery
 * image for each slot before submitting. Every slot's bean sits in taskUploads, which the picker
 * result, the completeness check and the submit loop all share. A slot at position 0 must be
 * filled first, and later slots then wait out a 60-second countdown driven by CountDownHandler. A
 * second handler repaints the time left to the deadline every second, and presenter callbacks
 * drive the submit, success and give-up outcomes.
 */
package com.android.xinshike.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;
import com.android.xinshike.callback.SuperTaskDetailView;
import com.android.xinshike.entity.SuperTaskDetailBean;
import com.android.xinshike.entity.SuperTaskUpload;
import com.android.xinshike.entity.TaskUploadBean;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.presenter.SuperTaskDetailPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.CountDownDialog;
import com.android.xinshike.ui.dialog.ProgressDialog;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.DateUtil;
import com.android.xinshike.util.GlideUtil;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.util.SystemTool;
import com.android.xinshike.util.UploadUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuperTaskLevelActivity extends BaseActivity implements SuperTaskDetailView, OnButtonClick {

    private SuperTaskDetailPresenter presenter;
    /**
     * Null until the presenter delivers the details; the submit and open handlers return early
     * while it is null.
     */
    private SuperTaskDetailBean taskDetail;

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvReward)
    TextView mTvReward;
    @BindView(R.id.llLevel)
    LinearLayout mLlLevel;
    @BindView(R.id.tvID)
    TextView mTvID;
    @BindView(R.id.tvRequire)
    TextView mTvRequire;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.tvTimeRemain)
    TextView mTvTimeRemain;
    @BindView(R.id.tvOpen)
    TextView mTvOpen;
    private ProgressDialog loadingDialog;
    private CountDownDialog countDownDialog;

    RemainTimeHandler remainTimeHandler;
    private String taskType;
    private static final String TYPE_APP = "app";
    private static final String TYPE_ZTC = "app_ztc";
    private static final String TYPE_TKL = "app_tkl";
    private String currentStep;

    String taskId;
    /**
     * Set when a slot's upload link is tapped, and read back in onActivityResult to find which
     * bean and image view receive the picked picture; uploadIndex holds that slot's position.
     */
    TaskUploadBean currentUploadBean;
    ImageView currentUploadImage;
    CountDownHandler countDownHandler;
    /**
     * Seconds left before later slots can be picked; CountDownHandler lowers it once per second
     * until it reaches 0.
     */
    int countDownSeconds = 60;
    /**
     * Prevents a second tick chain, which would make the countdown run twice as fast.
     */
    boolean countDownStarted;
    int uploadIndex;
    /**
     * Becomes true once any slot at position 0 receives a picture; slots at later positions stay
     * locked until then.
     */
    boolean firstUploaded = false;
    /**
     * Every slot bean, in the order the slots were built; the picker result, the completeness
     * check and submit all walk this list.
     */
    List<TaskUploadBean> taskUploads;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Pending messages are removed so neither handler keeps re-posting itself after the screen
        // is gone.
        if (remainTimeHandler != null) {
            remainTimeHandler.removeCallbacksAndMessages(null);
        }
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_supertask_detail_level);
    }

    @Override
    protected void initData() {
        taskUploads = new ArrayList<>();
        // The launching intent must carry extras holding the id, type and step strings; the step
        // goes to the presenter and into the title.
        taskId = getIntent().getExtras().getString("id");
        taskType = getIntent().getExtras().getString("type");
        currentStep = getIntent().getExtras().getString("step");

        presenter = new SuperTaskDetailPresenter(this);
        presenter.loadSuperDetail(this, taskId, currentStep);

        // onSuperTaskDetailLoaded reaches this handler through updateRemainTime, so it must exist
        // before that callback runs.
        remainTimeHandler = new RemainTimeHandler(mTvTimeRemain);
        countDownHandler = new CountDownHandler(this);
    }

    /**
     * Builds the screen from the loaded details. For each opponent it inflates one block into
     * mLlLevel, fills the block's first-step area according to the sale type, and then appends one
     * slot per upload. Index 0 is the user's own task, and later indexes are rival tasks labelled
     * by letter.
     */
    @Override
    public void onSuperTaskDetailLoaded(final SuperTaskDetailBean data) {
        this.taskDetail = data;
        mTvID.setText(data.getTask_id());
        mTvRequire.setText(data.getTasks());
        // The reward amount is wrapped in a coloured font tag and rendered as HTML.
        mTvReward.setText(Html.fromHtml("<font color=\"#fd7476\">" + data.getFunds() + "</font>金币"));
        updateRemainTime();
        String sell_type = data.getSell_type();
        for (int index = 0; index < data.getOpponent().size(); index++) {
            SuperTaskUpload superTaskUpload = data.getOpponent().get(index);
            // Each block is a fresh inflation, so its ViewStub is still unused and can be inflated
            // once below.
            View view = getLayoutInflater().inflate(R.layout.include_super_task_level, null, false);
            mLlLevel.addView(view);
            TextView tvUseAccount = (TextView) view.findViewById(R.id.tvUseAccount);
            TextView tvFirstStep = (TextView) view.findViewById(R.id.tvFirstStep);
            TextView tvDetailInfo = (TextView) view.findViewById(R.id.tvDetailInfo);

            ViewStub stub = (ViewStub) view.findViewById(R.id.stub);
            LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.llStepContainer);
            tvDetailInfo.setText(Html.fromHtml(getResources().getString(R.string.detail_info1)));
            if (index == 0) {
                tvUseAccount.setText("请使用淘宝账号\"" + data.getWangwang() + "\"开始任务");

            } else {
                // Adding the index to 'A' gives the letter, and the char is joined to the string:
                // index 1 gives B, index 2 gives C.
                tvUseAccount.setText((char) ('A' + index) + "对手任务");
            }

            // For the command-text sale type the shared open link is hidden, and each block gets
            // its own copy link that puts that opponent's text on the clipboard and launches the
            // external app.
            if (TYPE_TKL.equals(sell_type)) {
                tvFirstStep.setText("复制" + (char) ('A' + index) + "对手淘口令，打开手机淘宝APP");
                mTvOpen.setVisibility(View.GONE);
                stub.setLayoutResource(R.layout.include_firststep_type2);
                View inflate = stub.inflate();
                TextView keyWord = (TextView) inflate.findViewById(R.id.tvKeyWord);
                TextView tvCopy = (TextView) inflate.findViewById(R.id.tvCopy);
                tvCopy.setText("复制淘口令并打开淘宝");
                final String talk = data.getOpponent().get(index).getTalk();
                keyWord.setText(talk);
                tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("text", talk));
                        showToast("已复制到剪贴板");
                        // A false result from startAppByPackageName is treated as the app being
                        // absent, so only a toast is shown.
                        if (!SystemTool.startAppByPackageName(SuperTaskLevelActivity.this, "com.taobao.taobao")) {
                            showToast("请先安装淘宝客户端");
                        }
                    }
                });
            } else {
                // 关键字搜索并点击任务
                if (index == 0) {
                    // Only the first block gets the search keyword view and an extra slot built
                    // from opponent_search; that slot sits at position 0 and enters taskUploads
                    // ahead of the block's own uploads.
                    stub.setLayoutResource(R.layout.include_firststep_type5);
                    View layout5 = stub.inflate();
                    TextView key = (TextView) layout5.findViewById(R.id.tvKeyWord);
                    key.setText(data.getOpponent_search_keyword());
                    key.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("text", data.getOpponent_search_keyword()));
                            showToast("已复制到剪贴板");
                            return true;
                        }
                    });
                    TaskUploadBean uploadBean = new TaskUploadBean();
                    uploadBean.setPic(data.getOpponent_search().getPic());
                    uploadBean.setType(data.getOpponent_search().getType());
                    uploadBean.setTitle(data.getOpponent_search().getTitle());
                    uploadBean.setContent(data.getOpponent_search().getContent());
                    View itemView = createUploadView(uploadBean, 0);
                    llContainer.addView(itemView);
                    taskUploads.add(uploadBean);
                } else {
                    // Later blocks hide their content area, so only their upload slots remain.
                    view.findViewById(R.id.llContent).setVisibility(View.GONE);
                }

                mTvOpen.setText("复制关键字并打开淘宝");
            }

            // Slot positions restart at 0 in every block, so each block's first upload also counts
            // as a first slot.
            for (int i = 0; i < superTaskUpload.getUploads().size(); i++) {
                TaskUploadBean item = superTaskUpload.getUploads().get(i);
                View itemView = createUploadView(item, i);
                llContainer.addView(itemView);
                taskUploads.add(item);
            }
        }

        // The title names the task kind from sell_type, and any type other than the two checked
        // falls to the last label. Progress is added as step over total steps: step 2 of 3 reads
        // 2/3, with the 2 coloured.
        StringBuffer title = new StringBuffer();
        if (TYPE_APP.equals(sell_type)) {
            title.append("搜索任务");
        } else if (TYPE_TKL.equals(sell_type)) {
            title.append("口令任务");
        } else {
            title.append("直通车任务");
        }
        title.append("（当前进度<font color=\"#fd7476\">" + currentStep + "</font>/" + data.getTotal_steps() + "）");
        mHeadbar.tvTitle.setText(Html.fromHtml(title.toString()));
    }


    /**
     * Builds one slot view for a bean and gives the bean a fresh key ending in .jpg, so a bean
     * passed here twice gets a new key each time. The position is shown as a 1-based task number,
     * so position 0 reads as task 1.
     */
    private View createUploadView(final TaskUploadBean taskUploadBean, final int position) {
        taskUploadBean.setKey(UploadUtil.generateKey() + ".jpg");
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_upload_pic, null, false);
        TextView tvUpload = (TextView) itemView.findViewById(R.id.tvUpload);
        TextView tvStepInfo = (TextView) itemView.findViewById(R.id.tvStepInfo);
        TextView tvStepTitle = (TextView) itemView.findViewById(R.id.tvStepTitle);
        final ImageView ivUpload = (ImageView) itemView.findViewById(R.id.ivUpload);
        GlideUtil.loadImage(this, taskUploadBean.getPic(), ivUpload, R.mipmap.icon_default_shot);
        tvStepInfo.setText(taskUploadBean.getContent());
        tvStepTitle.setText(Html.fromHtml("任务" + (position + 1) + "：" + (StringUtils.isEmpty(taskUploadBean.getTitle()) ? "" : taskUploadBean.getTitle())));
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentUploadBean = taskUploadBean;
                currentUploadImage = ivUpload;
                uploadIndex = position;
                // A tap has three outcomes. A later slot tapped before any first slot is filled
                // only shows a toast. While the countdown runs after the first pick, the countdown
                // dialog is shown instead. Otherwise the gallery picker opens with request code
                // 100, which onActivityResult handles.
                if (position > 0 && !firstUploaded) {
                    showToast("请按顺序上传截图");
                } else if (countDownSeconds > 0 && firstUploaded) {
                    // The dialog is created once and reused for every later showing.
                    if (countDownDialog == null) {
                        countDownDialog = createDialog("countdown", CountDownDialog.class);
                    }
                    countDownDialog.show(getSupportFragmentManager(), "countdown");
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                }
            }
        });
        return itemView;
    }

    /**
     * Only hides the loading dialog, if one was ever created; the screen content stays as it is.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError() {
        // This callback resubmits through submitSuperTask with the collected uploads and an empty
        // last argument. taskDetail must already be set.
        presenter.submitSuperTask(this, taskDetail.getTask_list_id(), taskUploads, currentStep, "");
    }

    /**
     * Expects a JSON object with a start_time field and passes it, coloured, as the msg extra to
     * CommitSuccessActivity; this screen is not finished here.
     */
    @Override
    public void showMessage(String json) {
        String start_time = JSONObject.parseObject(json).getString("start_time");
        Bundle bundle = new Bundle();
        bundle.putString("msg", "下一步任务将于<font color=\"#fd7476\">" + start_time + "</font>开始");
        openActivity(CommitSuccessActivity.class, bundle);
    }

    /**
     * Shows the give-up notice as a toast and closes the screen.
     */
    @Override
    public void showContent() {
        showToast("您已放弃该任务");
        finish();
    }

    /**
     * Shows the time left to the deadline as hours, minutes and seconds, then hands the deadline
     * to remainTimeHandler, which repaints every second. With 3,723,000 ms left: 1 hour, then the
     * remaining 123,000 ms give 2 minutes, and the remaining 3,000 ms give 3 seconds, so the label
     * reads 01 : 02 : 03. Hours do not wrap at 24.
     */
    private void updateRemainTime() {
        long taskMills = DateUtil.getTimeMills(taskDetail.getDeadline(), DateUtil.DEFAULT);
        long durationMills = taskMills - System.currentTimeMillis();
        // A deadline already passed shows all zeros, but the handler message below is still sent;
        // the handler shows zero and does not re-post.
        if (durationMills <= 0) {
            mTvTimeRemain.setText("任务剩余时间  00 : 00 : 00");
        } else {
            long hours = durationMills / (60 * 60 * 1000);
            long minuteReminder = durationMills - hours * 60 * 60 * 1000;
            long minutes = minuteReminder / (60 * 1000);
            long secondReminder = minuteReminder - minutes * 60 * 1000;
            long seconds = secondReminder / 1000;
            String minuteStr = String.format("%02d", minutes);
            String secondStr = String.format("%02d", seconds);
            String hourStr = String.format("%02d", hours);
            mTvTimeRemain.setText("任务剩余时间  " + hourStr + " : " + minuteStr + " : " + secondStr);
        }
        Message msg = remainTimeHandler.obtainMessage();
        // The deadline is boxed into a Long so the handler can unbox it from msg.obj.
        msg.obj = taskMills;
        msg.sendToTarget();
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("任务详情(当前)");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    /**
     * Handles the three clicks bound by id; when isFastClick returns true, the tap is dropped
     * entirely.
     */
    @OnClick({R.id.btnSubmit, R.id.tvOpen, R.id.tvGiveUp})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (taskDetail == null) {
                    return;
                }

                // Submit starts only when every slot holds a picked picture. The presenter is
                // given the total count and has its counters reset before each slot is handed to
                // uploadPic.
                if (isAllScreenshotsUploaded()) {
                    if (loadingDialog == null) {
                        loadingDialog = createDialog("loading", ProgressDialog.class);
                    }
                    // Keeps the same dialog fragment from being shown again while it is already
                    // up.
                    if (!loadingDialog.isVisible()) {
                        loadingDialog.show(getSupportFragmentManager(), "loading");
                    }
                    presenter.setTaskCount(taskUploads.size());
                    presenter.resetCounters();
                    for (TaskUploadBean item : taskUploads) {
                        presenter.uploadPic(this, item);
                    }
                }
                break;

            case R.id.tvOpen:
                if (taskDetail == null) {
                    return;
                }
                // Only the search sale type copies the keywords; other types just launch the app.
                if (TYPE_APP.equals(taskDetail.getSell_type())) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", taskDetail.getKeywords()));
                }
                if (!SystemTool.startAppByPackageName(this, "com.taobao.taobao")) {
                    showToast("请先安装淘宝客户端");
                }
                break;

            case R.id.tvGiveUp:
                // A new alert is created on every tap. onOK, this activity's OnButtonClick
                // callback, is where the presenter is asked to give up the task.
                SimpleAlertDialog alertDialog = createDialog("alert", SimpleAlertDialog.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "提醒");
                bundle.putString("content", "是否放弃任务?");
                bundle.putString("left", "取消");
                bundle.putString("right", "确定");
                alertDialog.setArguments(bundle);
                alertDialog.show(getSupportFragmentManager(), "alert");
                break;
        }
    }

    /**
     * Returns false with a toast at the first slot that has no picked picture; an empty or null
     * list counts as complete.
     */
    private boolean isAllScreenshotsUploaded() {
        if (taskUploads != null && taskUploads.size() > 0) {
            for (TaskUploadBean item : taskUploads) {
                if (!item.isScreen()) {
                    showToast("您还有图片未上传");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 100:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Asks the content resolver for the file path column of the picked image.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    // A provider that gives no row or no path column leaves the picture unpicked.
                    if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                        if (cursor != null) cursor.close();
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    // The tapped item's bean receives the path, and its view the image.
                    Iterator<TaskUploadBean> iterator = taskUploads.iterator();
                    while (iterator.hasNext()) {
                        TaskUploadBean bean = iterator.next();
                        // Matches by reference, so the tapped bean is found even if another bean
                        // holds equal values. If none matches, no slot changes, but the countdown
                        // logic below still runs.
                        if (bean == currentUploadBean) {
                            bean.setPic(picturePath);
                            bean.setScreen(true);
                            GlideUtil.loadImage(this, picturePath, currentUploadImage, R.mipmap.icon_default_shot);
                            break;
                        }
                    }
                    cursor.close();
                    // A pick into any position-0 slot unlocks later slots; while seconds remain,
                    // it also shows the countdown and starts the tick chain once.
                    if (uploadIndex == 0) {
                        firstUploaded = true;
                        if (countDownSeconds > 0) {
                            if (countDownDialog == null) {
                                countDownDialog = createDialog("countdown", CountDownDialog.class);
                            }
                            countDownDialog.show(getSupportFragmentManager(), "countdown");

                            if (!countDownStarted) {
                                countDownHandler.obtainMessage().sendToTarget();
                                countDownStarted = true;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A confirmed give-up goes to the presenter with the task id.
     */
    @Override
    public void onOK() {
        presenter.giveUpSuperTask(this, taskId);
    }

    @Override
    public void showLoading() {}

    /**
     * Ticks the countdown once per second through self-posted messages and holds the activity
     * weakly, so a pending message does not keep it alive. Starting from 60, the dialog shows 59
     * down to 0, and the message after 0 dismisses the dialog and ends the chain, about 60 seconds
     * after the first message.
     */
    static class CountDownHandler extends Handler {

        WeakReference<SuperTaskLevelActivity> activityRef;

        public CountDownHandler(SuperTaskLevelActivity activity) {
            activityRef = new WeakReference<SuperTaskLevelActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SuperTaskLevelActivity activity = activityRef.get();
            if (activity != null) {
                // dismissAllowingStateLoss lets the dismissal go through even if the tick arrives
                // after the activity has saved its state.
                if (activity.countDownSeconds == 0) {
                    if (activity.countDownDialog != null) {
                        activity.countDownDialog.dismissAllowingStateLoss();
                    }
                    return;
                }
                activity.countDownSeconds--;
                // The next tick is scheduled before the dialog update, and the text changes only
                // while the dialog is visible.
                sendMessageDelayed(obtainMessage(), 1000);
                if (activity.countDownDialog != null && activity.countDownDialog.isVisible()) {
                    activity.countDownDialog.showSeconds(activity.countDownSeconds + "");
                }
            }
        }
    }

    /**
     * Repaints the remaining-time label from the deadline in message.obj and holds the label
     * weakly. It re-posts itself one second later only while time remains, so the chain ends at
     * zero or once the label is gone.
     */
    static class RemainTimeHandler extends Handler {

        private WeakReference<TextView> viewRef;

        public RemainTimeHandler(TextView tvRemainTime) {
            viewRef = new WeakReference<TextView>(tvRemainTime);
        }

        @Override
        public void handleMessage(Message message) {
            TextView tvTimeRemain = viewRef.get();
            if (tvTimeRemain != null) {
                // message.obj must be a Long deadline on the same scale as
                // System.currentTimeMillis, as updateRemainTime sends it.
                long taskMills = (Long) message.obj;
                long durationMills = taskMills - System.currentTimeMillis();
                if (durationMills <= 0) {
                    tvTimeRemain.setText("任务剩余时间:  00 : 00 : 00");
                } else {
                    long hours = durationMills / (60 * 60 * 1000);
                    long minuteReminder = durationMills - hours * 60 * 60 * 1000;
                    long minutes = minuteReminder / (60 * 1000);
                    long secondReminder = minuteReminder - minutes * 60 * 1000;
                    long seconds = secondReminder / 1000;
                    String minuteStr = String.format("%02d", minutes);
                    String secondStr = String.format("%02d", seconds);
                    String hourStr = String.format("%02d", hours);
                    tvTimeRemain.setText("任务剩余时间  " + hourStr + " : " + minuteStr + " : " + secondStr);

                    // A new message is obtained to carry the same deadline into the next tick.
                    Message msg = this.obtainMessage();
                    msg.obj = taskMills;
                    this.sendMessageDelayed(msg, 1000);
                }
            }
        }
    }
}
