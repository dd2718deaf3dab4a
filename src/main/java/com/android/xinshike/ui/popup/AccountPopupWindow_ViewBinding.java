/*
 * Links AccountPopupWindow's mRv and blank fields to views in the inflated popup layout and clears
 * them again on unbind.
 */
package com.android.xinshike.ui.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xinshike.R;

public class AccountPopupWindow_ViewBinding implements Unbinder {
  private AccountPopupWindow target;

  @UiThread
  public AccountPopupWindow_ViewBinding(AccountPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing, so the popup layout
    // must contain both rv and ivBlank.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.blank = Utils.findRequiredView(source, R.id.ivBlank, "field 'blank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPopupWindow target = this.target;
    // Because the first unbind set target to null, a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.blank = null;
  }
}
