package com.android.xinshike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * A radio button shown as a box with its text in the middle, without the round mark.
 */
public class CenterRadionButton extends RadioButton {

    public CenterRadionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the round mark, the text can be centred across the whole box, and only the
        // background shows the checked state.
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
