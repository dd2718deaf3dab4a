/*
 * Links a LoginStep to its layout through ButterKnife helpers. The constructor finds each view by
 * id and writes it into the step's fields. It attaches debouncing listeners that forward clicks to
 * LoginStep.onClick, and keeps each clickable view here. unbind may run only once: it nulls the
 * step's fields and detaches every listener, so the views stop pointing back at the step.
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

public class LoginStep_ViewBinding implements Unbinder {
  private LoginStep target;

  /**
   * Each of these fields holds a view with a listener, so unbind can detach it; they stay non-null
   * from construction until unbind.
   */
  private View loginView;

  private View gotoRegisterView;

  private View clearAccountView;

  private View clearPwdView;

  private View eyeView;

  private View forgetPwdView;

  @UiThread
  public LoginStep_ViewBinding(final LoginStep target, View source) {
    this.target = target;

    View view;
    // Phone and password are only looked up and stored. They get no click listener, since their
    // text watchers are added by LoginStep.init.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", EditText.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'mTvPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    loginView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. This is the only repeat guard the sign-in page has.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGotoRetister, "field 'mTvGotoRetister' and method 'onClick'");
    target.mTvGotoRetister = Utils.castView(view, R.id.tvGotoRetister, "field 'mTvGotoRetister'", TextView.class);
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearAccount, "field 'mIvClearAccount' and method 'onClick'");
    target.mIvClearAccount = Utils.castView(view, R.id.ivClearAccount, "field 'mIvClearAccount'", ImageView.class);
    clearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearPwd, "field 'mIvClearPwd' and method 'onClick'");
    target.mIvClearPwd = Utils.castView(view, R.id.ivClearPwd, "field 'mIvClearPwd'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'mIvEye' and method 'onClick'");
    target.mIvEye = Utils.castView(view, R.id.ivEye, "field 'mIvEye'", ImageView.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The forgot-password link has no field on the step, so only its listener is kept, to be
    // removed later.
    view = Utils.findRequiredView(source, R.id.tvForgetwd, "method 'onClick'");
    forgetPwdView = view;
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
    LoginStep target = this.target;
    // A second call fails here instead of calling methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the step's references, so any later use of these fields in the step hits null.
    target.mTvPhone = null;
    target.mTvPassword = null;
    target.mTvLogin = null;
    target.mTvGotoRetister = null;
    target.mIvClearAccount = null;
    target.mIvClearPwd = null;
    target.mIvEye = null;

    // Removing the listeners stops the views from calling onClick on a step whose fields are now
    // null.
    loginView.setOnClickListener(null);
    loginView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
