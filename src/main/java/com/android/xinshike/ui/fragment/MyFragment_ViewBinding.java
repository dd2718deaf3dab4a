/*
 * Connects a MyFragment to its inflated layout. The constructor assigns eight typed view fields
 * and attaches a debouncing click listener to each of ten views, which forwards to the fragment's
 * onClick. It then builds the layouts list from the seven menu item views. unbind runs once: it
 * clears the fragment's fields, then removes and drops the ten listeners, and a repeated call
 * throws IllegalStateException.
 */
package com.android.xinshike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.RoundImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * The ten clickable views are held here, apart from the fragment's fields, because unbind must
   * reach them after it has nulled the fragment's references. The seven menu views can also be
   * reached through layouts but are tracked again here.
   */
  private View personal1View;

  private View personal2View;

  private View personal3View;

  private View personal4View;

  private View personal5View;

  private View personal6View;

  private View personal7View;

  private View settingView;

  private View moneyView;

  private View withdrawalView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException naming the quoted field if the id is absent
    // or the view is not of the requested class. A layout change that drops or retypes one of
    // these views therefore fails at bind time rather than later.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", RoundImageView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'mIvType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
    target.mTvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'mTvRemain'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
    target.mTvFreeze = Utils.findRequiredViewAsType(source, R.id.tvFreeze, "field 'mTvFreeze'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mLlTop'", LinearLayout.class);
    View view;
    // Views bound only for clicks are looked up without a type; the description names the method,
    // so a missing id points to onClick.
    view = Utils.findRequiredView(source, R.id.itemPersonal1, "method 'onClick'");
    personal1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap opens one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPersonal2, "method 'onClick'");
    personal2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPersonal3, "method 'onClick'");
    personal3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPersonal4, "method 'onClick'");
    personal4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPersonal5, "method 'onClick'");
    personal5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPersonal6, "method 'onClick'");
    personal6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPersonal7, "method 'onClick'");
    personal7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSetting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoney, "method 'onClick'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWithdrawal, "method 'onClick'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven menu items are looked up a second time, as LinearLayout. The argument order fixes
    // the list order, so itemPersonal1 lands at index 0 and pairs with the first menu title and
    // icon.
    target.layouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.itemPersonal1, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.itemPersonal2, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.itemPersonal3, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.itemPersonal4, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.itemPersonal5, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.itemPersonal6, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.itemPersonal7, "field 'layouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Swapping target to null before any clearing makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mIvType = null;
    target.mTvAccount = null;
    target.mTvTotal = null;
    target.mTvRemain = null;
    target.mTvReward = null;
    target.mTvFreeze = null;
    target.mLlTop = null;
    // Clearing layouts releases the fragment's list of menu views; the views themselves keep their
    // listeners until the steps below.
    target.layouts = null;

    // Each listener is removed before its view reference is dropped, so the views no longer keep
    // the anonymous listeners and, through them, the fragment.
    personal1View.setOnClickListener(null);
    personal1View = null;
    personal2View.setOnClickListener(null);
    personal2View = null;
    personal3View.setOnClickListener(null);
    personal3View = null;
    personal4View.setOnClickListener(null);
    personal4View = null;
    personal5View.setOnClickListener(null);
    personal5View = null;
    personal6View.setOnClickListener(null);
    personal6View = null;
    personal7View.setOnClickListener(null);
    personal7View = null;
    settingView.setOnClickListener(null);
    settingView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
  }
}
