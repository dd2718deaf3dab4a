package com.android.xinshike.callback;

/**
 * The login screen as its presenter drives it through the login, register and forget steps.
 */
public interface LoginView {

    /**
     * Shown while a login, register or forget request runs; dismissLoading ends it.
     */
    void showLoading();

    void dismissLoading();

    /** An SMS code was sent; the step's button counts down. */
    void tickCountdown();

    void openMain();

    void openMainFromLogin();

    /** The signed-in user has no mobile yet. */
    void goToBindPhone();
}
