/*
 * Connects the fragment's view fields and its account-label click to the inflated layout, and
 * clears them again on unbind. The constructor looks up each required view by id, casts it and
 * stores it on the fragment, and wraps the click in a debouncing listener that calls onClick.
 * unbind may run only once for a binding.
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

public class TaskCenterFragment_ViewBinding implements Unbinder {
  private TaskCenterFragment target;

  private View tvAccountView;

  @UiThread
  public TaskCenterFragment_ViewBinding(final TaskCenterFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tvAccount, "field 'mTvAccount' and method 'onClick'");
    target.mTvAccount = Utils.castView(view, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    // Kept so unbind can remove the click listener it sets here.
    tvAccountView = view;
    // Butter Knife's debouncing listener drops repeated clicks that come in right after a handled
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mIvTri = Utils.findRequiredViewAsType(source, R.id.ivTri, "field 'mIvTri'", ImageView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mLlTop'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccount = null;
    target.mIvTri = null;
    target.mLlTop = null;
    target.mRv = null;
    target.mSrl = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
  }
}
