/*
 * Screen for adding, viewing or resubmitting an account bound to the user: account name, gender,
 * credit level, a screenshot and one to three labels. initData reads the intent extras and asks
 * the TaoBaoPresenter either for an existing entry's details or straight away for the full label
 * list. onLabelInfoLoaded fills the form from the saved entry and only then requests the label
 * list, so that onLabelsLoaded can mark the saved labels. Picker dialogs and the image picker
 * write into the sex, credit and screenShotPath fields. onClick checks the form with validateInput
 * and hands it to the presenter, which reports back through showEmpty on success or showError on
 * failure.
 */
package com.android.xinshike.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.callback.LabelView;
import com.android.xinshike.entity.LabelBean;
import com.android.xinshike.entity.TaobaoEntity;
import com.android.xinshike.entity.User;
import com.android.xinshike.event.RefreshCenterEvent;
import com.android.xinshike.presenter.TaoBaoPresenter;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.dialog.ChooseDialog;
import com.android.xinshike.ui.dialog.ProgressDialog;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.ui.view.NestRecyclerView;
import com.android.xinshike.util.DensityUtils;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.GlideUtil;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.util.UploadUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class TaoBaoActivity extends BaseActivity implements LabelView {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.etTaobao)
    EditText mEtTaobao;
    @BindView(R.id.tvSex)
    TextView mTvSex;
    @BindView(R.id.tvCredit)
    TextView mTvCredit;
    @BindView(R.id.tvPic)
    TextView mTvPic;
    @BindView(R.id.ivScreenShot)
    ImageView mIvScreenShot;
    @BindView(R.id.tvSample)
    TextView mTvSample;
    @BindView(R.id.tvChoose)
    TextView mTvChoose;
    @BindView(R.id.tvReason)
    TextView mTvReason;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.llShot)
    LinearLayout llShot;
    @BindView(R.id.llTag)
    LinearLayout llTag;
    @BindView(R.id.rvLabel)
    NestRecyclerView mRvLabel;

    /**
     * A new dialog is created on each tap, and these fields keep the most recent one.
     */
    private ChooseDialog genderDialog;
    private ChooseDialog creditDialog;

    /**
     * Holds the value string taken from the gender_value array, not the displayed title. It is set
     * by the dialog or by onLabelInfoLoaded.
     */
    private String sex;
    /**
     * Holds the value string taken from the credit_value array, in the same way as sex.
     */
    private String credit;
    ProgressDialog loadingDialog;
    private TaoBaoPresenter presenter;

    /**
     * Holds either a local file path from the image picker or the picture URL returned by the
     * server for an existing entry. validateInput only checks that it is not empty.
     */
    String screenShotPath;
    private String status;
    private List<LabelBean> labelList;
    private LabelAdapter labelAdapter;
    /**
     * Tags the gallery pick request, so onActivityResult handles only that result.
     */
    private int requestCodePick = 101;
    String source;
    private TaobaoEntity taobaoEntity;
    // selected labels keyed by label id
    SparseArray<LabelBean> selectedLabels = new SparseArray<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_taobao);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cancelled flag is set before it is detached from this view.
        presenter.cancelled = true;
        presenter.detachView();
    }

    @Override
    protected void initData() {
        // A source of "mobile" makes both back paths open MainActivity before this screen closes.
        source = getIntent().getStringExtra("source");
        taobaoEntity = getIntent().getParcelableExtra("item");
        status = getIntent().getStringExtra("status");
        presenter = new TaoBaoPresenter(this);
        // An entry passed in means edit mode: its details load first, and the labels are requested
        // from onLabelInfoLoaded. Without an entry, the labels load at once.
        if (taobaoEntity != null) {
            mEtTaobao.setText(taobaoEntity.getWnumber());
            presenter.getTaoBaoDetail(this, taobaoEntity.getWnumber_id());
        } else {
            presenter.getWangLabels(this);
        }
        // For these statuses the screen is read-only: the screenshot row and the submit button are
        // hidden, so the form can't be sent again.
        if (!StringUtils.isEmpty(status) && ("pass".equals(status)
                || "waitcheck".equals(status) || "rewaitcheck".equals(status) || ("black".equals(status)) || ("blacktmp".equals(status)))) {
            llShot.setVisibility(View.GONE);
            mBtnSubmit.setVisibility(View.GONE);
        }
        // Fills the screenshot view with a fixed remote image, with a default drawable as
        // placeholder, until a real picture is picked or loaded.
        GlideUtil.loadImage(this, "http://app-server.example/static/images/tb.png", mIvScreenShot, R.mipmap.icon_default_goods);
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity first and then lets the default back handling finish this screen. The
        // header's back icon does the same.
        if ("mobile".equals(source)) {
            switchActivity(MainActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        mHeadbar.initTitle("绑定淘宝账号");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("mobile".equals(source)) {
                    switchActivity(MainActivity.class);
                }
                finish();
            }
        }, R.mipmap.icon_back);
    }

    @OnClick({R.id.tvSex, R.id.tvCredit, R.id.tvPic, R.id.tvSample, R.id.btnSubmit})
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.tvSex:
                final String[] genderTitle = getResources().getStringArray(R.array.gender_title);
                final String[] genderValue = getResources().getStringArray(R.array.gender_value);
                // A fresh ChooseDialog is built on every tap, with the titles and values arrays
                // passed as arguments. Both arrays are indexed in parallel.
                genderDialog = createDialog("gender", ChooseDialog.class);
                b.putStringArray("titles", genderTitle);
                b.putStringArray("values", genderValue);
                b.putString("title", "请选择性别");
                genderDialog.setArguments(b);
                genderDialog.show(getSupportFragmentManager(), "gender");
                // The listener is attached after show(); the fragment commit is asynchronous, so
                // it is in place before any choice can be made.
                genderDialog.setListener(new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(String title, String value) {
                        sex = value;
                        mTvSex.setText(title);
                        // Black text marks a chosen value, as opposed to the hint shown before a
                        // choice.
                        mTvSex.setTextColor(0xff000000);
                    }
                });
                break;
            case R.id.tvCredit:
                final String[] creditTitle = getResources().getStringArray(R.array.credit_title);
                final String[] creditValue = getResources().getStringArray(R.array.credit_value);
                creditDialog = createDialog("credit", ChooseDialog.class);
                b.putStringArray("titles", creditTitle);
                b.putStringArray("values", creditValue);
                b.putString("title", "请选择信用等级");
                creditDialog.setArguments(b);
                creditDialog.show(getSupportFragmentManager(), "credit");
                creditDialog.setListener(new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(String title, String value) {
                        credit = value;
                        mTvCredit.setText(title);
                        mTvCredit.setTextColor(0xff000000);
                    }
                });
                break;
            case R.id.tvPic:
                // The result comes back in onActivityResult, tagged with requestCodePick.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, requestCodePick);
                break;
            case R.id.btnSubmit:
                if (validateInput()) {

                    // A new upload key with a .jpg suffix is made on each submit and passed to the
                    // presenter along with the local path.
                    final String key = UploadUtil.generateKey() + ".jpg";

                    HashMap<String, String> params = new HashMap<>();
                    params.put("wnumber", mEtTaobao.getText().toString());
                    params.put("sex", sex);
                    params.put("level", credit);
                    // Joins the selected label ids with commas in ascending id order. For example,
                    // selecting ids 7 and then 3 gives "3,7".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedLabels.size(); i++) {

                        sb.append(selectedLabels.get(selectedLabels.keyAt(i)).getLabel_id());
                        if (i != selectedLabels.size() - 1) {
                            sb.append(",");
                        }
                    }
                    params.put("label", sb.toString());
                    // Only in edit mode is the existing entry's id sent along with the form.
                    if (taobaoEntity != null) {
                        params.put("wnumber_id", taobaoEntity.getWnumber_id());
                    }
                    // The progress dialog is created once and reused. The isVisible check stops a
                    // second show while it is up, and showError dismisses it.
                    if (loadingDialog == null) {
                        loadingDialog = createDialog("loading", ProgressDialog.class);
                    }
                    if (!loadingDialog.isVisible())
                        loadingDialog.show(getSupportFragmentManager(), "loading");
                    presenter.uploadAndAddAccount(this, screenShotPath, key, params);
                }
                break;
        }
    }

    /**
     * Rebuilds the row of selected-label chips from selectedLabels each time, in ascending id
     * order, after removing the old chips.
     */
    private void showSelectedLabels() {
        llTag.removeAllViews();
        // Converts dp to pixels: 7dp of horizontal padding, 2dp of vertical padding and a 5dp left
        // margin between chips.
        int size = DensityUtils.dip2px(this, 7);
        int padding = DensityUtils.dip2px(this, 2);

        int singleMargin = DensityUtils.dip2px(this, 5);

        for (int i = 0; i < selectedLabels.size(); i++) {
            LabelBean labelBean = selectedLabels.get(selectedLabels.keyAt(i));
            TextView tv = new TextView(this);
            tv.setBackgroundResource(R.drawable.shape_stroke_red);
            tv.setText(labelBean.getName());
            tv.setTextColor(0xffff6064);
            tv.setTextSize(12);
            tv.setPadding(size, padding, size, padding);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(singleMargin, 0, 0, 0);
            tv.setLayoutParams(lp);
            llTag.addView(tv);
        }
    }

    /**
     * Checks the fields in a fixed order. The first missing one shows a toast and stops the
     * submit.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(mEtTaobao)) {
            showToast("请输入淘宝账号");
            return false;
        }
        if (StringUtils.isEmpty(sex)) {
            showToast("请输入性别");
            return false;
        }
        if (StringUtils.isEmpty(credit)) {
            showToast("请选择信用等级");
            return false;
        }
        if (StringUtils.isEmpty(screenShotPath)) {
            showToast("请上传淘宝账号的截图");
            return false;
        }
        if (selectedLabels.size() == 0) {
            showToast("请输入标签");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodePick && resultCode == RESULT_OK && data != null) {
            // Resolves the picked content URI to a file path through its DATA column, so that
            // screenShotPath holds a path for the upload.
            Uri uri = data.getData();
            String[] proj = new String[]{MediaStore.Images.Media.DATA};
            Cursor actualImageCursor = this.getContentResolver().query(uri, proj, null, null, null);
            // A provider that gives no row or no path column leaves the picture unpicked.
            if (actualImageCursor == null || !actualImageCursor.moveToFirst() || actualImageCursor.getColumnIndex(proj[0]) < 0) {
                if (actualImageCursor != null) actualImageCursor.close();
                return;
            }
            int columnIndex = actualImageCursor.getColumnIndex(proj[0]);
            screenShotPath = actualImageCursor.getString(columnIndex);
            // The loaded picture replaces the sample image, with no placeholder.
            GlideUtil.loadImage(this, screenShotPath, mIvScreenShot, 0);
            actualImageCursor.close();
        }
    }

    /**
     * Success callback: closes the screen, then stores the entered account name on the current
     * user, saves the user and posts a RefreshCenterEvent so other screens can refresh.
     */
    @Override
    public void showEmpty() {
        if ("mobile".equals(source)) {
            switchActivity(MainActivity.class);
        }
        showToast("添加成功");
        finish();

        User user = ((App) getApplication()).getCurrentUser();
        user.setWnumber(mEtTaobao.getText().toString());
        user.saveUser(getApplicationContext());
        EventBus.getDefault().post(new RefreshCenterEvent());
    }

    @Override
    public void showError() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onLabelInfoLoaded(JSONObject responseJson) {
        // Reuses the stored picture URL as screenShotPath, so an edited entry passes validateInput
        // without a new pick.
        final String taobao_pic = responseJson.getString("taobao_pic");
        if (!StringUtils.isEmpty(taobao_pic)) {
            GlideUtil.loadImage(this, taobao_pic, mIvScreenShot, 0);
        }
        String level = responseJson.getString("level");
        String gender = responseJson.getString("sex");
        String remark = responseJson.getString("remark");

        // The labels array is parsed twice: here into the entry's list, and again further down
        // into the selection map.
        JSONArray jsonArray = responseJson.getJSONArray("labels");
        List<LabelBean> list = FastJSONParser.getBeanList(jsonArray.toJSONString(), LabelBean.class);
        taobaoEntity.setLables(list);

        screenShotPath = taobao_pic;

        // A rejection status shows the server's remark in the accent colour.
        if ("failcheck".equals(status) || "fail".equals(status)) {
            mTvReason.setVisibility(View.VISIBLE);
            mTvReason.setText(Html.fromHtml("未通过原因：<font color=\"#ff6064\">" + remark + "</font>"));
        }

        final String[] genderTitle = getResources().getStringArray(R.array.gender_title);
        final String[] genderValue = getResources().getStringArray(R.array.gender_value);
        final String[] creditTitle = getResources().getStringArray(R.array.credit_title);
        final String[] creditValue = getResources().getStringArray(R.array.credit_value);
        // Finds the saved value in the value array and shows the title at the same index. If
        // nothing matches, sex stays unset and validateInput will ask for it.
        for (int i = 0; i < genderValue.length; i++) {
            if (genderValue[i].equals(gender)) {
                sex = genderValue[i];
                mTvSex.setText(genderTitle[i]);
                mTvSex.setTextColor(0xff000000);
                break;
            }
        }
        for (int i = 0; i < creditValue.length; i++) {
            if (creditValue[i].equals(level)) {
                credit = creditValue[i];
                mTvCredit.setText(creditTitle[i]);
                mTvCredit.setTextColor(0xff000000);
                break;
            }
        }
        String labels = responseJson.getString("labels");
        List<LabelBean> savedLabels = FastJSONParser.getBeanList(labels, LabelBean.class);
        // Puts the saved labels into the selection before the full list is requested.
        // onLabelsLoaded depends on this order to mark them.
        for (LabelBean l : savedLabels)
            selectedLabels.put(l.getLabel_id(), l);

        presenter.getWangLabels(this);

    }

    @Override
    public void onLabelsLoaded(List<LabelBean> labelList) {

        this.labelList = labelList;
        labelAdapter = new LabelAdapter(R.layout.item_tag, this.labelList);
        // Lays out the label tags in a grid of 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRvLabel.setLayoutManager(gridLayoutManager);
        mRvLabel.setAdapter(labelAdapter);
        // With no item animator, notifyItemChanged redraws a tag at once, without a change
        // animation.
        mRvLabel.setItemAnimator(null);
        labelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                LabelBean item = TaoBaoActivity.this.labelList.get(position);
                // The tap first flips the selection flag and then checks it against the limit.
                // Selecting a 4th tag while 3 are already chosen flips it back, shows a toast and
                // leaves the selection unchanged.
                item.setSelected(!item.isSelected());


                // The "choose" hint is hidden on any tap and shown again only when removing a
                // label empties the selection.
                mTvChoose.setVisibility(View.GONE);
                if (item.isSelected()) {
                    if (selectedLabels.size() >= 3) {
                        item.setSelected(false);
                        showToast("只能选择3个标签");
                        labelAdapter.notifyItemChanged(position);
                        return;
                    }
                    selectedLabels.put(item.getLabel_id(), item);
                } else {
                    selectedLabels.remove(item.getLabel_id());
                    if (selectedLabels.size() == 0)
                        mTvChoose.setVisibility(View.VISIBLE);
                }
                showSelectedLabels();
                labelAdapter.notifyItemChanged(position);
            }
        });

        // Swaps the saved label objects for the matching ones in the fresh list and marks them
        // selected. After that, taps in the grid and the selection map work on the same objects,
        // so a later tap on a saved label removes it.
        if (selectedLabels.size() > 0) {
            for (LabelBean l : this.labelList) {
                if (selectedLabels.get(l.getLabel_id()) != null) {
                    selectedLabels.put(l.getLabel_id(), l);
                    selectedLabels.get(l.getLabel_id()).setSelected(true);
                }
            }
            labelAdapter.notifyDataSetChanged();
            mTvChoose.setVisibility(View.GONE);
            showSelectedLabels();
        }
    }

    /**
     * Draws each label as a tag: red stroke and red text when selected, grey otherwise. The look
     * is read from each item's selected flag on every bind.
     */
    class LabelAdapter extends BaseRecyclerAdapter<LabelBean> {

        public LabelAdapter(int viewRes, List<LabelBean> data) {
            super(viewRes, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, int position) {

            LabelBean item = getItem(position);
            TextView textView = (TextView) viewHolder.findView(R.id.tvTag);
            textView.setText(item.getName());
            if (item.isSelected()) {
                textView.setBackgroundResource(R.drawable.shape_solid_white_stroke_red);
                textView.setTextColor(0xffff6064);
            } else {
                textView.setBackgroundResource(R.drawable.shape_solid_white_stroke_grey);
                textView.setTextColor(0xff999999);
            }
        }
    }
}
