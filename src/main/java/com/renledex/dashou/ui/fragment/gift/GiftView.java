/*
 * Callbacks the gift presenters use to drive a screen: loading toggles, failure reports, and one
 * method per loaded section.
 */
package com.renledex.dashou.ui.fragment.gift;

import com.renledex.dashou.ui.fragment.gift.model.AdBean;
import com.renledex.dashou.ui.fragment.gift.model.GiftImgBean;
import com.renledex.dashou.ui.fragment.gift.model.GuessBean;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;

public interface GiftView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataFail(int id);

    void getImg(GiftImgBean data);

    void getLuxury(LuxuryBean data);

    void getToday(LuxuryBean data);

    /**
     * banner echoes the value passed to getAdData so one implementation can fill several ad slots.
     */
    void getAd(int banner, AdBean data);

    void getHot(LuxuryBean data);

    void getNew(LuxuryBean data);

    void getGuessList(GuessBean data);

    void getGiftNum(String giftNum);

}
