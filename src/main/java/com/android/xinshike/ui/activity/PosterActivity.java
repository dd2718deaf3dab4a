/*
 * Shows a personal share poster built from an avatar, a user name and a QR code fetched from the
 * server, and can save the rendered poster as an image. initData creates the subscription, starts
 * the request and sets a fixed HTML-styled prompt. The save button draws the rlRoot view into a
 * bitmap, writes it through ImageUtil into a cache directory obtained from StorageUtils, and shows
 * the path in a toast. The bitmap is kept in a field so that onDestroy can recycle it while also
 * cancelling the request.
 */
package com.android.xinshike.ui.activity;

import android.graphics.Bitmap;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.RoundImageView;
import com.android.xinshike.util.GlideUtil;
import com.android.xinshike.util.ImageUtil;
import com.android.xinshike.util.StorageUtils;

import rx.subscriptions.CompositeSubscription;

public class PosterActivity extends BaseActivity {
    @BindView(R.id.llTitle)
    LinearLayout mLlTitle;
    @BindView(R.id.ivAvatar)
    RoundImageView mIvAvatar;
    @BindView(R.id.tvMsg1)
    TextView mTvMsg1;
    @BindView(R.id.tvMsg2)
    TextView mTvMsg2;
    @BindView(R.id.ivQRCode)
    ImageView mIvQRCode;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.rlRoot)
    LinearLayout rlRoot;
    @BindView(R.id.tvSave)
    TextView mTvSave;
    @BindView(R.id.tvName)
    TextView tvName;
    CompositeSubscription subscription;
    /**
     * Latest capture made by the save button; it stays null until the first save.
     */
    private Bitmap bitmap;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_poster);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields can still be null here: subscription before initData has run, bitmap before
        // any save.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void initData() {
        subscription = new CompositeSubscription();
        loadPoster();
        // Html.fromHtml turns the font tag into a colour span, so only the number is drawn in that
        // colour.
        mTvMsg2.setText(Html.fromHtml("扫码注册马上就拿<font color=\"#ff6064\">5</font>元金币"));
    }

    private void loadPoster() {
        subscription.add(RetrofitSerVice.getInstance(this)
                .getPoster(this)
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    public void onNext(Object o) {
                        bindPoster((String)o);
                    }

                    public void bindPoster(String s) {
                        // The response is expected to carry avatar, username and code_path keys.
                        // Both images are then loaded by GlideUtil into their ImageViews.
                        JSONObject json = JSON.parseObject(s);
                        String avatar = json.getString("avatar");
                        String username = json.getString("username");
                        String qrCode = json.getString("code_path");
                        GlideUtil.loadImage(PosterActivity.this,avatar,mIvAvatar,0);
                        GlideUtil.loadImage(PosterActivity.this,qrCode,mIvQRCode,0);
                        tvName.setText(username);
                    }
                }));
    }

    @OnClick(R.id.tvSave)
    public void onClick() {
        // Captures whatever rlRoot shows at this moment, so images that have not finished loading
        // are not in the saved picture.
        bitmap = ImageUtil.createViewBitmap(rlRoot);
        // Concatenating with an empty string converts the returned value to its string form, and
        // the toast below shows that same text.
        String path = "" + StorageUtils.getOwnCacheDirectory(this, "renqilianmeng");
        ImageUtil.saveImageToGallery(this, bitmap, path,"myposter.png");
        Toast.makeText(this, "已经成功保存在"+path+"路径下", Toast.LENGTH_LONG).show();
    }
}
