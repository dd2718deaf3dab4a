/*
 * Connects the views of the TaoBaoActivity layout to that activity's fields and sends taps on five
 * of them (sex, credit, picture, sample and submit) to its single onClick(View) method. The
 * constructor finds each view once from a root view and sets the activity field. For the tappable
 * views it also keeps its own reference and attaches a debouncing listener. unbind() clears every
 * field, removes those five listeners and may be called only once.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import com.android.xinshike.ui.view.NestRecyclerView;

public class TaoBaoActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is cleared at the start of unbind(), and a null value makes any
   * later unbind() throw.
   */
  private TaoBaoActivity target;

  /**
   * References to the tappable views are kept separately from the activity fields, so unbind() can
   * still reach them after nulling the fields and detach their listeners.
   */
  private View viewTvCredit;

  private View viewTvSex;

  private View viewTvSample;

  private View viewBtnSubmit;

  private View viewTvPic;

  @UiThread
  public TaoBaoActivity_ViewBinding(TaoBaoActivity target) {
    // Without an explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoBaoActivity_ViewBinding(final TaoBaoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the quoted description, so a broken
    // layout fails when the activity binds its views.
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mEtTaobao = Utils.findRequiredViewAsType(source, R.id.etTaobao, "field 'mEtTaobao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'mTvSex' and method 'onClick'");
    target.mTvSex = Utils.castView(view, R.id.tvSex, "field 'mTvSex'", TextView.class);
    viewTvSex = view;
    // The debouncing listener ignores quick repeat taps, so a double tap on sex or credit opens
    // one picker dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCredit, "field 'mTvCredit' and method 'onClick'");
    target.mTvCredit = Utils.castView(view, R.id.tvCredit, "field 'mTvCredit'", TextView.class);
    viewTvCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPic, "field 'mTvPic' and method 'onClick'");
    target.mTvPic = Utils.castView(view, R.id.tvPic, "field 'mTvPic'", TextView.class);
    viewTvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvScreenShot = Utils.findRequiredViewAsType(source, R.id.ivScreenShot, "field 'mIvScreenShot'", ImageView.class);
    // The sample view is wired to onClick, but the activity's switch has no case for its id, so a
    // tap on it does nothing.
    view = Utils.findRequiredView(source, R.id.tvSample, "field 'mTvSample' and method 'onClick'");
    target.mTvSample = Utils.castView(view, R.id.tvSample, "field 'mTvSample'", TextView.class);
    viewTvSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvChoose = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'mTvChoose'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    // Debouncing matters most on submit: it keeps one tap from starting two uploads.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three containers get fields only and no listeners; the activity fills llTag and
    // mRvLabel itself.
    target.llShot = Utils.findRequiredViewAsType(source, R.id.llShot, "field 'llShot'", LinearLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", LinearLayout.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'mRvLabel'", NestRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoBaoActivity target = this.target;
    // Clearing target first means a repeat call throws at once instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mEtTaobao = null;
    target.mTvSex = null;
    target.mTvCredit = null;
    target.mTvPic = null;
    target.mIvScreenShot = null;
    target.mTvSample = null;
    target.mTvChoose = null;
    target.mTvReason = null;
    target.mBtnSubmit = null;
    target.llShot = null;
    target.llTag = null;
    target.mRvLabel = null;

    // Removing the listeners breaks the link from each view back to the activity, which every
    // anonymous listener captures.
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvCredit.setOnClickListener(null);
    viewTvCredit = null;
    viewTvPic.setOnClickListener(null);
    viewTvPic = null;
    viewTvSample.setOnClickListener(null);
    viewTvSample = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
