/*
 * Connects CashActivity to its layout. Each bound view is looked up by id and stored on the
 * activity. The three radio buttons forward check changes to onCheckedChanged, and the account
 * text and the submit button forward clicks to onClick. The views that carry listeners are also
 * kept here so unbind can detach them after clearing the activity's fields; unbind may run only
 * once.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  private View rb1View;
  private View rb2View;
  private View rb3View;
  private View tvAccountView;
  private View btnSubmitView;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view has another type, so these
    // fields and the layout must stay in step.
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'mTvNumber'", TextView.class);
    // Each radio button gets its own listener, set through a cast to CompoundButton because view
    // is typed as View. Both checking and unchecking reach the activity, which acts only when
    // isChecked is true.
    view = Utils.findRequiredView(source, R.id.rb1, "field 'mRb1' and method 'onCheckedChanged'");
    target.mRb1 = Utils.castView(view, R.id.rb1, "field 'mRb1'", RadioButton.class);
    // Kept here so unbind can clear this listener after the activity's mRb1 is nulled.
    rb1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "field 'mRb2' and method 'onCheckedChanged'");
    target.mRb2 = Utils.castView(view, R.id.rb2, "field 'mRb2'", RadioButton.class);
    rb2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb3, "field 'mRb3' and method 'onCheckedChanged'");
    target.mRb3 = Utils.castView(view, R.id.rb3, "field 'mRb3'", RadioButton.class);
    rb3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The group and the fee and net labels only need lookups; they have no listeners.
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mTvHand = Utils.findRequiredViewAsType(source, R.id.tvHand, "field 'mTvHand'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAccount, "field 'mTvAccount' and method 'onClick'");
    target.mTvAccount = Utils.castView(view, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    tvAccountView = view;
    // Clicks go through a debouncing listener that filters rapid repeats before calling the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    // The submit button shares the activity's single onClick with the account text; that method
    // tells them apart by view id.
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // Fails fast on a second unbind, since target and the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, and the listeners are removed afterwards through the views kept
    // in this class.
    target.mHeadbar = null;
    target.mTvNumber = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRb3 = null;
    target.mRg = null;
    target.mTvHand = null;
    target.mTvMoney = null;
    target.mTvAccount = null;
    target.mBtnSubmit = null;

    ((CompoundButton) rb1View).setOnCheckedChangeListener(null);
    rb1View = null;
    ((CompoundButton) rb2View).setOnCheckedChangeListener(null);
    rb2View = null;
    ((CompoundButton) rb3View).setOnCheckedChangeListener(null);
    rb3View = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
