/*
 * Callback that receives notice items, switches a loading indicator by a boolean, and shows an
 * empty state.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.NoticeItem;

import java.util.List;

public interface NoticeView {

   void  onNoticesLoaded(List<NoticeItem> noticeItems);

   void  onToggleLoading(boolean loading);

   void showEmpty();

}
