/*
 * Shows a popup with a three-column grid of share targets and dims the host activity while it is
 * open. A tap asks the ShareCallback for the ShareInfo to send. shareTo then either posts it
 * through ShareSDK with per-platform parameters or, for the poster entry, opens PosterActivity and
 * closes. ShareSDK results go back to the same callback, and a cancel is reported as a failure.
 * dismiss restores the window's opacity and releases the view binding.
 */
package com.android.xinshike.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.xinshike.R;
import com.android.xinshike.entity.ShareInfo;
import com.android.xinshike.entity.SharePlatform;
import com.android.xinshike.ui.activity.PosterActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePopupWindow extends PopupWindow {

    @BindView(R.id.rv) RecyclerView mRv;

    /**
     * Kept from bind so that dismiss can clear the injected view field.
     */
    private final Unbinder unbinder;
    private SharePlatformAdapter adapter;
    private List<SharePlatform> platforms;

    /**
     * Package-private; taps do nothing until it is set, because the ShareInfo comes from it.
     */
    ShareCallback listener;

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public SharePopupWindow(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable (true);
        setAnimationStyle(R.style.dialog_anim);
        setBackgroundDrawable(new BitmapDrawable());
        // The context must be an Activity, or this cast throws ClassCastException. Alpha 0.7 dims
        // the whole activity window until dismiss sets it back to 1.
        final Activity activity = (Activity)context;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        // Binding must run before initPlatforms, which uses mRv.
        unbinder = ButterKnife.bind(this,view);
        initPlatforms(context);
    }

    private void initPlatforms(Context context) {
        // Five entries in a three-column grid give a row of three and a row of two. "POSTER" is a
        // local key that shareTo checks for, not a ShareSDK platform name.
        platforms = new ArrayList<>();
        platforms.add(new SharePlatform("QQ空间",R.mipmap.icon_invite_zone,QZone.NAME));
        platforms.add(new SharePlatform("QQ好友",R.mipmap.icon_invite_qq,QQ.NAME));
        platforms.add(new SharePlatform("生成邀请海报",R.mipmap.icon_invite_poster,"POSTER"));
        platforms.add(new SharePlatform("朋友圈",R.mipmap.icon_invite_wxcircle,WechatMoments.NAME));
        platforms.add(new SharePlatform("微信好友",R.mipmap.icon_invite_wx,Wechat.NAME));
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        mRv.setLayoutManager(layoutManager);
        adapter = new SharePlatformAdapter(R.layout.item_share,platforms);
        if (mRv.getAdapter() == null){
            mRv.setAdapter(adapter);
        }else {
            mRv.getAdapter().notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes platforms directly, because the adapter was built over this
                // list.
                SharePlatform platform = platforms.get(position);
                // With no listener, nothing happens on a tap, not even dismiss.
                if (listener != null){
                    ShareInfo shareInfo = listener.getShareInfo();
                    shareTo(platform.getPlatform(),shareInfo);
                }
            }
        });
    }

    private void shareTo(String platformString,ShareInfo shareInfo) {
        // The platform is looked up before the branches below, so the lookup also runs for the
        // poster entry, which returns without using it.
        Platform platform = ShareSDK.getPlatform(platformString);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setTitle(shareInfo.getTitle());
        // The text repeats the title; ShareInfo supplies only the title, image and link here.
        param.setText(shareInfo.getTitle());
        param.setImageUrl(shareInfo.getImg());
        param.setShareType(4);
        // QQ and QZone take the link through the title URL and site fields, WeChat targets through
        // setUrl. A name that matches none of these gets only the title, text, image and type.
        if (QQ.NAME.equals(platformString) || QZone.NAME.equals(platformString)){
            param.setTitleUrl(shareInfo.getUrl());
            param.setSite(shareInfo.getUrl());
            param.setSiteUrl(shareInfo.getUrl());
        }else if (Wechat.NAME.equals(platformString) || WechatMoments.NAME.equals(platformString)){
            param.setUrl(shareInfo.getUrl());
        }else if ("POSTER".equals(platformString)){
            // The content view's context is the activity passed to the constructor, since the
            // window keeps no context field of its own.
            getContentView().getContext().startActivity(
                    new Intent(getContentView().getContext(), PosterActivity.class));
            // Only the poster path closes the popup; the other entries leave it open while
            // ShareSDK runs.
            dismiss();
            return;
        }
        // The listener is set before sharing, so the share's result always reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                //分享成功回调
                if (listener != null){
                    listener.onShareComplete();
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                //分享失败响应
                if (listener != null){
                    listener.onShareFailed();
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                //分享取消响应
                if (listener != null){
                    // A cancel reports a failure too, so callers cannot tell a cancel from an
                    // error.
                    listener.onShareFailed();
                }
            }
        });
        platform.share(param);
    }

    /**
     * Single-layout adapter that shows each platform's name and icon.
     */
    class SharePlatformAdapter extends BaseRecyclerAdapter<SharePlatform>{

        public SharePlatformAdapter(int layoutResId, List<SharePlatform> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, int position) {
            SharePlatform item = getItem(position);
            helper.setText(R.id.tvName,item.getName())
                    .setImageResource(R.id.ivIcon,item.getIconRes());
        }
    }

    @Override
    public void dismiss() {
        // unbind sets mRv to null, and the alpha reset undoes the dimming applied in the
        // constructor.
        super.dismiss();
        unbinder.unbind();
        Activity activity = (Activity) getContentView().getContext();
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * getShareInfo is called on every tap, so the shared content can reflect the caller's current
     * data.
     */
    public interface ShareCallback{
        void onShareComplete();
        void onShareFailed();
        ShareInfo getShareInfo();
    }
}
