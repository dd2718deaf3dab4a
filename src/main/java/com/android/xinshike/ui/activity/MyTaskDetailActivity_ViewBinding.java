/*
 * Looks up the views of a task detail screen inside a given root view and stores them into the
 * activity's package-visible fields, then clears those fields again when unbind is called. The
 * one-argument constructor hands the window's decor view to the two-argument one, so the
 * activity's content view must already be set. Each lookup throws if its id is missing or the view
 * has another type, so a layout mismatch fails here at bind time rather than later on first use.
 * unbind may run only once per binding.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;
import com.android.xinshike.ui.view.NestRecyclerView;

public class MyTaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the fields of the same activity; setting it to null is what marks
     * this binding as already cleared.
     */
    private MyTaskDetailActivity target;

    @UiThread
    public MyTaskDetailActivity_ViewBinding(MyTaskDetailActivity target) {
        // The decor view contains the whole window content, so any id in the layout set by
        // setContentView resolves from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTaskDetailActivity_ViewBinding(MyTaskDetailActivity target, View source) {
        this.target = target;

        // The quoted string is used only in the exception message, to name the field that could
        // not be bound.
        target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'mTvId'", TextView.class);
        target.mTvSellerName = Utils.findRequiredViewAsType(source, R.id.tvSellerName, "field 'mTvSellerName'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
        target.mTvSubmitTIme = Utils.findRequiredViewAsType(source, R.id.tvSubmitTIme, "field 'mTvSubmitTIme'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
        target.mTvKeyWord = Utils.findRequiredViewAsType(source, R.id.tvKeyWord, "field 'mTvKeyWord'", TextView.class);
        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'mTvSort'", TextView.class);
        target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'mTvRange'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mTvDeliver = Utils.findRequiredViewAsType(source, R.id.tvDeliver, "field 'mTvDeliver'", TextView.class);
        // The layout element with id rv must be a NestRecyclerView or a subclass of it, or the
        // cast check throws.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", NestRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTaskDetailActivity target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadbar = null;
        target.mTvId = null;
        target.mTvSellerName = null;
        target.mTvStartTime = null;
        target.mTvSubmitTIme = null;
        target.mTvType = null;
        target.mTvKeyWord = null;
        target.mTvSort = null;
        target.mTvRange = null;
        target.mTvAccount = null;
        target.mTvStatus = null;
        target.mTvDeliver = null;
        target.mRv = null;
    }
}
