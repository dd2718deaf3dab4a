/*
 * Turns a range of a TextView's current text into an underlined, coloured link that calls the
 * given listener. It wraps the text in a SpannableString carrying a ClickableSpan.
 */
package com.android.xinshike.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class TextUtil {

    /**
     * Makes the characters from start to end of the view's text a link that runs the listener.
     */
    public static void addHyperlinks(TextView view, int start, int end, final View.OnClickListener listener) {
        SpannableString text = new SpannableString(view.getText());
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.rgb(0xFF, 0x60, 0x64));
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        // Without LinkMovementMethod the TextView does not pass touches to the span, so the link
        // would draw but never run the listener.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
