/*
 * Binds the poster screen's views from a root view into the activity's fields and routes clicks on
 * the save view to the activity's onClick. Unlike a plain field binding, it keeps the save view in
 * its own field so that unbind can also remove the click listener. Lookups throw on a missing or
 * wrongly typed view, and unbind throws if called twice.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.RoundImageView;

public class PosterActivity_ViewBinding implements Unbinder {
    private PosterActivity target;

    /**
     * Kept so unbind can detach the click listener; the activity itself only receives the cast
     * TextView.
     */
    private View saveView;

    @UiThread
    public PosterActivity_ViewBinding(PosterActivity target) {
        // The decor view root requires the content view to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosterActivity_ViewBinding(final PosterActivity target, View source) {
        this.target = target;

        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'mLlTitle'", LinearLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", RoundImageView.class);
        target.mTvMsg1 = Utils.findRequiredViewAsType(source, R.id.tvMsg1, "field 'mTvMsg1'", TextView.class);
        target.mTvMsg2 = Utils.findRequiredViewAsType(source, R.id.tvMsg2, "field 'mTvMsg2'", TextView.class);
        target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'mIvQRCode'", ImageView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", LinearLayout.class);
        // One lookup serves both the field and the click handler. The message names both, so a
        // missing tvSave reports which uses failed.
        saveView = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(saveView, R.id.tvSave, "field 'mTvSave'", TextView.class);
        // ButterKnife's debouncing listener ignores further clicks until the first one has been
        // handled on the main thread, so a fast double tap does not save twice.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the activity passed to the constructor; the parameter is final so the
                // anonymous listener can capture it.
                target.onClick();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PosterActivity target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mIvAvatar = null;
        target.mTvMsg1 = null;
        target.mTvMsg2 = null;
        target.mIvQRCode = null;
        target.mLlContent = null;
        target.rlRoot = null;
        target.mTvSave = null;
        target.tvName = null;

        // Removing the listener drops the anonymous class that holds the activity, so saveView no
        // longer keeps it reachable.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
