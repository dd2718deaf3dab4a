/*
 * Builds the title bar in code as a RelativeLayout with a left image, a centred single-line title
 * and a right text button. Both side views start hidden and appear only when initLeftImage or
 * initRightText gives them a click listener. A screen that calls neither shows only the title.
 */
package com.android.xinshike.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar that each screen draws: a back image on the left, the title in the middle and an
 * optional text button on the right.
 */
public class HeadBar extends RelativeLayout {

    public TextView tvTitle;
    private ImageView ivLeft;
    private TextView tvRight;

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels for this screen's density. It pads both side buttons so that
        // their touch areas reach past the image or text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        ivLeft = new ImageView(context);
        ivLeft.setPadding(padding, 0, padding, 0);
        ivLeft.setVisibility(GONE);
        // The image is as tall as the bar, so the whole left strip takes taps.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(ivLeft, left);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        // A single line, so a long page title cannot make the bar taller.
        tvTitle.setSingleLine();
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the side views, so the title stays in the
        // middle whether or not they are shown.
        title.addRule(CENTER_IN_PARENT);
        addView(tvTitle, title);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(Color.DKGRAY);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setVisibility(GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, right);
    }

    public void initTitle(String title) {
        tvTitle.setText(title);
    }

    public void initLeftImage(View.OnClickListener listener, int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setOnClickListener(listener);
        ivLeft.setVisibility(VISIBLE);
    }

    public void initRightText(View.OnClickListener listener, String text) {
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(VISIBLE);
    }
}
