/*
 * Loads the picture named by the starting intent into a single ImageView through GlideUtil,
 * passing a default image resource; tapping the picture finishes the screen.
 */
package com.android.xinshike.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.android.xinshike.R;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.util.GlideUtil;

/**
 * Shows the image at the "picUrl" extra on the whole screen; a tap closes it.
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_big_image);
    }

    @Override
    protected void initView() {
        ImageView image = (ImageView) findViewById(R.id.ivImage);
        // A missing picUrl extra gives null, which is passed on to GlideUtil as is.
        GlideUtil.loadImage(this, getIntent().getStringExtra("picUrl"), image, R.mipmap.icon_default_result);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
