package com.android.xinshike.ui.step;

import com.android.xinshike.ui.BaseActivity;

import butterknife.ButterKnife;

/**
 * A page of the login screen's flipper: its views are bound from the screen, then init runs.
 */
public abstract class BaseStep {

    /**
     * Set from the constructor before binding, so init can use it.
     */
    protected BaseActivity activity;

    public BaseStep(BaseActivity activity) {
        this.activity = activity;
        // Binding comes first so init sees the views; it binds against the activity, so the step's
        // views must sit in that activity's layout.
        ButterKnife.bind(this, activity);
        // init runs inside this constructor, before a subclass's field initializers, which then
        // overwrite whatever init assigned to those fields.
        init();
    }

    protected abstract void init();

    /** True when this tap follows the last one too closely; the tap is then ignored. */
    protected boolean isRepeatClick() {
        return activity.isFastClick();
    }
}
