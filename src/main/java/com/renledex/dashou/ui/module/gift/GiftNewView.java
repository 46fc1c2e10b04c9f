/*
 * Callbacks a gift screen implements to show or hide loading and to receive new-gift data, gift
 * data, or a failure message.
 */
package com.renledex.dashou.ui.module.gift;

import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

public interface GiftNewView {

    void showLoading();

    void hideLoading();

    void getGiftNewDataSuccess(GiftNewModel giftModel);

    void getGiftNewDataFail(String msg);

    void getGiftDataSuccess(GiftModel giftModel);

    void getDataFail(String msg);
}
