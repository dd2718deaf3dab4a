/*
 * Wires FeedBackActivity's fields and handlers to its layout. Each view is looked up by id under
 * the source view, cast to the field's type and stored on the activity. The four
 * CenterRadionButton choices forward check changes to the activity's onCheckedChanged, and the
 * submit button forwards to onClick. The views that carry listeners are also kept here so that
 * unbind can detach them. Construct the binding once the layout is set, and call unbind once; a
 * second call throws.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.CenterRadionButton;
import com.android.xinshike.ui.view.HeadBar;

/**
 * Binds the views of FeedBackActivity: the four type buttons report to onCheckedChanged and the
 * submit button to onClick.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat unbind is detected.
   */
  private FeedBackActivity target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View rbQTView;
  private View rbJYView;
  private View rbZXView;
  private View rbTSView;
  private View btnSubmitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With the activity alone, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout; the quoted text names the field
    // and the method in that error.
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    view = Utils.findRequiredView(source, R.id.rbQT, "field 'mRbQT' and method 'onCheckedChanged'");
    target.mRbQT = Utils.castView(view, R.id.rbQT, "field 'mRbQT'", CenterRadionButton.class);
    rbQTView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbJY, "field 'mRbJY' and method 'onCheckedChanged'");
    target.mRbJY = Utils.castView(view, R.id.rbJY, "field 'mRbJY'", CenterRadionButton.class);
    rbJYView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbZX, "field 'mRbZX' and method 'onCheckedChanged'");
    target.mRbZX = Utils.castView(view, R.id.rbZX, "field 'mRbZX'", CenterRadionButton.class);
    rbZXView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbTS, "field 'mRbTS' and method 'onCheckedChanged'");
    target.mRbTS = Utils.castView(view, R.id.rbTS, "field 'mRbTS'", CenterRadionButton.class);
    rbTSView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // A debouncing listener, so a quick repeat tap on submit is dropped before it reaches onClick;
    // the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'mEtContact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    // All eight fields set in the constructor are nulled here, so a field added there needs a line
    // here too.
    target.mHeadbar = null;
    target.mRbQT = null;
    target.mRbJY = null;
    target.mRbZX = null;
    target.mRbTS = null;
    target.mBtnSubmit = null;
    target.mEtContent = null;
    target.mEtContact = null;

    ((CompoundButton) rbQTView).setOnCheckedChangeListener(null);
    rbQTView = null;
    ((CompoundButton) rbJYView).setOnCheckedChangeListener(null);
    rbJYView = null;
    ((CompoundButton) rbZXView).setOnCheckedChangeListener(null);
    rbZXView = null;
    ((CompoundButton) rbTSView).setOnCheckedChangeListener(null);
    rbTSView = null;
    // Listeners are removed so the views stop calling into the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
