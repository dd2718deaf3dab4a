/*
 * Wires TaskDetailActivity's fields and click handlers to its layout. Every field is found by id
 * under the source view, cast to its type and stored on the activity. The give-up, submit and open
 * views forward taps to the activity's onClick, together with the tapped view. Those three views
 * are kept so that unbind can remove their listeners; unbind also nulls every field and may run
 * only once.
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

/**
 * Binds the views of TaskDetailActivity; give up, submit and open report to its onClick.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private TaskDetailActivity target;
  /**
   * Held only so that unbind can detach their listeners.
   */
  private View tvGiveUpView;
  private View btnSubmitView;
  private View tvOpenView;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // The decor view is the root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'mTvID'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tvRequire, "field 'mTvRequire'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tvMin, "field 'mTvMin'", TextView.class);
    target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tvSec, "field 'mTvSec'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", ImageView.class);
    target.mTvWangWang = Utils.findRequiredViewAsType(source, R.id.tvWangWang, "field 'mTvWangWang'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
    target.mTvUseAccount = Utils.findRequiredViewAsType(source, R.id.tvUseAccount, "field 'mTvUseAccount'", TextView.class);
    // The ViewStub itself is stored; if it is inflated, the stub is replaced in its parent by the
    // inflated view, while this field still points at the stub.
    target.mStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'mStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tvGiveUp, "field 'mTvGiveUp' and method 'onClick'");
    target.mTvGiveUp = Utils.castView(view, R.id.tvGiveUp, "field 'mTvGiveUp'", TextView.class);
    tvGiveUpView = view;
    // Debounced, so a quick second tap is dropped; the tapped view is passed on, so one onClick
    // receives all three views and can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpen, "field 'mTvOpen' and method 'onClick'");
    target.mTvOpen = Utils.castView(view, R.id.tvOpen, "field 'mTvOpen'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDetailInfo1 = Utils.findRequiredViewAsType(source, R.id.tvDetailInfo1, "field 'mTvDetailInfo1'", TextView.class);
    target.llStepContainer = Utils.findRequiredViewAsType(source, R.id.llStepContainer, "field 'llStepContainer'", LinearLayout.class);
    target.mTvFirstStep = Utils.findRequiredViewAsType(source, R.id.tvFirstStep, "field 'mTvFirstStep'", TextView.class);
    target.llTKL = Utils.findRequiredViewAsType(source, R.id.llTKL, "field 'llTKL'", LinearLayout.class);
    // Field etTkL is bound to id etTKL; the two names differ only in case.
    target.etTkL = Utils.findRequiredViewAsType(source, R.id.etTKL, "field 'etTkL'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first so that the binding holds no reference to the activity afterwards.
    this.target = null;

    // Every field set in the constructor is nulled here, 19 in all, so a field added there must be
    // cleared here too.
    target.mHeadbar = null;
    target.mTvID = null;
    target.mTvRequire = null;
    target.mTvMin = null;
    target.mTvSec = null;
    target.mIvImage = null;
    target.mTvWangWang = null;
    target.mTvPrice = null;
    target.mTvReward = null;
    target.mTvUseAccount = null;
    target.mStub = null;
    target.mTvGiveUp = null;
    target.mBtnSubmit = null;
    target.mTvOpen = null;
    target.mTvDetailInfo1 = null;
    target.llStepContainer = null;
    target.mTvFirstStep = null;
    target.llTKL = null;
    target.etTkL = null;

    // Removing the listeners stops the views from calling onClick on an unbound activity.
    tvGiveUpView.setOnClickListener(null);
    tvGiveUpView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
  }
}
