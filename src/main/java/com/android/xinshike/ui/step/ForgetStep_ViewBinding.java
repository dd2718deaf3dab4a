/*
 * Links a ForgetStep to its layout through ButterKnife helpers. The constructor finds each view by
 * id, stores a typed reference in the step's package-private fields, and attaches debouncing click
 * listeners that forward to ForgetStep.onClick. Views that carry a listener are also kept here so
 * unbind can detach them. unbind may run only once: it nulls the step's view fields and removes
 * every listener, so the views stop pointing back at the step.
 */
package com.android.xinshike.ui.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;

public class ForgetStep_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private ForgetStep target;

  private View clearAccount2View;

  private View sendCode2View;

  private View clearPwd2View;

  private View eye2View;

  private View commitView;

  @UiThread
  public ForgetStep_ViewBinding(final ForgetStep target, View source) {
    this.target = target;

    View view;
    target.mTvPhone2 = Utils.findRequiredViewAsType(source, R.id.tvPhone2, "field 'mTvPhone2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearAccount2, "field 'mIvClearAccount2' and method 'onClick'");
    target.mIvClearAccount2 = Utils.castView(view, R.id.ivClearAccount2, "field 'mIvClearAccount2'", ImageView.class);
    clearAccount2View = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. This sits on top of ForgetStep's own isRepeatClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCode2 = Utils.findRequiredViewAsType(source, R.id.tvCode2, "field 'mTvCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendCode2, "field 'mTvSendCode2' and method 'onClick'");
    target.mTvSendCode2 = Utils.castView(view, R.id.tvSendCode2, "field 'mTvSendCode2'", TextView.class);
    sendCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPassword2 = Utils.findRequiredViewAsType(source, R.id.tvPassword2, "field 'mTvPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearPwd2, "field 'mIvClearPwd2' and method 'onClick'");
    target.mIvClearPwd2 = Utils.castView(view, R.id.ivClearPwd2, "field 'mIvClearPwd2'", ImageView.class);
    clearPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye2, "field 'mIvEye2' and method 'onClick'");
    target.mIvEye2 = Utils.castView(view, R.id.ivEye2, "field 'mIvEye2'", ImageView.class);
    eye2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The commit button has no field on the step, so only its listener is kept, to be removed
    // later.
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'onClick'");
    commitView = view;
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
    ForgetStep target = this.target;
    // A second call fails here instead of calling methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the step's references, so any later use of these fields in the step hits null.
    target.mTvPhone2 = null;
    target.mIvClearAccount2 = null;
    target.mTvCode2 = null;
    target.mTvSendCode2 = null;
    target.mTvPassword2 = null;
    target.mIvClearPwd2 = null;
    target.mIvEye2 = null;

    // Removing the listeners stops the views from calling onClick on a step whose fields are now
    // null.
    clearAccount2View.setOnClickListener(null);
    clearAccount2View = null;
    sendCode2View.setOnClickListener(null);
    sendCode2View = null;
    clearPwd2View.setOnClickListener(null);
    clearPwd2View = null;
    eye2View.setOnClickListener(null);
    eye2View = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
