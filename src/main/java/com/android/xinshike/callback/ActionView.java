/*
 * Callback that lets a screen switch between its empty, error and content states.
 */
package com.android.xinshike.callback;

public interface ActionView {

    void showEmpty();

    void showError();

    void showContent();

}
