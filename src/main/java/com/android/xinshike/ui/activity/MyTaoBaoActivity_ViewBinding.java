/*
 * Connects the three views that MyTaoBaoActivity declares with @BindView to their layout ids, and
 * clears them again on unbind.
 */
package com.android.xinshike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xinshike.R;
import com.android.xinshike.ui.view.HeadBar;

public class MyTaoBaoActivity_ViewBinding implements Unbinder {
  private MyTaoBaoActivity target;

  @UiThread
  public MyTaoBaoActivity_ViewBinding(MyTaoBaoActivity target) {
    // With no source view given, the activity window's decor view is used as the root for the id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaoBaoActivity_ViewBinding(MyTaoBaoActivity target, View source) {
    this.target = target;

    // Each lookup is required: it fails when no view has the id or when the view is of another
    // type.
    target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaoBaoActivity target = this.target;
    // A second unbind throws, because the first call set `target` to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadbar = null;
    target.mRv = null;
    target.mSrl = null;
  }
}
