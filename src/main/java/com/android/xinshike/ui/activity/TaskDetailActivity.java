/*
 * Shows one task's details, guides the user through its steps by sell type, collects a gallery
 * screenshot for each upload step, and hands uploading, submitting and giving up to TaskPresenter.
 * The presenter loads the detail and calls back into onTaskDetailLoaded, which builds the header,
 * the first-step block and one row per upload. Picking an image stores its path on the matching
 * TaskUploadBean; the submit button then uploads every bean and the presenter's later callbacks
 * submit the task or open the success screen. Two handlers drive timers: one redraws the task
 * deadline every second, the other runs a 60-second wait after the first screenshot that blocks
 * later steps.
 */
package com.android.xinshike.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.R;
import com.android.xinshike.presenter.TaskPresenter;
import com.android.xinshike.callback.TaskDetailView;
import com.android.xinshike.entity.TaskDetailBean;
import com.android.xinshike.entity.TaskUploadBean;
import com.android.xinshike.interfaces.OnButtonClick;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.dialog.CountDownDialog;
import com.android.xinshike.ui.dialog.SimpleAlertDialog;
import com.android.xinshike.ui.dialog.ProgressDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.util.GlideUtil;
import com.android.xinshike.util.ImageUtil;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StorageUtils;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.util.SystemTool;
import com.android.xinshike.util.TextUtil;
import com.android.xinshike.util.UploadUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Acts as the presenter's TaskDetailView and as the OnButtonClick listener of the give-up
 * confirmation dialog. Views are bound through ButterKnife annotations; most other fields are
 * state shared between click handlers, onActivityResult and the two handlers.
 */
