/*
 * Keeps the logged-in user for the whole app, both in a static field and in a serialized file, and
 * turns a third-party login's info map into the matching user type. make() only builds a candidate
 * user; makeFinalUser() clears the old session, writes the candidate to the user file and reads it
 * back as current. isLogin() also derives encryptUserKey from the current user's key and caches
 * it, and getEncryptUserKey() reads that cache, so isLogin() must run first. quit() clears both
 * caches, the user file, the online token file and some stored preferences.
 */
package com.renledex.dashou.ui.entity;

import android.text.TextUtils;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.retrofit.AppClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UserMaker {

	/**
	 * Cache of the current user, filled lazily from the user file; null means no one is logged in
	 * or the file has not been read yet.
	 */
	private static IUser user;
	/**
	 * Set only by isLogin() and cleared by quit().
	 */
	private static String encryptUserKey;
	public static IUser getCurrentUser(){
		// While the cache is empty, each call reads the file again, so a missing file or one that
		// does not hold an IUser keeps returning null.
		if(user==null){
			Object obj = FileUtil.readFromLocal(AppConf.getUserFileDirs(DashouApplication.context));
			if(obj!=null&&obj instanceof IUser){
				user = (IUser) obj;
			}
		}
		return user;
	}

	/**
	 * 登录用户的加密用户key
	 */
	public static String getEncryptUserKeyUnEncode() {
		return encryptUserKey;
	}
	public static  String getEncryptUserKey() {
		try {
			// Needs isLogin() to have set encryptUserKey first.
			return URLEncoder.encode(encryptUserKey,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 使用公钥重新加密当前用户key（仅当data为空时）
	 */
	public static String getDecryptByPublic(String data) {
		IUser currentUser = getCurrentUser();
		if (currentUser != null) {
			// A non-empty data always gives "", and so does a missing user.
			if (!TextUtils.isEmpty(data)) return "";
			else {
				//使用私钥加密，再使用公钥解密
				String key = RSACoder.decryptByPublic(currentUser.getUserKey());
				String encryptPrivateByPublic = RSACoder.encryptByPublic(key);//公钥加密。
				try {
					return URLEncoder.encode(encryptPrivateByPublic,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return "";
			}
		} else {
			return "";
		}
	}

	public static boolean isLogin() {
		IUser currentUser = getCurrentUser();
		if (currentUser != null) {
			// Once the key is cached, later calls return true without reading the user key again.
			if(!TextUtils.isEmpty(encryptUserKey))return true;
			else {
				//使用私钥加密，再使用公钥解密
				String key = RSACoder.decryptByPublic(currentUser.getUserKey());
				encryptUserKey = RSACoder.encryptByPublic(key);//公钥加密。
				// Login counts as true only if the two RSACoder steps give a non-empty key.
				return TextUtils.isEmpty(encryptUserKey) ? false : true;
			}
		}else {
			return false;
		}
	}

	/**
	 * Builds the platform's user without making it current (null for unsupported platforms or null
	 * info); it becomes current only through makeFinalUser(), once the server accepts it.
	 */
	public static IUser make(SHARE_MEDIA platform ,Map<String,String> info){
		// Platforms other than QQ, SINA and WEIXIN fall through and return null.
		IUser user = null;
		if(info!=null){
			if(platform==SHARE_MEDIA.QQ){
				user=new QQUser(platform, info) ;
			}else if(platform==SHARE_MEDIA.SINA){
				user=new SinaUser(platform, info);
			}else if(platform==SHARE_MEDIA.WEIXIN){
				user=new WeiXinUser(platform,info);
			}

		}
		return user;
	}

	public static IUser makeFinalUser(IUser toBeFinalUser){
		// quit() runs first, so both caches are empty and the previous user file is deleted before
		// the new one is written.
		quit();//清除本地用户
		FileUtil.serialize2Local(toBeFinalUser, AppConf.getUserFileDirs(DashouApplication.context));
		// An accepted platform user is the last login type that the login page shows.
		if (toBeFinalUser != null && toBeFinalUser.getThirdPlatorm() != null) {
			SPUtils.setStringPreference(DashouApplication.context, "LOGIN_HISTORY_KEY", "LOGIN_HISTORY_KEY", toBeFinalUser.getThirdPlatorm().name());
		}
		// With the cache now null, this reads back the file that was just written.
		return getCurrentUser();
	}

	public static void quit(){
		user = null;
		encryptUserKey = null;
		AppClient.unRetrofit();
		//移除在线token
		FileUtil.delete(AppConf.getOnlineTokenDirs(DashouApplication.context));
		// The nickname record goes too, so nothing from the previous account stays behind.
		SPUtils.remove(DashouApplication.context, "KEY_NICK_NAME", "KEY_NICK_NAME");//清除昵称记录
		//本地用户置为空
		String pathName = AppConf.getUserFileDirs(DashouApplication.context);
		File userFile = new File(pathName);
		if (userFile.isFile()) {
			userFile.delete();
		}
		//清除抽奖记录
		SharePreUtils.setStringPreference(DashouApplication.context, SharePreUtils.SP_FILE_PUP, "date_award","");
		SharePreUtils.setStringPreference(DashouApplication.context, SharePreUtils.SP_FILE_PUP, "id_award","");
	}

}
