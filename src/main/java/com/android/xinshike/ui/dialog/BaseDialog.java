/*
 * Base class for dialog fragments whose subclass supplies the view. The title bar is dropped
 * before the view is built, ButterKnife then binds the subclass's annotated fields to that view,
 * and init runs with those fields ready. The binding is released when the view is destroyed.
 */
package com.android.xinshike.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: a plain window without title holding the view of inflaterView, whose
 * views are bound before init runs.
 */
public abstract class BaseDialog extends DialogFragment {

    private Unbinder unbinder;

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no dialog when the fragment is embedded as a plain view, so the title request
        // runs only when a dialog exists.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflaterView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
