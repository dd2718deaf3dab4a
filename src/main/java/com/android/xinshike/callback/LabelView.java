/*
 * Callback with two data paths, a raw fastjson object for label info and a typed list of LabelBean
 * items, plus empty and error states.
 */
package com.android.xinshike.callback;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.entity.LabelBean;

import java.util.List;

public interface LabelView {

    void onLabelInfoLoaded(JSONObject object);

    void onLabelsLoaded(List<LabelBean> labels);

    void showEmpty();

    void showError();
}
