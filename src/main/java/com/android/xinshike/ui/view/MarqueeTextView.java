package com.android.xinshike.ui.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A one-line text that scrolls without having the focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * The marquee scrolls only while the view reports focus, so always reporting it keeps the text
     * moving.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
