/*
 * Wraps the info map from a WeChat login as a user and reads its values from known map keys. Only
 * media and info come from the constructor, while the screen name and image URL stay null until
 * their setters run. composeSpecifyData() builds the fields sent for this user, with an encrypted
 * openid parameter made from the unionid.
 */
package com.renledex.dashou.ui.entity;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinUser extends BaseUser {

	String mScreenName;
	SHARE_MEDIA media;String img;
	Map<String, String> info;
	public WeiXinUser( SHARE_MEDIA media, Map<String, String> info) {
		this.info = info;
		this.media = media;
	}

	 @Override
	public String getScreenName() {
		return mScreenName;
	}
	 
	 @Override
	public void setScreenName(String screenName) {
		this.mScreenName = screenName;
	}
	 @Override
	public String getProfileImageUrl() {
		return img;
	}
	 @Override
	public String getLocation() {
		String location = "";
		// Example: province "A" and city "B" give "A  B"; with only a city the result is "B", and
		// with neither it is "".
		if (info != null) if (info.containsKey("province")) {
			location += info.get("province");
		}
		if (!TextUtils.isEmpty(location))  location +="  ";
		if (info != null) if (info.containsKey("city")) {
			location += info.get("city");
		}
		return location;
	}
	 @Override
	public boolean isMan() {
		if(info!=null)
			if(info.containsKey("sex")){
				// Only "1" counts as male; any other sex value is false, and a missing map or key
				// defaults to true.
				return info.get("sex").equals("1")?true:false;
			}
		return true;
	}
	 @Override
	public String getUid() {
		// unionid    String    普通用户的标识，对当前开发者帐号唯一
		if(info!=null)
			if(info.containsKey("unionid")){
				return info.get("unionid");
			}
		return null;
	}
	 
	 public String getOpenId() {
		 // openid    String    普通用户在当前应用下的标识
		 if(info!=null)
			 if(info.containsKey("openid")){
				 return info.get("openid");
			 }
		 return null;
	 }
	 
	 @Override
	public SHARE_MEDIA getThirdPlatorm() {
		return media;
	}
	 @Override
	public String getDescription() {
		return null;
	}
	 
	 public String getLanague(){
		 if(info!=null)
			 if(info.containsKey("language")){
				 return info.get("language");
			 }
		 return null;
	 }

	@Override
	public Map<String, String> composeSpecifyData() {
		Map<String, String> data = new HashMap<>();
		// type "2" marks this platform, and sex is sent as "1" or "2" from isMan().
		data.put("type", "2");
		data.put("img", getProfileImageUrl());
		data.put("sex", isMan()? "1":"2");
		// Despite the key name, this carries the unionid from getUid(), not getOpenId().
		data.put("openid", getOpenidParams());
		data.put("nickname", getScreenName());
		return data;
	}

	public String getOpenidParams() {
		try {
			JSONObject openid = new JSONObject();
			// When the unionid is null, org.json's put removes the key, so "{}" is what gets
			// encrypted.
			openid.put("code", getUid());
			return RSACoder.encryptByPublic(openid.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setProfileImageUrl(String avatar_hd) {
		this.img = avatar_hd;
	}


}
