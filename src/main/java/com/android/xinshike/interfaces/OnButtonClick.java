package com.android.xinshike.interfaces;

/**
 * Told when the user confirms a dialog.
 */
public interface OnButtonClick {

    /**
     * Confirm only; this interface has no cancel callback.
     */
    void onOK();
}
