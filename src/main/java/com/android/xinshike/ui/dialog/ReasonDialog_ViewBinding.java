/*
 * Binds a ReasonDialog's title, list, divider and two button views from an inflated view tree, and
 * routes clicks on both buttons to the dialog's onClick. The constructor fills the dialog's fields
 * and registers the listeners. unbind reverses that once by nulling the fields and removing the
 * listeners, and it throws if called a second time.
 */
package com.android.xinshike.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.NestRecyclerView;

public class ReasonDialog_ViewBinding implements Unbinder {
  private ReasonDialog target;

  /**
   * The two clickable views are kept here, apart from the dialog's fields, so unbind can still
   * detach their listeners after it has cleared the dialog's references.
   */
  private View leftView;

  private View rightView;

  @UiThread
  public ReasonDialog_ViewBinding(final ReasonDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", NestRecyclerView.class);
    View view;
    // One lookup serves as both field and click source; findRequiredView throws with this
    // description if tvLeft is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'mTvLeft' and method 'onClick'");
    target.mTvLeft = Utils.castView(view, R.id.tvLeft, "field 'mTvLeft'", TextView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRv = null;
    target.mTvLeft = null;
    target.mLine = null;
    target.mTvRight = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
