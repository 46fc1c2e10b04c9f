/*
 * Callbacks the gift code dialog implements to receive each presenter reply, with one method per
 * request; loading and failure hooks are inherited from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XGiftReceiveSuccessModel;
import com.renledex.dashou.ui.entity.GiftCartTokenModel;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public interface XGiftReceiveCodeView extends BaseMvpView {
    //完成领取礼包
    void checkGiftReceiveCodeData(XGiftReceiveSuccessModel checkGiftReceiveCodeModel);

    //校验登录手机号
    void checkLoginMobileCodeData(ResultUserLogin checkMobileCodeData);

    //发送登录手机验证码
    void sendMobileCodeData(CheckMobileCodeModel checkMobileCodeModel);

    //获取领取礼包的token
    void getGiftToken(GiftCartTokenModel giftCartModel);

}
