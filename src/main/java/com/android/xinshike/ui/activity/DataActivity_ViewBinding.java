/*
 * Binds DataActivity's header, rows, QQ box and labels to its fields. It routes taps on the phone,
 * city and change-password rows to the activity's shared onClick. The constructor finds each view
 * once; a view that is both a field and a click target is looked up once and then cast. unbind
 * clears the target first, so a repeat call throws, then nulls every field and detaches all three
 * listeners.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class DataActivity_ViewBinding implements Unbinder {
  private DataActivity target;

  /**
   * Kept only so unbind can remove their listeners. The change-password row has a listener but no
   * activity field.
   */
  private View viewLlPhone;

  private View viewLlCity;

  private View viewLlModifyPwd;

  @UiThread
  public DataActivity_ViewBinding(DataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataActivity_ViewBinding(final DataActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    // The view is found once and then cast, so the field and the click listener share one object.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.llPhone, "field 'mLlPhone' and method 'onClick'");
    target.mLlPhone = Utils.castView(view, R.id.llPhone, "field 'mLlPhone'", LinearLayout.class);
    viewLlPhone = view;
    // Debounced, so a rapid double tap on a row does not, for example, show two location dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtQQ = Utils.findRequiredViewAsType(source, R.id.etQQ, "field 'mEtQQ'", EditText.class);
    target.mLlQQ = Utils.findRequiredViewAsType(source, R.id.llQQ, "field 'mLlQQ'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llCity, "field 'mLlCity' and method 'onClick'");
    target.mLlCity = Utils.castView(view, R.id.llCity, "field 'mLlCity'", LinearLayout.class);
    viewLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'mTvMobile'", TextView.class);
    // This row is wired for clicks only and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.llModifyPwd, "method 'onClick'");
    viewLlModifyPwd = view;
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
    DataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mLlPhone = null;
    target.mEtQQ = null;
    target.mLlQQ = null;
    target.mLlCity = null;
    target.mTvLocation = null;
    target.mTvMobile = null;

    // Listeners are cleared after the fields are nulled, so no row can call back into the activity
    // once unbind returns.
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;
    viewLlModifyPwd.setOnClickListener(null);
    viewLlModifyPwd = null;
  }
}
