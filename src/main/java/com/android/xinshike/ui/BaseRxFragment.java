package com.android.xinshike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's pages. The view comes from getLayoutId and is bound, then initData
 * runs. The first time the page is shown onFirstLoad runs, and onShow every time it is shown;
 * onViewDestroyed runs when the view goes.
 */
public abstract class BaseRxFragment extends Fragment {

    protected Activity activity;
    protected Context mContext;

    private Unbinder unbinder;
    private Bundle savedState;
    private boolean firstLoaded;

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void onFirstLoad(Bundle savedInstanceState) {
    }

    protected void onShow() {
    }

    protected void onViewDestroyed() {
    }

    /** A page's own setting up of its views, when it has one to call. */
    public void onSetup() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity and fails otherwise.
        activity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Kept for onFirstLoad, which may run later from setUserVisibleHint, after onCreateView
        // has returned.
        savedState = savedInstanceState;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // In a pager the hint can be set before the view exists; the first show then happens here
        // instead.
        if (getUserVisibleHint()) {
            show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives while there is no view is ignored here and taken up in
        // onViewCreated.
        if (isVisibleToUser && getView() != null) {
            show();
        }
    }

    private void show() {
        // onFirstLoad runs once per view. onDestroyView resets the flag, so a recreated view loads
        // again.
        if (!firstLoaded) {
            firstLoaded = true;
            onFirstLoad(savedState);
        }
        onShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewDestroyed runs only for a view that had onFirstLoad.
        if (firstLoaded) {
            onViewDestroyed();
        }
        firstLoaded = false;
        // Unbinding comes after onViewDestroyed, so that hook can still use the bound views.
        unbinder.unbind();
    }

    public void openActivity(Class<?> cls) {
        openActivityWithExtras(cls, null);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** The fragment added under the tag, or a new one of the class. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findOrCreateFragment(String tag, Class<T> cls) {
        // Looks among this fragment's siblings in the manager holding it, not among its child
        // fragments.
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (cls.isInstance(fragment)) {
            return (T) fragment;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
