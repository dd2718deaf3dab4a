/*
 * Binds CommitSuccessActivity's header bar and message text, and routes clicks on its submit and
 * watch buttons to the activity's onClick. Fields and listeners are set in the constructor. unbind
 * clears the stored target first, so calling it twice throws. It then nulls both fields and
 * detaches both listeners.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class CommitSuccessActivity_ViewBinding implements Unbinder {
  private CommitSuccessActivity target;

  /**
   * The button views are kept only so unbind can clear their listeners; the activity holds no
   * fields for them.
   */
  private View viewBtnSubmit;

  private View viewBtnWatch;

  @UiThread
  public CommitSuccessActivity_ViewBinding(CommitSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitSuccessActivity_ViewBinding(final CommitSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    viewBtnSubmit = view;
    // Both buttons share one debounced listener type and forward the clicked view, so onClick must
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWatch, "method 'onClick'");
    viewBtnWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mTvMsg = null;

    // Listeners are removed so a late click cannot reach the activity after its fields are nulled.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnWatch.setOnClickListener(null);
    viewBtnWatch = null;
  }
}
