/*
 * Binds the header bar, RecyclerView and SwipeRefreshLayout of the notice list screen from a root
 * view into the activity's fields, and nulls them again on unbind. A missing view, or one of the
 * wrong type, makes the constructor throw, and a second unbind throws as well.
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

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        // Using the decor view as root requires setContentView to have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        target.mHeadbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'mHeadbar'", HeadBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        // Guards against a double unbind, which would otherwise null fields of an activity that is
        // no longer tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadbar = null;
        target.mRv = null;
        target.mSrl = null;
    }
}
