/*
 * Binds SuperHotFragment's five view fields by id from the inflated layout and sends taps on
 * tvAccount to its onClick. unbind reverses this once, nulling the fields and removing the click
 * listener.
 */
package com.android.xinshike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;

public class SuperHotFragment_ViewBinding implements Unbinder {
  private SuperHotFragment target;

  private View viewTvAccount;

  @UiThread
  public SuperHotFragment_ViewBinding(final SuperHotFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing from the layout or the view has
    // the wrong type.
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mLlTop'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAccount, "field 'mTvAccount' and method 'onClick'");
    target.mTvAccount = Utils.castView(view, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    // Kept so unbind can remove the click listener from this view.
    viewTvAccount = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mIvTri = Utils.findRequiredViewAsType(source, R.id.ivTri, "field 'mIvTri'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperHotFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mRv = null;
    target.mSrl = null;
    target.mTvAccount = null;
    target.mIvTri = null;

    viewTvAccount.setOnClickListener(null);
    viewTvAccount = null;
  }
}
