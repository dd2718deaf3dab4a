/*
 * Single-method callback that receives one loaded MyInfoBean.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.MyInfoBean;

public interface MyInfoView {

   void  onMyInfoLoaded(MyInfoBean myInfoBean);

}
