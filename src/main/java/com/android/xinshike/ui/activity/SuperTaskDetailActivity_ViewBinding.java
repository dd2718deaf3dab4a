/*
 * Looks up every view this binding needs under one root view, stores each one in a field of the
 * target activity, and wires three of them so taps reach the target's onClick through a debouncing
 * listener. The constructor must run on the UI thread after the layout is in place, because each
 * lookup is required and fails if the id is absent or the view has the wrong type. unbind reverses
 * this once: it nulls the target's view fields and detaches the three listeners, and a second call
 * throws.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class SuperTaskDetailActivity_ViewBinding implements Unbinder {
  private SuperTaskDetailActivity target;

  /**
   * The three clickable views are kept here, apart from the target's fields, so unbind can still
   * detach their listeners after it has nulled those fields.
   */
  private View submitView;

  private View openView;

  private View giveUpView;

  @UiThread
  public SuperTaskDetailActivity_ViewBinding(SuperTaskDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperTaskDetailActivity_ViewBinding(final SuperTaskDetailActivity target,
                                             View source) {
    this.target = target;

    // Reused for each view that needs a listener: the view is found untyped first and then cast,
    // so one object gets both the field and the listener.
    View view;
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvWangWang = Utils.findRequiredViewAsType(source, R.id.tvWangWang, "field 'mTvWangWang'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'mTvID'", TextView.class);
    target.mTvDetailInfo1 = Utils.findRequiredViewAsType(source, R.id.tvDetailInfo1, "field 'mTvDetailInfo1'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tvRequire, "field 'mTvRequire'", TextView.class);
    target.mTvUseAccount = Utils.findRequiredViewAsType(source, R.id.tvUseAccount, "field 'mTvUseAccount'", TextView.class);
    target.llTKL = Utils.findRequiredViewAsType(source, R.id.llTKL, "field 'llTKL'", LinearLayout.class);
    target.mTvFirstStep = Utils.findRequiredViewAsType(source, R.id.tvFirstStep, "field 'mTvFirstStep'", TextView.class);
    target.mStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'mStub'", ViewStub.class);
    // The quoted description only feeds the error message raised when the id is missing or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tvTimeRemain, "field 'mTvTimeRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOpen, "field 'mTvOpen' and method 'onClick'");
    target.mTvOpen = Utils.castView(view, R.id.tvOpen, "field 'mTvOpen'", TextView.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etTkL = Utils.findRequiredViewAsType(source, R.id.etTKL, "field 'etTkL'", EditText.class);
    target.llStepContainer = Utils.findRequiredViewAsType(source, R.id.llStepContainer, "field 'llStepContainer'", LinearLayout.class);
    // This view has no field on the target; it is bound only to deliver taps to onClick.
    view = Utils.findRequiredView(source, R.id.tvGiveUp, "method 'onClick'");
    giveUpView = view;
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
    SuperTaskDetailActivity target = this.target;
    // A null target marks a binding that is already cleared, so calling unbind twice throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mTvReward = null;
    target.mTvPrice = null;
    target.mTvWangWang = null;
    target.mIvImage = null;
    target.mTvID = null;
    target.mTvDetailInfo1 = null;
    target.mTvRequire = null;
    target.mTvUseAccount = null;
    target.llTKL = null;
    target.mTvFirstStep = null;
    target.mStub = null;
    target.mBtnSubmit = null;
    target.mTvTimeRemain = null;
    target.mTvOpen = null;
    target.etTkL = null;
    target.llStepContainer = null;

    // Removing the listeners drops the anonymous classes that capture the target, so these views
    // no longer reach the cleared activity.
    submitView.setOnClickListener(null);
    submitView = null;
    openView.setOnClickListener(null);
    openView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
  }
}
