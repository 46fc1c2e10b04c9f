/*
 * Callbacks through which the rank presenter hands results, errors and loading state to the
 * fragment.
 */
package com.renledex.dashou.ui.module.rank;

import com.renledex.dashou.ui.entity.GameRecommendBean;

import java.util.List;

public interface RankFragmentView {
  void getDataSuccess(List<GameRecommendBean> gameRecommendBeans);
  void getDataFail(String msg);
  void showLoading();
  void hideLoading();
}
