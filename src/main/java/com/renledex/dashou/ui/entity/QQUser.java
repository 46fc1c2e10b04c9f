/*
 * Wraps the login profile map supplied through the Umeng social SDK and answers BaseUser's
 * accessors from it. Each lookup checks for a null map and a missing key and then falls back to
 * null, an empty string, false or true. Nickname and avatar are not read from the map but held in
 * fields filled only by their setters. composeSpecifyData packs these values for upload, and its
 * openid entry is the uid wrapped in JSON and encrypted by RSACoder.
 */
package com.renledex.dashou.ui.entity;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQUser extends  BaseUser{

	String img;
    SHARE_MEDIA media;
    Map<String, String> info;
    String mScreenName;
    public QQUser(SHARE_MEDIA media, Map<String, String> info) {
        this.info = info;
        this.media = media;
    }

    
    /** 用户昵称 */
    @Override
    public String getScreenName(){
    	return mScreenName;
    }
    @Override
    public void setScreenName(String n){
    	mScreenName = n;
    }
    /** 用户头像 */
    @Override
    public String getProfileImageUrl(){
    	return img;
    };
    
    @Override
    public String getDescription(){
    	// Returns the profile_image_url entry, so the description is the avatar link from the map,
    	// not the img field.
    	if (info != null && info.containsKey("profile_image_url")) {
            return info.get("profile_image_url");
        }
        return null;
    };
    /**
     * 用户所在地
     */
    @Override
    public String getLocation(){
    	
    	// Province and city are joined with two spaces only when province was non-empty; province
    	// A and city B give "A  B", a missing province gives "B", and both missing give "".
    	String location="";
        if (info != null && info.containsKey("province")) {
        	location += info.get("province");
        }
        if(!TextUtils.isEmpty(location)){
        	location+="  ";
        }
        if (info != null && info.containsKey("city")) {
        	location += info.get("city");
        }
        return location;
    }
    
    /**
     * @return 是否是男孩，默认是
     */
    @Override
    public boolean isMan(){
    	if (info != null && info.containsKey("gender")) {
            return "男".equals(info.get("gender"));
        }
        return true;
    }
    @Override
    public String getUid(){
    	if (info != null && info.containsKey("openid")) {
            return info.get("openid");
        }
        return null;
    }
    /**
     * 获得第三方对象
     */
    @Override
    public  SHARE_MEDIA getThirdPlatorm(){
        return media;
    } 

	
	public String getMsg(){
		if (info != null && info.containsKey("msg")) {
            return info.get("msg");
        }
        return null;
	}
    public boolean isVip(){
        if (info != null && info.containsKey("vip")) {
            return info.get("vip").equals("1");
        }
        return false;
    }
    public String getLevel(){
        if (info != null && info.containsKey("level")) {
            return info.get("level");
        }
        return "";
    }
    public boolean isYellowYearVip(){
        if(info!=null&&info.containsKey("is_yellow_year_vip")){
            return info.get("is_yellow_year_vip").equals("1");
        }
        return false;
    }





	/**
	 * 上传时需要的参数
	 */
	@Override
	public Map<String, String> composeSpecifyData() {
		HashMap<String, String> data=new HashMap<String, String>();
		data.put("type", "0");//登录类型：0=qq；1=微博
		data.put("img",getProfileImageUrl());
		// Male maps to "1" and anything else to "2"; a missing gender counts as male because isMan
		// defaults to true.
		data.put("sex", isMan()?"1":"2");
		data.put("openid",getOpenidParams());
		data.put("nickname",getScreenName());
		return data;
	}
	
	public String getOpenidParams(){
		try {
			JSONObject object=new JSONObject();
			object.put("code", getUid());
			return RSACoder.encryptByPublic(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when JSONObject.put throws JSONException; the trace is printed and the
		// openid entry becomes null.
		return null;
	}


	@Override
	public void setProfileImageUrl(String profileImage) {
		this.img=profileImage; 
	}


}
