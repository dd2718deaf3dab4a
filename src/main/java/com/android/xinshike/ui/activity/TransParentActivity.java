package com.android.xinshike.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started with the action "finish" to leave the app: it closes every screen of the app, itself
 * included.
 */
public class TransParentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "finish" action it closes only itself, at once, and leaves the other screens
        // open.
        if ("finish".equals(getIntent().getStringExtra("action"))) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
