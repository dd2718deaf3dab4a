/*
 * Butter Knife binding for LoginActivity. The constructor looks up the flipper and the header bar
 * by id under the given root, which defaults to the window's decor view, and assigns them to the
 * activity's fields. unbind nulls those fields and throws if called a second time.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view has another type.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewFlipper.class);
    target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadBar'", HeadBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mHeadBar = null;
  }
}
