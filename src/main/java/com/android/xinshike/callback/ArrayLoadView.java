/*
 * Callback that receives a loaded fastjson array, or an empty or error signal.
 */
package com.android.xinshike.callback;

import com.alibaba.fastjson.JSONArray;

public interface ArrayLoadView {

    void onArrayLoaded(JSONArray array);

    void showEmpty();

    void showError();

}
