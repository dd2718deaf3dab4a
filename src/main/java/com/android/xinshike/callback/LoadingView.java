/*
 * Single-method callback that tells a screen to hide its loading indicator.
 */
package com.android.xinshike.callback;

public interface LoadingView {

   void  hideLoading();

}
