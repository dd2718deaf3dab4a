/*
 * Callback that receives a list of invite rank entries, or an empty signal.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.InviteRankEntity;

import java.util.List;

public interface InviteRankView {

   void  onInviteRankLoaded(List<InviteRankEntity> inviteRankEntityList);

   void showEmpty();

}
