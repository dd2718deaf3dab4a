/*
 * Single-method callback that receives one loaded fastjson JSON object.
 */
package com.android.xinshike.callback;

import com.alibaba.fastjson.JSONObject;

public interface JsonObjectView {

   void  onJsonObjectLoaded(JSONObject object);

}
