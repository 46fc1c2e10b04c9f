/*
 * Wraps the login profile map supplied through the Umeng social SDK and answers BaseUser's
 * accessors from it. Each lookup checks for a null map and a missing key before falling back to
 * null, or to male for gender. Nickname and avatar come from fields filled only by their setters.
 * composeSpecifyData packs these values for upload with login type 1, and its openid entry is the
 * uid placed in JSON and encrypted by RSACoder's public-key method.
 */
package com.renledex.dashou.ui.entity;

import com.renledex.dashou.base.security.RSACoder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaUser extends  BaseUser{
	String img;
    SHARE_MEDIA media;
    Map<String, String> info;
    String mScreenName;
    public SinaUser(SHARE_MEDIA media, Map<String, String> info) {
        this.info = info;
        this.media = media;
    }

    
    /** 用户昵称 */
    @Override
    public String getScreenName(){
    	return mScreenName;
    	 
    }
    
    @Override
    public void setScreenName(String n) {
    	mScreenName=n; 
    }
    /** 用户头像 */
    @Override
    public String getProfileImageUrl(){
    	return img;
    };
    
    @Override
    public String getDescription(){
    	if (info != null && info.containsKey("description")) {
            return info.get("description");
        }
        return null;
    };
    /**
     * 用户所在地
     */
    @Override
    public String getLocation(){
    	// Returns the location entry as supplied, without the province and city joining that
    	// QQUser does.
    	if (info != null && info.containsKey("location")) {
            return info.get("location");
        }
        return null;
    }
    
    /**
     * @return 是否是男孩，默认是
     */
    @Override
    public boolean isMan(){
    	if (info != null && info.containsKey("gender")) {
            // Counts as male only when gender equals "1", unlike QQUser, which compares against 男;
            // any other value, such as "0" or "2", gives false.
            return info.get("gender").equals("1");
        }
        return true;
    }
    
    @Override
    public String getUid(){
    	if (info != null && info.containsKey("uid")) {
            return info.get("uid");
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
    
    
    public String getAccessToken(){
    	if (info != null && info.containsKey("access_token")) {
            return info.get("access_token");
        }
        return null;
    }
    
    /**
     * 个人收藏数
     */
	public String getFavouritesCount(){
		if (info != null && info.containsKey("favourites_count")) {
            return info.get("favourites_count");
        }
        return null;
	}
	
	/**
     *　发布微博数
     */
	public String getStatusesCount(){
		if (info != null && info.containsKey("statuses_count")) {
            return info.get("statuses_count");
        }
        return null;
	}
	/**
	 *	关注数
	 */
	public String getFriendsCount(){
		if (info != null && info.containsKey("friends_count")) {
            return info.get("friends_count");
        }
        return null;
	}

    /**
     * 上传时需要的参数
     */
	@Override
	public Map<String, String> composeSpecifyData() {
		HashMap<String, String> data=new HashMap<String, String>();
		data.put("type", "1");//登录类型：0=qq；1=微博
		data.put("img",getProfileImageUrl());
		// "1" when isMan is true, which includes a missing gender, and "2" otherwise.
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
