/*
 * Edits the current user's profile: QQ number and region, with the mobile shown read-only. It
 * starts from the App's current user. The region comes from a LocationDialog and is kept in the
 * province and city fields. Saving from the header's right text first validates the inputs. It
 * then sends qq, province and city through RetrofitSerVice. Only after the server replies does it
 * copy them onto the user, persist the user, and close the screen. The request is added to a
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.android.xinshike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.xinshike.App;
import com.android.xinshike.R;
import com.android.xinshike.entity.User;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.ui.view.location.LocationDialog;
import com.android.xinshike.util.StringUtils;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class DataActivity extends BaseActivity {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.llPhone)
    LinearLayout mLlPhone;
    @BindView(R.id.etQQ)
    EditText mEtQQ;
    @BindView(R.id.llQQ)
    LinearLayout mLlQQ;
    @BindView(R.id.llCity)
    LinearLayout mLlCity;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;
    @BindView(R.id.tvMobile)
    TextView mTvMobile;
    /**
     * Created in initData and unsubscribed in onDestroy. A save still running when the screen is
     * destroyed then stops delivering, so its onNext never touches the closed activity.
     */
    private CompositeSubscription subscription;

    @Override
    protected void initData() {
        subscription = new CompositeSubscription();
        User user = ((App) getApplicationContext()).getCurrentUser();
        if(!StringUtils.isEmpty(user.getMobile())){
            mTvMobile.setText(user.getMobile());
            // Once a mobile exists, the phone row stops reacting to taps. onClick also opens
            // binding only when the mobile is empty.
            mLlPhone.setClickable(false);
        }
        if(!StringUtils.isEmpty(user.getQq())){
            mEtQQ.setText(user.getQq());
        }
        // The location is filled in only when both parts are present. Otherwise province and city
        // stay null and the label keeps its layout text.
        if(!StringUtils.isEmpty(user.getProvince())&&!StringUtils.isEmpty(user.getCity())){
            province = user.getProvince();
            city = user.getCity();
            mTvLocation.setText(user.getProvince()+user.getCity());
        }
    }

    /**
     * Hold the region that saveData sends. They are set from the stored user or from the dialog
     * callback, and the label shows them joined without a separator.
     */
    private String province;
    private String city;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_data);
    }

    @Override
    protected void initView() {
        mHeadbar.initTitle("个人设置");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
        mHeadbar.initRightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        },"保存");
    }

    private void saveData() {
        if(validateInput()){
            HashMap<String,String> params =new HashMap<>();
            // The QQ value is read again in onNext rather than reused from this map, so it
            // reflects the text box at reply time.
            params.put("qq",mEtQQ.getText().toString());
            params.put("province",province);
            params.put("city",city);
            subscription.add(RetrofitSerVice.getInstance(this).savePersonalData(this,params).subscribe(new ProgressSubscriber<String>(this,true) {
                @Override
                public void onNext(String result) {
                    // The user is changed and saved only in onNext. A failed request leaves the
                    // stored profile as it was.
                    super.onNext(result);
                    User user = ((App) getApplicationContext()).getCurrentUser();
                    user.setProvince(province);
                    user.setCity(city);
                    user.setQq(mEtQQ.getText().toString());
                    user.saveUser(getApplicationContext());
                    showToast("保存成功");
                    finish();
                }
            }));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = ((App) getApplication()).getCurrentUser();
        if(!StringUtils.isEmpty(user.getMobile())){
            mTvMobile.setText(user.getMobile());
        }
    }

    /**
     * The checks run in order: QQ text first, then the location label. The first failure shows its
     * toast and stops, so only one message appears.
     */
    private boolean validateInput() {
        if(StringUtils.isEmpty(mEtQQ)){
            showToast("请输入QQ号");
            return false;
        }
        if(StringUtils.isEmpty(mTvLocation)){
            showToast("请选择地区");
            return false;
        }
        return true;
    }

    @OnClick({R.id.llCity, R.id.llModifyPwd,R.id.llPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPhone:
                User user = ((App) getApplication()).getCurrentUser();
                // The user is read again at tap time, so a mobile bound since the screen opened
                // suppresses the binding screen.
                if(StringUtils.isEmpty(user.getMobile())){
                    openActivity(BindPhoneActivity.class);
                }
                break;
            case R.id.llCity:
                LocationDialog locationDialog = new LocationDialog();
                locationDialog.show(getSupportFragmentManager(),"locationdialog");
                // The listener is attached right after show. Only the names are kept; province_id
                // and city_id are ignored. For example, a pick of province A and city B sets the
                // label to "AB".
                locationDialog.setOnButtonClickListener(new LocationDialog.DialogClickListener() {
                    @Override
                    public void onSuccess(String province, String province_id, String city, String city_id) {
                        DataActivity.this.province = province;
                        DataActivity.this.city = city;
                        mTvLocation.setText(province+city);
                    }
                });
                break;
            case R.id.llModifyPwd:
                openActivity(ModifyPwdActivity.class);
                break;
        }
    }
}
