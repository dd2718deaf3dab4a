/*
 * Callback with only empty and error states and no method that delivers data.
 */
package com.android.xinshike.callback;

public interface ControlView {

    void showEmpty();

    void showError();

}