public class TaskDetailActivity extends BaseActivity implements TaskDetailView,
        OnButtonClick {
    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.tvID)
    TextView mTvID;
    @BindView(R.id.tvRequire)
    TextView mTvRequire;
    @BindView(R.id.tvMin)
    TextView mTvMin;
    @BindView(R.id.tvSec)
    TextView mTvSec;
    @BindView(R.id.ivImage)
    ImageView mIvImage;
    @BindView(R.id.tvWangWang)
    TextView mTvWangWang;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvReward)
    TextView mTvReward;
    @BindView(R.id.tvUseAccount)
    TextView mTvUseAccount;
    @BindView(R.id.stub)
    ViewStub mStub;
    @BindView(R.id.tvGiveUp)
    TextView mTvGiveUp;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.tvOpen)
    TextView mTvOpen;
    @BindView(R.id.tvDetailInfo1)
    TextView mTvDetailInfo1;
    @BindView(R.id.llStepContainer)
    LinearLayout llStepContainer;
    /**
     * Null until onTaskDetailLoaded runs, so the click handlers check it before use.
     */
    private TaskDetailBean taskDetail;

    private TaskPresenter presenter;
    private String taskId;
    private String taskType;
    private ProgressDialog loadingDialog;
    private CountDownDialog countDownDialog;
    private static final String TYPE_APP = "app";
    private static final String TYPE_ZTC = "app_ztc";
    private static final String TYPE_QRCODE = "app_qrcode";
    private static final String TYPE_TKL = "app_tkl";
    private static final String TYPE_OTHER = "app_other";
    /**
     * uploadType, currentUploadImage and currentStepIndex are set when an upload row is tapped and
     * read back in onActivityResult, which has no other way to know which row picked the image.
     */
    private String uploadType;
    private ImageView currentUploadImage;
    private int currentStepIndex;
    /**
     * countdownHandler runs the post-first-screenshot wait; timerHandler redraws the deadline
     * minutes and seconds.
     */
    private CountdownHandler countdownHandler;
    private CountdownTextHandler timerHandler;
    @BindView(R.id.tvFirstStep)
    TextView mTvFirstStep;
    /**
     * Keeps a second first-step screenshot from posting another countdown message and doubling the
     * tick rate.
     */
    private boolean countdownStarted;
    /**
     * Filled only when the QR code image finishes loading; the open button saves it to the gallery
     * only when it is non-null.
     */
    private Bitmap qrBitmap;
    @BindView(R.id.llTKL)
    LinearLayout llTKL;
    @BindView(R.id.etTKL)
    EditText etTkL;

    /**
     * Paired with onPause so Umeng analytics can record the page session.
     */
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
        // Removing pending messages stops both timers from posting further ticks once the activity
        // is gone.
        presenter.detachView();
        if(timerHandler != null){
            timerHandler.removeCallbacksAndMessages(null);
        }
        if(countdownHandler != null){
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if(qrBitmap != null){
            qrBitmap = null;
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_task_detail);
    }

    /**
     * Requires the launching intent to carry extras with an "id" string, which is used both to
     * load the detail and to build the deadline preference key.
     */
    @Override
    protected void initData() {
        taskId = getIntent().getExtras().getString("id");
        taskType = getIntent().getExtras().getString("type");
        presenter = new TaskPresenter(this);
        presenter.loadTaskDetail(this, taskId);
        // CountdownTextHandler looks up tvMin and tvSec in its constructor, so the content view
        // must already be set when it is created.
        timerHandler = new CountdownTextHandler(this);
        countdownHandler = new CountdownHandler(this);
        mTvDetailInfo1.setText(Html.fromHtml(getResources().getString(R.string.detail_info1)));
    }

    /**
     * Builds the whole screen from the loaded detail. mStub is a ViewStub, which can be inflated
     * only once, so this must run once per activity; a second call would throw from inflate().
     */
    @Override
    public void onTaskDetailLoaded(final TaskDetailBean detail) {
        taskDetail = detail;
        mTvID.setText("任务ID：" + detail.getTask_id());
        mTvRequire.setText(detail.getTasks());
        mTvWangWang.setText("掌柜名称：" + detail.getSeller_wangwang());
        mTvPrice.setText(Html.fromHtml("宝贝价格：<font color=\"#fd7476\">" + detail.getPay_price() + "</font>元"));
        mTvReward.setText(Html.fromHtml("<font color=\"#fd7476\">" + detail.getFunds() + "</font>金币"));
        GlideUtil.loadImage(this, detail.getPic_url(), mIvImage, R.mipmap.icon_default_goods);
        mTvUseAccount.setText("请使用淘宝账号\"" + detail.getWangwang() + "\"开始任务");
        // Reads the stored deadline and starts the per-second deadline redraw.
        updateCountdown();
        String sell_type = detail.getSell_type();
        // Each sell type inflates its own first-step layout into the stub and wires that layout's
        // views; any type not matched by the four checks gets the type4 layout.
        if(TYPE_APP.equals(sell_type)){
            mStub.setLayoutResource(R.layout.include_firststep_type1);
            mStub.inflate();
            TextView tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
            TextView tvCondition = (TextView) findViewById(R.id.tvCondition);
            LinearLayout llBus = (LinearLayout) findViewById(R.id.llBus);
            tvKeyWord.setText(Html.fromHtml("关&nbsp;&nbsp;键&nbsp;&nbsp;词：<font color=\"#ff6064\">" + detail.getKeywords() + "</font>"));
            // A long press copies the plain keywords, not the HTML-formatted label, to the
            // clipboard.
            tvKeyWord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", detail.getKeywords());
                    clipboard.setPrimaryClip(clip);
                    showToast("已复制到剪贴板");
                    return true;
                }
            });
            // This type shares include_firststep_type1 with the ZTC type but has no promotion
            // image, so that block is hidden.
            llBus.setVisibility(View.GONE);
            tvCondition.setText("筛选条件：" + detail.getCondition());
        }else if(TYPE_TKL.equals(sell_type)){
            llTKL.setVisibility(View.VISIBLE);
            mTvOpen.setVisibility(View.GONE);
            mStub.setLayoutResource(R.layout.include_firststep_type2);
            mStub.inflate();
            mTvFirstStep.setText("复制以下淘口令，打开手机淘宝APP");
            TextView tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
            TextView tvCopy = (TextView) findViewById(R.id.tvCopy);
            tvKeyWord.setText(detail.getTalk());
            tvCopy.setText("复制淘口令并打开淘宝");
            // Copies the share text and then tries to launch the Taobao app by package name,
            // showing a toast if it cannot be started.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", detail.getTalk());
                    clipboard.setPrimaryClip(clip);
                    showToast("已复制到剪贴板");
                    if(!SystemTool.startAppByPackageName(TaskDetailActivity.this, "com.taobao.taobao")){
                        showToast("请先安装淘宝客户端");
                    }

                }
            });
            tvKeyWord.setText(detail.getTalk());
        }else if(TYPE_QRCODE.equals(sell_type)){
            mTvOpen.setText("保存二维码并打开淘宝");
            mStub.setLayoutResource(R.layout.include_firststep_type3);
            mStub.inflate();
            mTvFirstStep.setText("截图或下载二维码，打开手机淘宝APP扫码");
            final ImageView qrCodeImage = (ImageView) findViewById(R.id.ivQRCode);
            // Loaded as a Bitmap rather than straight into the view so the same bitmap can be kept
            // in qrBitmap for saving from the open button.
            Glide.with(this).load(detail.getQrcode_pic()).asBitmap().into((new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    if(resource != null){
                        qrBitmap = resource;
                        qrCodeImage.setImageBitmap(resource);
                    }
                }
            }));
        }else if(TYPE_ZTC.equals(sell_type)){
            // Same layout as the plain app type, but the promotion image is shown and opens full
            // size when tapped.
            mStub.setLayoutResource(R.layout.include_firststep_type1);
            mStub.inflate();
            TextView tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
            TextView tvCondition = (TextView) findViewById(R.id.tvCondition);
            final ImageView ztcImage = (ImageView) findViewById(R.id.ivBus);
            tvKeyWord.setText(Html.fromHtml("关  键  词：<font color=\"#ff6064\">" + detail.getKeywords() + "</font>"));
            // Without a picture URL the image view keeps whatever the layout gives it, but it
            // stays clickable and passes the empty URL on.
            if (!StringUtils.isEmpty(detail.getZtc_pic())) {
                GlideUtil.loadImage(this, detail.getZtc_pic(), ztcImage, R.mipmap.icon_default_goods);
            }
            // Opens BigImageActivity with a shared-element transition named "imageView" from the
            // tapped thumbnail.
            ztcImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ztc_pic = detail.getZtc_pic();
                    Bundle bundle = new Bundle();
                    bundle.putString("picUrl", ztc_pic);
                    Intent intent = new Intent(TaskDetailActivity.this, BigImageActivity.class);
                    intent.putExtras(bundle);
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(TaskDetailActivity.this, ztcImage, "imageView");
                    ActivityCompat.startActivity(TaskDetailActivity.this, intent, options.toBundle());
                }
            });
            tvKeyWord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", detail.getKeywords());
                    clipboard.setPrimaryClip(clip);
                    showToast("已复制到剪贴板");
                    return true;
                }
            });
            tvCondition.setText("筛选条件：" + detail.getCondition());
        }else{
            mTvOpen.setText("打开淘宝");
            mStub.setLayoutResource(R.layout.include_firststep_type4);
            mStub.inflate();
            TextView tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
        }



        // Adds one row per upload step in list order; index 0 is the find-the-item screenshot step
        // that gates all later steps.
        for(int index = 0; index < detail.getUploads().size(); index++){
            final TaskUploadBean bean = detail.getUploads().get(index);
            final int stepIndex = index;
            final String bigImageUrl;
            // Each bean gets its own key from UploadUtil.generateKey with ".jpg" appended; this is
            // reassigned every time the detail is loaded.
            bean.setKey(UploadUtil.generateKey() + ".jpg");
            // Inflated with attachToRoot false so the optional like/comment block can be inserted
            // before the row is added to the container.
            final LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_upload_pic, llStepContainer,false);
            // A non-empty specification URL adds a block showing the item to like or comment on;
            // its image, a link span in its label and its example text all open the same full-size
            // view.
            if(!StringUtils.isEmpty(bean.getSpecification())){
                View dianZan = LayoutInflater.from(this).inflate(R.layout.item_dianzan, llStepContainer, false);
                final TextView tvDianZan = (TextView) dianZan.findViewById(R.id.tvDianZan);
                tvDianZan.setText("需要点赞或评论的项目\r（点击查看大图）");
                final ImageView ivDianZan = (ImageView) dianZan.findViewById(R.id.ivDianZan);
                final Intent bigImageIntent = new Intent(this, BigImageActivity.class);
                bigImageUrl = bean.getSpecification();
                Bundle bundle = new Bundle();
                bundle.putString("picUrl", bigImageUrl);
                bigImageIntent.putExtras(bundle);
                ivDianZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(TaskDetailActivity.this, ivDianZan, "imageView");
                        ActivityCompat.startActivity(TaskDetailActivity.this, bigImageIntent, options.toBundle());
                    }
                });
                // Characters 10 to 18 of the label, which begin right after the ten-character
                // prompt, are handed to TextUtil.addHyperlinks with the same open-image handler.
                TextUtil.addHyperlinks(tvDianZan, 10, 18, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(TaskDetailActivity.this, ivDianZan, "imageView");
                        ActivityCompat.startActivity(TaskDetailActivity.this, bigImageIntent, options.toBundle());
                    }
                });
                dianZan.findViewById(R.id.tvExample).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(TaskDetailActivity.this, ivDianZan, "imageView");
                        ActivityCompat.startActivity(TaskDetailActivity.this, bigImageIntent, options.toBundle());
                    }
                });
                GlideUtil.loadImage(this, bean.getSpecification(), ivDianZan, R.mipmap.icon_default_shot);
                // Inserted as child 2 of the row so the block sits at a fixed position within the
                // row layout.
                item.addView(dianZan, 2);
            }

            TextView tvUpload = (TextView) item.findViewById(R.id.tvUpload);
            TextView tvStepInfo = (TextView) item.findViewById(R.id.tvStepInfo);
            TextView tvStepTitle = (TextView) item.findViewById(R.id.tvStepTitle);
            final ImageView uploadImage = (ImageView) item.findViewById(R.id.ivUpload);
            String substring = bean.getPic();
            GlideUtil.loadImage(this, substring, uploadImage, R.mipmap.icon_default_shot);
            tvStepInfo.setText(bean.getContent());
            String title = StringUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
            tvStepTitle.setText(Html.fromHtml("任务" + (index + 1) + "：" + title));
            // Handles a tap on a row's upload button: it records which row is active, applies the
            // gating rules, then opens the gallery picker with request code 100.
            tvUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are recorded before the checks below, so a rejected tap still changes
                    // the remembered row.
                    uploadType = bean.getType();
                    currentUploadImage = uploadImage;
                    currentStepIndex = stepIndex;
                    // Later steps stay locked until the first step's screenshot has been picked.
                    if(stepIndex > 0 && !hasFirstScreenshot){
                        showToast("请先上传找到宝贝截图");
                        return;
                    }
                    // While the post-first-screenshot wait is still above zero, later steps only
                    // reopen the countdown dialog. For example, 20 seconds after the first pick,
                    // countdownSeconds is 40 and the tap is refused.
                    if(countdownSeconds > 0 && stepIndex > 0){
                        if(countDownDialog == null){
                            countDownDialog = createDialog("countdown", CountDownDialog.class);
                        }
                        countDownDialog.show(getSupportFragmentManager(), "countdown");
                        return;
                    }
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intentFromGallery, 100);
                }
            });
            // Rows are appended in loop order, so on screen they follow the upload list.
            llStepContainer.addView(item);
        }
    }

    /**
     * Called by the presenter; here it only closes the loading dialog if one was created.
     */
    @Override
    public void showEmpty() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called by the presenter; here it submits the task with the task list id, every upload bean
     * and the current share-text input.
     */
    @Override
    public void showError() {
        presenter.submitTask(this, taskDetail.getTask_list_id(), taskDetail.getUploads(), etTkL.getText().toString());
    }

    /**
     * Called by the presenter; opens CommitSuccessActivity with a message and type 1 in the
     * bundle.
     */
    @Override
    public void showContent() {
        Bundle bundle = new Bundle();
        bundle.putString("msg", "提交成功，请在“我的任务”中查看商家审核及奖励发放情况");
        bundle.putInt("type", 1);
        openActivity(CommitSuccessActivity.class, bundle);

    }

    /**
     * Called by the presenter after giving up; shows a toast and closes the screen.
     */
    @Override
    public void showLoading() {
        showToast("您已放弃该任务");
        finish();
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("任务详情");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    /**
     * Shared handler for the give-up, submit and open buttons; isFastClick drops rapid repeat taps
     * before any action.
     */
    @OnClick({R.id.tvGiveUp, R.id.btnSubmit, R.id.tvOpen})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Asks for confirmation; the dialog's confirm button reaches onOK, which asks the
            // presenter to give up the task.
            case R.id.tvGiveUp:
                //放弃任务
                SimpleAlertDialog alert = createDialog("alert", SimpleAlertDialog.class);
                Bundle args = new Bundle();
                args.putString("title", "提醒");
                args.putString("content", "是否放弃任务?");
                args.putString("left", "取消");
                args.putString("right", "确定");
                alert.setArguments(args);
                alert.show(getSupportFragmentManager(), "alert");
                break;
            // Submitting first uploads every screenshot: the presenter is told how many uploads to
            // expect and its counters are reset before each bean is sent.
            case R.id.btnSubmit:
                //提交任务

                if (taskDetail != null && validateUploads()) {
                    if(loadingDialog == null){
                        loadingDialog = createDialog("loading", ProgressDialog.class);
                    }
                    // Reusing one dialog instance and checking isVisible avoids showing the
                    // loading dialog twice on a repeated submit.
                    if (!loadingDialog.isVisible()) {
                        loadingDialog.show(getSupportFragmentManager(), "loading");
                    }
                    // The count must be set and counters reset before the loop, since the uploads
                    // are started right after.
                    presenter.setTaskCount(taskDetail.getUploads().size());
                    presenter.resetCounters();
                    for (TaskUploadBean bean : taskDetail.getUploads()) {
                        presenter.uploadPic(this, bean);
                    }
                }
                break;
            // Prepares the step for the user, copying keywords or saving the QR image depending on
            // type, and then tries to open Taobao.
            case R.id.tvOpen:
                if(taskDetail != null){
                    // If the QR bitmap has not loaded yet, the QR type skips saving and still goes
                    // straight to launching the app.
                    if(TYPE_APP.equals(taskDetail.getSell_type())){
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", taskDetail.getKeywords());
                        clipboard.setPrimaryClip(clip);
                    }else if(TYPE_QRCODE.equals(taskDetail.getSell_type()) && qrBitmap != null){
                        //保存图片
                        String path = "" + StorageUtils.getOwnCacheDirectory(this, "taskhelper");

                        ImageUtil.saveImageToGallery(this, qrBitmap,
                                path, "二维码" + taskDetail.getTask_id() + ".png");
                        Toast.makeText(this, "已经成功保存在"+ path + "路径下", Toast.LENGTH_LONG).show();
                    }else if(TYPE_ZTC.equals(taskDetail.getSell_type())){
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", taskDetail.getKeywords());
                        clipboard.setPrimaryClip(clip);
                    }
                    // Runs for every sell type once the detail is loaded, after any copy or save
                    // above.
                    if(!SystemTool.startAppByPackageName(this, "com.taobao.taobao")){
                        showToast("请先安装淘宝客户端");
                    }
                }

        }
    }

    /**
     * Returns false and shows a toast on the first unmet requirement. A null or empty upload list
     * passes, as does a list where every bean is marked as having a screenshot.
     */
    private boolean validateUploads() {
        // Only the share-text type requires the share text field to be filled.
        if(TYPE_TKL.equals(taskDetail.getSell_type()) && StringUtils.isEmpty(etTkL)){
            showToast("请分享淘口令");
            return false;
        }

        if (taskDetail.getUploads() != null
                && taskDetail.getUploads().size() > 0) {
            for (TaskUploadBean bean : taskDetail.getUploads()) {
                if (!bean.isScreen()) {
                    showToast("您还有图片未上传");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Seconds of forced wait after the first screenshot; CountdownHandler lowers it to 0, and
     * upload rows for later steps check it.
     */
    private int countdownSeconds = 60;
    /**
     * Set when step 0's image is picked; upload rows for later steps are refused until then.
     */
    private boolean hasFirstScreenshot = false;

    /**
     * Handles the gallery pick started by an upload row with request code 100. The picked image's
     * file path is read from the media store DATA column.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing result data leaves everything unchanged.
        if (RESULT_OK == resultCode && data != null) {
            if (requestCode == 100) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // A provider that gives no row or no path column leaves the picture unpicked.
                if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                    if (cursor != null) cursor.close();
                    return;
                }
                // Repeated here after the guard above has confirmed the column exists and the
                // cursor is on its first row.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imagePath = cursor.getString(columnIndex);
                // Every bean whose type equals the remembered uploadType gets this path and is
                // marked as having a screenshot, so beans sharing a type are filled together;
                // uploadType must be non-null here.
                for (TaskUploadBean bean : taskDetail.getUploads()) {
                    if (uploadType.equals(bean.getType())) {
                        bean.setPic(imagePath);
                        bean.setScreen(true);
                        GlideUtil.loadImage(this, imagePath, currentUploadImage, R.mipmap.icon_default_shot);
                    }
                }
                cursor.close();
                // Only step 0 unlocks the later steps and starts the forced wait.
                if(currentStepIndex == 0){
                    hasFirstScreenshot = true;
                    if(countdownSeconds > 0){
                        if(countDownDialog == null){
                            countDownDialog = createDialog("countdown", CountDownDialog.class);
                        }
                        countDownDialog.show(getSupportFragmentManager(), "countdown");
                        // The wait is started once per activity; later step-0 picks only reopen
                        // the dialog.
                        if(!countdownStarted){
                            countdownHandler.obtainMessage().sendToTarget();
                            countdownStarted = true;
                        }
                    }
                }


            }
        }
    }

    /**
     * Confirm button of the give-up dialog; asks the presenter to give up this task by id.
     */
    @Override
    public void onOK() {
        presenter.giveUpTask(this, taskId);
    }

    /**
     * Ticks the forced wait once per second through the activity's fields. It holds the activity
     * weakly so a pending message does not keep a destroyed activity alive.
     */
    static class CountdownHandler extends Handler{
        WeakReference<TaskDetailActivity> activityRef;
        public CountdownHandler(TaskDetailActivity activity) {
            activityRef = new WeakReference<TaskDetailActivity>(activity);
        }

        /**
         * Each message lowers countdownSeconds by one and posts the next tick one second later.
         * Starting at 60, the first tick shows 59; after about 60 seconds it reaches 0, and the
         * next tick dismisses the dialog and posts nothing more.
         */
        @Override
        public void handleMessage(Message msg) {
            TaskDetailActivity activity = activityRef.get();
            if(activity != null){
                // dismissAllowingStateLoss lets the dialog close even if the activity state has
                // already been saved.
                if(activity.countdownSeconds == 0){
                    if(activity.countDownDialog != null){
                        activity.countDownDialog.dismissAllowingStateLoss();
                    }
                    return;
                }
                activity.countdownSeconds -= 1;
                sendMessageDelayed(obtainMessage(), 1000);
                // The number is pushed only while the dialog is showing; the count keeps falling
                // even when it is closed.
                if(activity.countDownDialog != null && activity.countDownDialog.isVisible()){
                    activity.countDownDialog.showSeconds(activity.countdownSeconds + "");
                }
            }
        }
    }
    /**
     * Redraws the task deadline as two-digit minutes and seconds once per second. Each message
     * carries the deadline in epoch milliseconds as its obj, and ticks stop once the deadline
     * passes or the text views are gone.
     */
    static class CountdownTextHandler extends Handler {

        private WeakReference<TaskDetailActivity> activityRef;
        private WeakReference<TextView> minTextRef;
        private WeakReference<TextView> secTextRef;

        public CountdownTextHandler(TaskDetailActivity activity) {
            activityRef = new WeakReference<TaskDetailActivity>(activity);
            TextView min = (TextView) activity.findViewById(R.id.tvMin);
            TextView sec = (TextView) activity.findViewById(R.id.tvSec);
            minTextRef = new WeakReference<TextView>(min);
            secTextRef = new WeakReference<TextView>(sec);
        }


        @Override
        public void handleMessage(Message msg) {
            TextView tvMin = minTextRef.get();
            TextView tvSec = secTextRef.get();
            if (tvMin != null && tvSec != null) {
                // obj holds a boxed Long set by updateCountdown or by the previous tick; anything
                // else would fail this cast.
                long deadTime = (long) msg.obj;
                long remainTime = deadTime - System.currentTimeMillis();
                if (remainTime <= 0) {
                    tvMin.setText("00");
                    tvSec.setText("00");
                } else {
                    // Whole minutes, then the leftover seconds. For example, 125,500 ms left gives
                    // min 2 and sec (125,500 − 120,000) / 1,000 = 5, shown as "02" and "05".
                    long min = remainTime / 60 / 1000;
                    long sec = (remainTime - 60 * min * 1000) / 1000;
                    String minStr = String.format("%02d", min);
                    String secStr = String.format("%02d", sec);
                    tvMin.setText(minStr);
                    tvSec.setText(secStr);
                    // The deadline is carried forward in the next message, so each tick works out
                    // the time left from the current clock.
                    Message m = obtainMessage();
                    m.obj = deadTime;
                    sendMessageDelayed(m, 1000);
                }
            }
        }
    }


    /**
     * Reads this task's deadline from preferences under "task_dead_time_" plus the task id, draws
     * it at once, then hands it to timerHandler for the per-second redraw. timerHandler must
     * already exist.
     */
    private void updateCountdown() {
        long deadTime = PreferenceHelper.getInstance(getApplicationContext()).readLong("task_dead_time_" + taskId);
        long remainTime = deadTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            mTvMin.setText("00");
            mTvSec.setText("00");
        } else {
            long min = remainTime / 60 / 1000;
            long sec = (remainTime - 60 * min * 1000) / 1000;
            String minStr = String.format("%02d", min);
            String secStr = String.format("%02d", sec);
            mTvMin.setText(minStr);
            mTvSec.setText(secStr);
        }
        // Sent even when the deadline has passed; the handler then draws 00:00 and posts nothing
        // further.
        Message message = timerHandler.obtainMessage();
        message.obj = deadTime;
        message.sendToTarget();
    }


}
