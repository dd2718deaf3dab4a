/*
 * Links a RegisterStep to its layout through ButterKnife helpers. The constructor finds each view
 * by id and stores typed references in the step's fields. It wraps each clickable view in a
 * debouncing listener that calls RegisterStep.onClick, and keeps those views here. unbind may run
 * only once: it nulls the step's eight view fields and clears the six listeners, so the views stop
 * pointing back at the step. Between the two calls, these fields are non-null.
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

public class RegisterStep_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private RegisterStep target;

  private View clearAccount3View;

  private View sendCode3View;

  private View loginAtOnceView;

  private View clearPwd3View;

  private View eye3View;

  private View registerView;

  @UiThread
  public RegisterStep_ViewBinding(final RegisterStep target, View source) {
    this.target = target;

    View view;
    // The phone field gets no listener; it is only assigned to the step.
    target.mTvPhone3 = Utils.findRequiredViewAsType(source, R.id.tvPhone3, "field 'mTvPhone3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearAccount3, "field 'mIvClearAccount3' and method 'onClick'");
    target.mIvClearAccount3 = Utils.castView(view, R.id.ivClearAccount3, "field 'mIvClearAccount3'", ImageView.class);
    clearAccount3View = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. This sits on top of RegisterStep's own isRepeatClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCode3 = Utils.findRequiredViewAsType(source, R.id.tvCode3, "field 'mTvCode3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendCode3, "field 'mTvSendCode3' and method 'onClick'");
    target.mTvSendCode3 = Utils.castView(view, R.id.tvSendCode3, "field 'mTvSendCode3'", TextView.class);
    sendCode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginAtOnce, "field 'mTvLoginAtOnce' and method 'onClick'");
    target.mTvLoginAtOnce = Utils.castView(view, R.id.tvLoginAtOnce, "field 'mTvLoginAtOnce'", TextView.class);
    loginAtOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPassword3 = Utils.findRequiredViewAsType(source, R.id.tvPassword3, "field 'mTvPassword3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearPwd3, "field 'mIvClearPwd3' and method 'onClick'");
    target.mIvClearPwd3 = Utils.castView(view, R.id.ivClearPwd3, "field 'mIvClearPwd3'", ImageView.class);
    clearPwd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye3, "field 'mIvEye3' and method 'onClick'");
    target.mIvEye3 = Utils.castView(view, R.id.ivEye3, "field 'mIvEye3'", ImageView.class);
    eye3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The register button has no field on the step, so only its listener is kept, to be removed
    // later.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClick'");
    registerView = view;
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
    RegisterStep target = this.target;
    // A second call fails here instead of calling methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the step's references, so any later use of these fields in the step hits null.
    target.mTvPhone3 = null;
    target.mIvClearAccount3 = null;
    target.mTvCode3 = null;
    target.mTvSendCode3 = null;
    target.mTvLoginAtOnce = null;
    target.mTvPassword3 = null;
    target.mIvClearPwd3 = null;
    target.mIvEye3 = null;

    // Removing the listeners stops the views from calling onClick on a step whose fields are now
    // null.
    clearAccount3View.setOnClickListener(null);
    clearAccount3View = null;
    sendCode3View.setOnClickListener(null);
    sendCode3View = null;
    loginAtOnceView.setOnClickListener(null);
    loginAtOnceView = null;
    clearPwd3View.setOnClickListener(null);
    clearPwd3View = null;
    eye3View.setOnClickListener(null);
    eye3View = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
