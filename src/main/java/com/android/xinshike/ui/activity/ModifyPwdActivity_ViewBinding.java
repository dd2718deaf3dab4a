/*
 * Butter Knife binding for ModifyPwdActivity. It looks up the header, the three input fields and
 * the clickable icons and labels by id under the given root, and assigns them to the activity's
 * fields. Clicks from the two clear icons, the eye icon, the send-code label and the commit button
 * are routed to the activity's onClick. The clickable views are kept in this object's own fields
 * so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.android.xinshike.ui.activity;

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
import com.android.xinshike.ui.view.HeadBar;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own field is nulled
   * separately.
   */
  private View clearAccountView;

  private View sendCodeView;

  private View clearPwdView;

  private View eyeView;

  private View commitView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mTvPhone2 = Utils.findRequiredViewAsType(source, R.id.tvPhone2, "field 'mTvPhone2'", EditText.class);
    // findRequiredView followed by castView is used where a view is both a field and a click
    // source. A missing id or a wrong type throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.ivClearAccount2, "field 'mIvClearAccount2' and method 'onClick'");
    target.mIvClearAccount2 = Utils.castView(view, R.id.ivClearAccount2, "field 'mIvClearAccount2'", ImageView.class);
    clearAccountView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession across bound views,
    // and this happens before onClick's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCode2 = Utils.findRequiredViewAsType(source, R.id.tvCode2, "field 'mTvCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendCode2, "field 'mTvSendCode2' and method 'onClick'");
    target.mTvSendCode2 = Utils.castView(view, R.id.tvSendCode2, "field 'mTvSendCode2'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPassword2 = Utils.findRequiredViewAsType(source, R.id.tvPassword2, "field 'mTvPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClearPwd2, "field 'mIvClearPwd2' and method 'onClick'");
    target.mIvClearPwd2 = Utils.castView(view, R.id.ivClearPwd2, "field 'mIvClearPwd2'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye2, "field 'mIvEye2' and method 'onClick'");
    target.mIvEye2 = Utils.castView(view, R.id.ivEye2, "field 'mIvEye2'", ImageView.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The commit button is bound for clicks only, and the activity keeps no field for it.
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
    ModifyPwdActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mTvPhone2 = null;
    target.mIvClearAccount2 = null;
    target.mTvCode2 = null;
    target.mTvSendCode2 = null;
    target.mTvPassword2 = null;
    target.mIvClearPwd2 = null;
    target.mIvEye2 = null;

    // Listeners are removed so the views no longer reach the activity through target.onClick.
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
