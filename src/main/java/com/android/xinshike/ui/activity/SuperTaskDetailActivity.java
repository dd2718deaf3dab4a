/*
 * Shows a super task's detail screen, collects one screenshot per upload slot from the gallery,
 * and submits them or gives the task up through SuperTaskDetailPresenter. initData reads the task
 * id, type and step from the launching intent and asks the presenter to load the detail, which
 * comes back through onSuperTaskDetailLoaded and builds the step views. Tapping an item's upload
 * label records which slot is pending, and onActivityResult stores the picked path on every
 * matching TaskUploadBean. Submit validates the slots, then uploads each bean, and the presenter's
 * reply reaches showMessage, which opens CommitSuccessActivity. Two weakly referenced handlers
 * drive the remaining-time clock and a 60-second pick countdown; onDestroy clears both.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;
import com.android.xinshike.callback.SuperTaskDetailView;
import com.android.xinshike.entity.SuperTaskDetailBean;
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
import com.android.xinshike.util.TextUtil;
import com.android.xinshike.util.UploadUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class SuperTaskDetailActivity extends BaseActivity
        implements SuperTaskDetailView,OnButtonClick {

    /**
     * Values of the detail's sell type; they choose which first-step layout is inflated into the
     * stub and how the title and buttons read.
     */
    private  static  final String SELL_TYPE_SEARCH = "app";
    private static final String SELL_TYPE_ZTC = "app_ztc";
    private static final String SELL_TYPE_QRCODE = "app_qrcode";
    private static final String SELL_TYPE_TKL = "app_tkl";

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvReward)
    TextView mTvReward;
    @BindView(R.id.tvTimeRemain)
    TextView mTvTimeRemain;
    @BindView(R.id.tvOpen)
    TextView mTvOpen;
    @BindView(R.id.tvUseAccount)
    TextView mTvUseAccount;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvDetailInfo1)
    TextView mTvDetailInfo1;
    @BindView(R.id.tvFirstStep)
    TextView mTvFirstStep;
    @BindView(R.id.ivImage)
    ImageView mIvImage;
    @BindView(R.id.tvWangWang)
    TextView mTvWangWang;
    @BindView(R.id.tvRequire)
    TextView mTvRequire;
    @BindView(R.id.tvID)
    TextView mTvID;
    @BindView(R.id.stub)
    ViewStub mStub;
    @BindView(R.id.llStepContainer)
    LinearLayout llStepContainer;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.etTKL)
    EditText etTkL;
    @BindView(R.id.llTKL)
    LinearLayout llTKL;

    /**
     * Null until the presenter delivers the detail, so the click handlers check it before use.
     */
    private SuperTaskDetailBean taskDetail;
    private String taskId;
    private String taskType;
    private SuperTaskDetailPresenter taskSubmitter;
    /**
     * Step number as a string, compared against "1", "2" and "3" to choose texts and the success
     * message.
     */
    private String step;
    private CountDownDialog countDownDialog;
    private ProgressDialog loadingDialog;
    /**
     * Type of the slot whose upload label was tapped last; onActivityResult matches beans by it,
     * so it must be set before the picker opens.
     */
    private String uploadType;
    /**
     * Image view of that same slot, which receives the picked picture.
     */
    private ImageView pendingImage;
    int pickCount;
    CountDownHandler countDownHandler;
    /**
     * Seconds left in the pick countdown; CountDownHandler lowers it by one per tick and stops at
     * zero.
     */
    int countDownSeconds = 60;
    /**
     * Stays false until the first picture is picked; while it is true and seconds remain, upload
     * taps show the countdown dialog instead of the picker.
     */
    boolean countDownEnabled = false;
    /**
     * Guards against starting a second tick chain, which would make the countdown run twice as
     * fast.
     */
    boolean countDownStarted;

    RemainTimeHandler remainTimeHandler;

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计-页面跳转
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Detaches the presenter and drops every queued message, so neither handler keeps ticking
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskSubmitter.detachView();
        if(remainTimeHandler != null){
            remainTimeHandler.removeCallbacksAndMessages(null);
        }
        if(countDownHandler != null){
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_supertask_detail);
    }

    /**
     * Creates the presenter before asking it to load; the handlers are built here too, because
     * updateTimeRemain and onActivityResult post to them.
     */
    @Override
    protected void initData() {
        taskId = getIntent().getExtras().getString("id");
        taskType = getIntent().getExtras().getString("type");
        step = getIntent().getExtras().getString("step");

        taskSubmitter = new SuperTaskDetailPresenter(this);
        taskSubmitter.loadSuperDetail(this,taskId,step);

        remainTimeHandler = new RemainTimeHandler(mTvTimeRemain);
        countDownHandler = new CountDownHandler(this);

        mTvDetailInfo1.setText(Html.fromHtml(getResources().getString(R.string.detail_info1)));

    }

    /**
     * Fills the header fields, then picks a first-step layout by sell type. Must run once per
     * activity: a ViewStub can be inflated only once, and the upload items are appended to
     * llStepContainer, so a second call would throw or duplicate them. Example title: sell type
     * "app_ztc", step "2" and 4 total steps give 搜索任务直通车任务（当前进度2/4）, with the 2 colored.
     */
    @Override
    public void onSuperTaskDetailLoaded(final SuperTaskDetailBean detail) {
        taskDetail = detail;

        mTvID.setText("任务ID："+detail.getTask_id());
        mTvRequire.setText(detail.getTasks());
        mTvReward.setText(Html.fromHtml("<font color=\"#fd7476\">"+detail.getFunds()+"</font>"+"金币"));
        mTvUseAccount.setText("请使用淘宝账号"+"\""+detail.getWangwang()+"\""+"开始任务");
        mTvWangWang.setText("掌柜名称："+detail.getSeller_wangwang());
        mTvPrice.setText(Html.fromHtml("宝贝价格：" + "<font color=\"#fd7476\">"+ detail.getPay_price() + "</font>" +"元"));
        GlideUtil.loadImage(this,detail.getPic_url(),mIvImage,R.mipmap.icon_default_goods);
        // Draws the clock immediately and posts the first tick to remainTimeHandler.
        updateTimeRemain();

        StringBuffer sb = new StringBuffer();
        String sell_type = detail.getSell_type();
        // Search and through-train tasks share one layout; through-train only appends its label to
        // the title.
        if(SELL_TYPE_SEARCH.equals(sell_type) || SELL_TYPE_ZTC.equals(sell_type)) {
            sb.append("搜索任务");
            if (SELL_TYPE_ZTC.equals(sell_type)) {
                sb.append("直通车任务");
            }

            mStub.setLayoutResource(R.layout.include_firststep_type1);
            mStub.inflate();

            // These ids exist only after the stub is inflated, which is why they are looked up
            // here and not bound as fields.
            TextView tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
            TextView tvCondition = (TextView) findViewById(R.id.tvCondition);

            tvKeyWord.setText (Html.fromHtml("关&nbsp;&nbsp;键&nbsp;&nbsp;词：    " + "<font color=\"#ff6064\">" + detail.getKeywords() + "</font>"));
            // A long press copies the keywords, so the user can paste them into the shopping app.
            tvKeyWord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", detail.getKeywords()));
                    showToast("已复制到剪贴板");
                    return true;
                }
            });
            tvCondition.setText ("筛选条件：  " + detail.getCondition());

            ImageView ivBus = (ImageView) findViewById(R.id.ivBus);
            GlideUtil.loadImage(this,detail.getPic_url(),ivBus,0);
        } else if(SELL_TYPE_TKL.equals(sell_type)){
            llTKL.setVisibility(View.VISIBLE);
            sb.append("淘口令任务");
            mTvOpen.setText("复制淘口令并打开淘宝");
            mTvOpen.setVisibility(View.GONE);

            mStub.setLayoutResource(R.layout.include_firststep_type2);
            mStub.inflate();

            mTvFirstStep.setText("复制以下淘口令，打开手机淘宝APP");

            final TextView tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
            TextView tvCopy = (TextView) findViewById(R.id.tvCopy);

            tvKeyWord.setText(detail.getTalk());
            tvCopy.setText("复制淘口令并打开淘宝");
            // Copies the code first, then tries to launch the app by package name, so the code is
            // already on the clipboard when the app opens.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", detail.getTalk());
                    clipboard.setPrimaryClip(clip);

                    showToast("已复制到剪贴板");

                    if(!SystemTool.startAppByPackageName(SuperTaskDetailActivity.this,"com.taobao.taobao")){
                        showToast("请先安装淘宝客户端");
                    }
                }
            });

            tvKeyWord.setText(detail.getTalk());

        } else if(SELL_TYPE_ZTC.equals(sell_type)){
            sb.append("直通车任务");
        }

        // The step number is wrapped in a font tag, and the whole string goes through
        // Html.fromHtml.
        sb.append ("（当前进度<font color=\"#fd7476\">").append(step).append ("</font>").append ("/" + detail.getTotal_steps()).append ("）");
        mHeadbar.tvTitle.setText(Html.fromHtml(sb.toString()));

        // One item per upload slot; the position gives the "任务N" label, starting at 1.
        for (int i = 0; i < detail.getUploads().size(); i++) {
            View viewStep = createUploadItem(detail.getUploads().get(i),i);
            llStepContainer.addView(viewStep);
        }

        // Step 3 replaces the open-button text and the first-step instructions with the cart or
        // favorites flow, overriding what the branch above set.
        if("3".equals(step)){
            mTvOpen.setText("点击进入淘宝");
            mTvFirstStep.setText(Html.fromHtml("打开手机淘宝app/购物车" + "<br/>"  + "<br/>" +
                    "从" +"<font color=\"#ff6064\">"+ "购物车" + "</font>" +"或" + "<font color=\"#ff6064\">" +"收藏夹" + "</font>" +
                    "里找到"+"<font color=\"#ff6064\">"+ "目标宝贝"+ "</font>"+"进行任务" ));
        }
    }

    /**
     * Builds one upload slot view and gives its bean a newly generated key ending in ".jpg". When
     * the bean has a specification image, a reference block is added, and three of its views open
     * that image full size through BigImageActivity with a shared-element transition named
     * "imageView".
     */
    private View createUploadItem(final TaskUploadBean bean,int position) {
        bean.setKey(UploadUtil.generateKey() + ".jpg");
        LinearLayout container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_upload_pic, llStepContainer, false);

        if(!StringUtils.isEmpty(bean.getSpecification())){
            View dz = LayoutInflater.from(this).inflate(R.layout.item_dianzan, llStepContainer, false);

            TextView tvDianZan = (TextView) dz.findViewById(R.id.tvDianZan);
            tvDianZan.setText("需要点赞或评论的项目\r（点击查看大图）");

            final ImageView ivDianZan = (ImageView) dz.findViewById(R.id.ivDianZan);

            // A single intent carrying the specification URL is built here and reused by all three
            // click listeners.
            final Intent intent = new Intent(this, BigImageActivity.class);
            String specification = bean.getSpecification();
            Bundle bundle = new Bundle();
            bundle.putString("picUrl",specification);
            intent.putExtras(bundle);
            ivDianZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SuperTaskDetailActivity.this, ivDianZan, "imageView");
                    ActivityCompat.startActivity(SuperTaskDetailActivity.this, intent, options.toBundle());
                }
            });

            TextUtil.addHyperlinks(tvDianZan,10,18,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SuperTaskDetailActivity.this, ivDianZan, "imageView");
                    ActivityCompat.startActivity(SuperTaskDetailActivity.this, intent, options.toBundle());
                }
            });

            dz.findViewById(R.id.tvExample).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SuperTaskDetailActivity.this, ivDianZan, "imageView");
                    ActivityCompat.startActivity(SuperTaskDetailActivity.this, intent, options.toBundle());
                }
            });

            GlideUtil.loadImage(this,bean.getSpecification(),ivDianZan,R.mipmap.icon_default_shot);

            // Inserted at child index 2, so item_upload_pic must have at least two children;
            // ViewGroup.addView throws when the index is past the child count.
            container.addView(dz,2);
        }

        TextView tvStepAction = (TextView) container.findViewById(R.id.tvUpload);
        TextView tvStepInfo = (TextView) container.findViewById(R.id.tvStepInfo);
        TextView tvStepTitle = (TextView) container.findViewById(R.id.tvStepTitle);

        final ImageView ivUpload = (ImageView) container.findViewById(R.id.ivUpload);

        GlideUtil.loadImage(this,bean.getPic(),ivUpload,R.mipmap.icon_default_shot);
        tvStepInfo.setText(bean.getContent());
        tvStepTitle.setText (Html.fromHtml("任务" + (position+1) + "：" + (StringUtils.isEmpty(bean.getTitle())?"":bean.getTitle())));

        // Tapping the label remembers this slot, then shows the countdown dialog while a countdown
        // is running; otherwise it opens the gallery with request code 100, which onActivityResult
        // handles.
        tvStepAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadType = bean.getType();
                pendingImage = ivUpload;
                if(countDownSeconds > 0 && countDownEnabled){
                    if(countDownDialog == null) {
                        countDownDialog =  createDialog("countdown",CountDownDialog.class);
                    }
                    countDownDialog.show(getSupportFragmentManager(),"countdown");
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                }
            }
        });

        return container;
    }

    /**
     * Only closes the loading dialog if it was ever created.
     */
    @Override
    public void showEmpty() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the task list id, the upload beans, the current step and the text typed into the
     * shared-code field to the presenter's submit call; it needs taskDetail to be loaded.
     */
    @Override
    public void showError() {
        taskSubmitter.submitSuperTask(this, taskDetail.getTask_list_id(), taskDetail.getUploads(),step,etTkL.getText().toString());
    }

    /**
     * Treats a reply that starts with "[" as a plain success; any other reply is parsed as a JSON
     * object.
     */
    @Override
    public void showMessage(String msg) {
        if(msg.startsWith("[")){
            Bundle bundle = new Bundle();
            bundle.putString("msg","提交成功，请耐心等待审核");
            openActivity(CommitSuccessActivity.class,bundle);
        } else {
            JSONObject reply = JSONObject.parseObject(msg);

            Bundle bundle = new Bundle();
            // start_time changes the message for step "1", for step "2" of a tkl task, and for
            // step "3" below. Every other case gets the plain waiting-for-review message.
            if (reply.containsKey("start_time") && "1".equals(step)) {
                bundle.putString("msg", "下一步任务将于"+"<font color=\"#fd7476\">"+reply.getString("start_time")+"</font>"+"后开始");
                openActivity(CommitSuccessActivity.class, bundle);
            }else if (reply.containsKey("start_time") && "2".equals(step)&& "app_tkl".equals(taskDetail.getSell_type())){
                bundle.putString("msg", "店铺回访任务将于"+"<font color=\"#fd7476\">"+reply.getString("start_time")+"</font>"+"后开始");
                openActivity(CommitSuccessActivity.class, bundle);
            }else if (!("3".equals(step) && reply.containsKey("start_time"))) {
                bundle.putString("msg", "提交成功，请耐心等待审核");
                openActivity(CommitSuccessActivity.class, bundle);
            }
            // Example: step "3" whose reply holds start_time skips the branch above and shows when
            // the coins arrive.
            if ("3".equals(step) && reply.containsKey("start_time")) {
                bundle.putString("msg", "金币到账时间将于"+"<font color=\"#fd7476\">"+reply.getString("start_time")+"</font>"+"后到账");
                openActivity(CommitSuccessActivity.class, bundle);
            }
        }
    }

    /**
     * Shows the gave-up toast and closes the screen.
     */
    @Override
    public void showContent() {
        showToast("您已放弃该任务");
        this.finish();
    }

    /**
     * Closes the screen and shows nothing.
     */
    @Override
    public void showLoading() {
        finish();
    }

    /**
     * Splits the time left until the deadline into zero-padded hours, minutes and seconds.
     * Example: 3,725,000 ms gives 1 h, then 125,000 ms gives 2 min, then 5,000 ms gives 5 s, shown
     * as 01 : 02 : 05. Hours are not wrapped at 24, so 90,000,000 ms shows 25.
     */
    private void updateTimeRemain() {
        long endTimeMills = DateUtil.getTimeMills(taskDetail.getDeadline(), DateUtil.DEFAULT);
        long remainMills = endTimeMills - System.currentTimeMillis();

        if(remainMills <= 0){
            mTvTimeRemain.setText("任务剩余时间  00 : 00 : 00");
        } else {
            long hour = remainMills / 3600000;
            remainMills -= hour * 60 * 60 * 1000;
            long min = remainMills / 60000;
            remainMills -= 60 * min * 1000;
            long second = remainMills / 1000;

            String strMin = String.format("%02d", min);
            String strSecond = String.format("%02d", second);
            String strHour = String.format("%02d", hour);

            mTvTimeRemain.setText("任务剩余时间  " + strHour + " : " + strMin + " : " + strSecond);
        }
        // Passes the end time, not the remaining time, so each tick can work out the remaining
        // time again from the current clock.
        Message msg = remainTimeHandler.obtainMessage();
        msg.obj = endTimeMills;
        msg.sendToTarget();
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("任务详情(当前)");
        mHeadbar.initLeftImage(new View.OnClickListener() { //返回监听
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    /**
     * isFastClick drops rapid repeat taps, so double-tapping cannot open two dialogs or start two
     * uploads.
     */
    @OnClick({R.id.tvGiveUp, R.id.btnSubmit, R.id.tvOpen})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvGiveUp:
                // The dialog's confirm button calls onOK, which asks the presenter to give the
                // task up.
                SimpleAlertDialog dialog = createDialog("alert",SimpleAlertDialog.class);
                Bundle data = new Bundle();
                data.putString("title", "提醒");
                data.putString("content", "是否放弃任务?");
                data.putString("left", "取消");
                data.putString("right", "确定");
                dialog.setArguments(data);
                dialog.show(getSupportFragmentManager(), "alert");
                break;
            case R.id.btnSubmit:
                if(taskDetail == null || !validateUploads()){
                    return;
                }

                // The loading dialog is created once and reused; the visibility check avoids
                // showing it twice.
                if(loadingDialog == null) {
                    loadingDialog = createDialog("loading", ProgressDialog.class);
                }
                if(!loadingDialog.isVisible()){
                    loadingDialog.show(getSupportFragmentManager(),"loading");
                }

                // The count and the counter reset are set on the presenter before any upload call
                // starts; each bean is then handed over one at a time.
                taskSubmitter.setTaskCount(taskDetail.getUploads().size());
                taskSubmitter.resetCounters();
                for (TaskUploadBean bean : taskDetail.getUploads()) {
                    taskSubmitter.uploadPic(this,bean);
                }
                break;
            case R.id.tvOpen:
                if(taskDetail == null){
                    return;
                }

                // Only plain search tasks copy their keywords before opening the app;
                // through-train tasks just open it.
                if(SELL_TYPE_SEARCH.equals(taskDetail.getSell_type())){
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", taskDetail.getKeywords()));
                }

                if(!SystemTool.startAppByPackageName(this,"com.taobao.taobao")){
                    showToast("请先安装淘宝客户端");
                }
                break;
        }
    }

    /**
     * Shared-code tasks need text in the input field. Every slot must have been marked by a
     * successful pick. A null or empty upload list passes.
     */
    private boolean validateUploads() {
        if(SELL_TYPE_TKL.equals(taskDetail.getSell_type())){
            if(StringUtils.isEmpty(etTkL)){
                showToast("请分享淘口令");
                return false;
            }
        }

        if (taskDetail.getUploads() != null && taskDetail.getUploads().size() > 0) {
            List<TaskUploadBean> uploads = taskDetail.getUploads();
            for (TaskUploadBean bean : uploads) {
                boolean screen = bean.isScreen();
                if (!screen) {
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

        // A cancelled pick or a missing result intent changes nothing, so the slot stays unmarked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode){
            // image picked from the gallery
            case 100:
                Uri originalUri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                // A provider that gives no row or no path column leaves the picture unpicked.
                if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                    if (cursor != null) cursor.close();
                    return;
                }
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));

                // Every bean whose type equals the pending type gets the path, so slots that share
                // a type all receive the same picture.
                for (TaskUploadBean bean : taskDetail.getUploads()) {
                    if (uploadType.equals(bean.getType())) {
                        bean.setPic(path);

                        bean.setScreen(true);
                        GlideUtil.loadImage(this, path, pendingImage, R.mipmap.icon_default_shot);
                    }
                }

                cursor.close();
                // When pickCount is zero, the countdown is enabled and its dialog is shown; the
                // tick chain starts only once, thanks to countDownStarted.
                if(pickCount == 0){
                    countDownEnabled = true;
                    if(countDownSeconds > 0){
                        if(countDownDialog == null) {
                            countDownDialog =  createDialog("countdown",CountDownDialog.class);
                        }
                        countDownDialog.show(getSupportFragmentManager(),"countdown");
                        if(!countDownStarted){
                            countDownHandler.obtainMessage().sendToTarget();
                            countDownStarted = true;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called from the give-up confirmation dialog; it uses the task id from the launching intent.
     */
    @Override
    public void onOK() {
        taskSubmitter.giveUpSuperTask(this,taskId);
    }

    /**
     * Holds the activity weakly, so a queued tick does not keep a finished activity in memory.
     * Each tick lowers the seconds and schedules the next one 1000 ms later, so starting at 60 the
     * dialog closes after about 60 seconds.
     */
    static class CountDownHandler extends Handler{

        WeakReference<SuperTaskDetailActivity> activityRef;

        public CountDownHandler(SuperTaskDetailActivity activity){
            activityRef = new WeakReference<SuperTaskDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SuperTaskDetailActivity activity = activityRef.get();
            if(activity != null){
                // At zero, the dialog is closed with state loss allowed, since the activity may
                // already have saved its state, and no further tick is scheduled.
                if(activity.countDownSeconds == 0){
                    if(activity.countDownDialog != null){
                        activity.countDownDialog.dismissAllowingStateLoss();
                    }
                    return;
                }
                activity.countDownSeconds--;
                sendMessageDelayed(obtainMessage(),1000);

                // The dialog text is refreshed only while the dialog is showing; the counting goes
                // on even when it is hidden.
                if(activity.countDownDialog != null && activity.countDownDialog.isVisible()){
                    activity.countDownDialog.showSeconds("" + activity.countDownSeconds);
                }
            }
        }
    }

    /**
     * Re-renders the clock once a second from the end time carried in the message. It holds the
     * label weakly and stops scheduling once the deadline has passed or the label is gone.
     */
    static class RemainTimeHandler extends Handler {

        private WeakReference<TextView> textViewRef;

        public RemainTimeHandler(TextView tvTimeRemain){
            textViewRef = new WeakReference<TextView>(tvTimeRemain);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView view = textViewRef.get();
            if(view != null){
                long endTimeMills = (long) msg.obj;
                long remainMills = endTimeMills - System.currentTimeMillis();

                if(remainMills <= 0){
                    view.setText("任务剩余时间:  00 : 00 : 00");
                } else {
                    long hour = remainMills / 3600000;
                    remainMills -= hour * 60 * 60 * 1000;
                    long min = remainMills / 60000;
                    remainMills -= 60 * min * 1000;
                    long second = remainMills / 1000;

                    String strMin = String.format("%02d", min);
                    String strSecond = String.format("%02d", second);
                    String strHour = String.format("%02d", hour);

                    view.setText("任务剩余时间  " + strHour + " : " + strMin + " : " + strSecond);

                    // A new message is needed each time, because the one being handled is recycled
                    // after handleMessage returns.
                    Message newMsg = obtainMessage();
                    newMsg.obj = endTimeMills;
                    sendMessageDelayed(newMsg,1000);
                }
            }
        }
    }
}
