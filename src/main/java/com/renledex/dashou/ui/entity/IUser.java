/*
 * Declares the user data an implementation must provide: name, avatar, gender, location and
 * description, a third-party platform id and SHARE_MEDIA, and a site uid and key. Because the
 * interface extends Serializable, every implementation is serializable.
 */
package com.renledex.dashou.ui.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

public interface IUser extends Serializable {
	 /**
 * 用户名
 */
String getScreenName();
	 
	 /**
 * 用户头像
 */
String getProfileImageUrl();
	 
	 /**
 * 用户性别
 */
boolean isMan();
	 
	 
	 /**
 * 官网上的用户id
 */
String getOfficeUid();
	 
	 /**
 * 官网上的权限校验
 */
String getUserKey();
	 
	 /**
 * 第三方平台id
 */
String getUid();
	 
	 /**
 * 用户居住地
 */
String getLocation();
	 
	 /**
 * 手动修改头像
 */
void setProfileImageUrl(String profileImageUrl);

	 /**
 * 手动修改用户名
 */
void setScreenName(String screenName);

	 
/**
 * Takes the site uid and key together in one call. It returns a boolean whose meaning each
 * implementation decides.
 */
boolean saveOfficeUidAndKey(String uid, String key);

/**
 * 用户的签名
 */
public String getDescription();

/**
 * 获得第三方平台平台信息
 */
SHARE_MEDIA getThirdPlatorm();

/**
 * 获得一些额外的附加数据
 */
Map<String,String> composeSpecifyData();
}
