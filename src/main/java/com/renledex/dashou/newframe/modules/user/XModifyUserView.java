/*
 * Callbacks the modify-user presenter calls on success, each receiving the parsed server model;
 * the error and loading callbacks it also uses come from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.user;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.ui.entity.ModifyUserModel;
import com.renledex.dashou.ui.entity.NickNameBean;

public interface XModifyUserView extends BaseMvpView {
    void getNicknameAvatarData(NickNameBean data);
    void modifyUserData(ModifyUserModel data);
    void bindThirdPlatform(XBaseModel model);
}
