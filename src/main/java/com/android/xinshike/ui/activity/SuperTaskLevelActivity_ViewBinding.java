/*
 * Connects the views of the SuperTaskLevelActivity layout to that activity's fields and sends taps
 * on the submit, open and give-up views to its single onClick(View) method. The constructor looks
 * up every view once from a root view, sets each field and attaches one debouncing click listener
 * to each of the three tappable views. It also keeps its own reference to each of those views, so
 * that unbind() can later clear the activity's fields and detach the listeners. unbind() may run
 * only once per binding.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class SuperTaskLevelActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the "still bound" flag: unbind() sets it to null and refuses to run again once
   * it is null.
   */
  private SuperTaskLevelActivity target;

  /**
   * The three tappable views are held here, apart from the activity fields, so that unbind() can
   * still reach them to remove their listeners.
   */
  private View viewBtnSubmit;

  private View viewTvOpen;

  private View viewTvGiveUp;

  @UiThread
  public SuperTaskLevelActivity_ViewBinding(SuperTaskLevelActivity target) {
    // With no root given, the window's decor view is used, so the lookup covers the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperTaskLevelActivity_ViewBinding(final SuperTaskLevelActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tvRequire, "field 'mTvRequire'", TextView.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'mTvID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener drops rapid repeat taps, so one tap on submit reaches target.onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tvTimeRemain, "field 'mTvTimeRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOpen, "field 'mTvOpen' and method 'onClick'");
    target.mTvOpen = Utils.castView(view, R.id.tvOpen, "field 'mTvOpen'", TextView.class);
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlLevel = Utils.findRequiredViewAsType(source, R.id.llLevel, "field 'mLlLevel'", LinearLayout.class);
    // The give-up view only gets a click listener and no activity field, so target.onClick must
    // tell it apart by view id.
    view = Utils.findRequiredView(source, R.id.tvGiveUp, "method 'onClick'");
    viewTvGiveUp = view;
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
    SuperTaskLevelActivity target = this.target;
    // A second call throws here, and target is cleared before any other work so that later calls
    // also fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mTvReward = null;
    target.mTvRequire = null;
    target.mTvID = null;
    target.mBtnSubmit = null;
    target.mTvTimeRemain = null;
    target.mTvOpen = null;
    target.mLlLevel = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewTvGiveUp.setOnClickListener(null);
    viewTvGiveUp = null;
  }
}
