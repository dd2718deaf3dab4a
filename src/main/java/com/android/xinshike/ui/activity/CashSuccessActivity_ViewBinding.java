/*
 * Connects CashSuccessActivity's header bar field and both button clicks to the activity, and
 * undoes all of it in unbind. The button clicks go to the activity's single onClick, which
 * switches on the view id. The button views are kept so their listeners can be removed later.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class CashSuccessActivity_ViewBinding implements Unbinder {
  private CashSuccessActivity target;

  /**
   * Held only so that unbind can detach this button's listener; the activity has no field for it.
   */
  private View viewBtnContinue;

  private View viewBtnPersonal;

  @UiThread
  public CashSuccessActivity_ViewBinding(CashSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashSuccessActivity_ViewBinding(final CashSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClick'");
    viewBtnContinue = view;
    // The debouncing listener drops further clicks until the main thread's queue runs again, so a
    // quick double tap does not post two tab events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPersonal, "method 'onClick'");
    viewBtnPersonal = view;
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
    CashSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // an activity whose fields are already null.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewBtnPersonal.setOnClickListener(null);
    viewBtnPersonal = null;
  }
}
