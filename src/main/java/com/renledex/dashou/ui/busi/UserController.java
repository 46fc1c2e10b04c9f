/*
 * Static helpers that wrap account requests (phone binding, password reset and recovery, check
 * codes, user, task and system info, comment deletion) and GeTui alias binding. Each request
 * method builds HttpParams, sends a GET through DasHttp and, in the callback, hands the parsed
 * result to the caller's IController. Every request method except fetchCheckCode shows a
 * network-error toast instead when the request fails, so its controller then hears nothing.
 * fetchCheckCode forwards the result whether or not the request succeeded. logout unbinds the
 * current user's alias before clearing the login state, and bindAlias binds it.
 */
package com.renledex.dashou.ui.busi;

import android.content.Context;
import android.text.TextUtils;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.FindPwdResult;
import com.renledex.dashou.ui.entity.SysInfo;
import com.renledex.dashou.ui.entity.TaskInfo;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;

public class UserController {
    private static final String TAG =UserController.class.getSimpleName();
	/**
	 * Name of the preference file that holds the saved username.
	 */
	public static final String SHARED_PREFERENCE_NAME = "user_settings";
	public static final String USERNAME = "username";
	public static final String HAS_LOGINED = "has_logined";






	/**
	 * Reads the stored username from the user_settings preferences, falling back to an empty
	 * string when none is saved.
	 */
	public static String getUsername(Context context) {
		return SharePreUtils.getStringPreference(context, SHARED_PREFERENCE_NAME, USERNAME,"");



	}

	/**
	 * Copies each entry into HttpParams with its value URL-encoded as UTF-8 and its key left as
	 * is; null entries and entries whose key or value is not a String, such as a null value, are
	 * skipped.
	 */
	public static HttpParams transMap2HttpParams(Map<String, String> map) {
		HttpParams params = new HttpParams();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry == null || !(entry.getKey() instanceof String) || !(entry.getValue() instanceof String)) {

			} else {
				try {
					String value = URLEncoder.encode(entry.getValue(), "UTF-8");
					params.put(entry.getKey(), value);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		return params;
	}
	/**
	 * 提交账号绑定
	 *
	 * @param mobile
	 * @param code
	 */
	public static void submitBindPhone(final Context mContext,final String mobile,String code,final IController controller) {
		HttpParams params = new HttpParams();

		params.put("mobile", mobile);
		params.put("code", code);

		DasHttp.get(AppConf.URL_USER_BIND, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {

			@Override
			public void doFinish(boolean isOk, boolean isRepeat, BaseResult result) {
                if (isOk) {
					controller.onControllerCallback(result);
                } else {
                    // On failure the controller is not called, so the caller gets no callback at
                    // all.
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                }
            }

		});
	}
	/**
	 * 重置密码
	 *
	 * @param uid
	 * @param userName
	 * @param password
	 * @param keyCode
	 * @param controller
	 */
	public static void submitResetPwd(final Context mContext,final String uid,String userName,String password, String keyCode, final IController controller){
		HttpParams params = new HttpParams();
		params.put("key_code",keyCode);
		params.put("uid",uid);
		try {
			// Only the username is URL-encoded here; if encoding threw, the request would go out
			// without a username parameter.
			params.put("username", URLEncoder.encode(userName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("password", password);
		// Uses the three-argument DasHttp.get form, without the boolean that the other requests in
		// this class pass as false.
		DasHttp.get(AppConf.URL_USER_SETPWD, params, new DasHttpCallBack<BaseResult>(BaseResult.class) {
			@Override
			public void doFinish(boolean isOk, boolean isRepeat,BaseResult result) {
				if (isOk) {
					controller.onControllerCallback(result);
				} else {
					CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
				}

			}
		});
	}
	/**
	 * 原手机号找回密码
	 * @param mContext
	 * @param userName
	 * @param phoneNum
	 * @param identifyingCode
	 * @param controller
	 */
	public static void fetchForgetPwd(final Context mContext, final String userName, String phoneNum,String identifyingCode,
									   final IController controller) {
		HttpParams params = new HttpParams();

		params.put("username",userName);
		params.put("phone",phoneNum);
		params.put("code",identifyingCode);
		DasHttp.get(AppConf.URL_USER_FINDPWD, params, false, new DasHttpCallBack<FindPwdResult>(
				FindPwdResult.class) {

			@Override
			public void doFinish(boolean isOk, boolean isRepeat, FindPwdResult result) {
                if (isOk) {
                    controller.onControllerCallback(result);
                } else {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                }
            }

		});
	}
	/**
	 * 获取接口验证码
	 * @param type  为空时不传
	 * @param mobile
	 * @param controller
	 */
	public static void fetchCheckCode(Context context,String type,String mobile,final IController controller){
		HttpParams params = new HttpParams();
		// A null or empty type is left out of the request entirely rather than sent as an empty
		// value.
		if(!TextUtils.isEmpty(type)){
			params.put("type",type);
		}
		params.put("mobile",mobile);
		DasHttp.get(AppConf.URL_USER_BIND_CODE, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
			@Override
			public void doFinish(boolean isOk, boolean isRepeat,BaseResult result) {
				// Called whether or not isOk is true, so the controller also sees failed requests
				// with whatever result the callback received.
				controller.onControllerCallback(result);
			}
		});
	}
    /**
     * 用户登出
     */
    public static void logout(Context context) {
        //解除绑定
        String alias = GeTuiManager.getInstance().getMyAlias(UserMaker.getCurrentUser().getOfficeUid());
        Log.d(TAG,"个人信息 解除绑定: alias:"+ alias);
        // The alias comes from the current user's office uid; an empty alias skips the unbind and
        // is only logged.
        if(TextUtils.isEmpty(alias)) {
            Log.d(TAG,"个人信息 解除绑定失败: alias:"+ alias);
        } else {
            GeTuiManager.getInstance().unBindAlias(context, alias);
        }
        // Login state is cleared only after the unbind step, so the current user's uid is still
        // available above.
        UserMaker.quit();

    }
    /**
     * 绑定当前用户的个推默认alias
     */
    public static void bindAlias() {
        // Binds the alias for the current user's office uid using the application context, so no
        // caller Context is needed.
        String alias = GeTuiManager.getInstance().getMyAlias(UserMaker.getCurrentUser().getOfficeUid());
        Log.d(TAG, "个人信息 开始绑定: alias:"+ alias);
        GeTuiManager.getInstance().bindAlias(DashouApplication.context, alias);
    }

	/**
	 * Sends an empty parameter set; on success the parsed UserInfo goes to the controller.
	 */
	public static void getUserInfo(final Context context,final IController controller){
		HttpParams params = new HttpParams();
		DasHttp.get(AppConf.USER_INFO, params, false, new DasHttpCallBack<UserInfo>(UserInfo.class) {
			@Override
			public void doFinish(boolean isOk, boolean isRepeat, UserInfo info) {
				if(!isOk){
					CommonUtils.showToast(context, context.getResources().getString(R.string.network_error));
				}else{
					controller.onControllerCallback(info);
				}
			}
		});
	}
	/**
	 * Same flow as getUserInfo, but parses the response as TaskInfo.
	 */
	public static void getTaskInfo(final Context context,final IController controller){
		HttpParams params = new HttpParams();
		DasHttp.get(AppConf.TASK_INFO,params, false, new DasHttpCallBack<TaskInfo>(TaskInfo.class) {
			@Override
			public void doFinish(boolean isOk, boolean isRepeat, TaskInfo info) {
				if(!isOk){
					CommonUtils.showToast(context, context.getResources().getString(R.string.network_error));
				}else{
					controller.onControllerCallback(info);
				}
			}
		});
	}

	/**
	 * Caller supplies the parameters, which are sent as given; on success the SysInfo goes to the
	 * controller.
	 */
	public static void getSysInfo(final Context context, HttpParams params, final IController controller) {
		DasHttp.get(AppConf.SYS_INFO,params, false, new DasHttpCallBack<SysInfo>(SysInfo.class) {
			@Override
			public void doFinish(boolean isOk, boolean isRepeat, SysInfo info) {
				if(!isOk){
					CommonUtils.showToast(context, context.getResources().getString(R.string.network_error));
				}else{
					controller.onControllerCallback(info);
				}
			}
		});
	}

	/**
	 * Caller builds the parameters naming the comment; success forwards the BaseResult, failure
	 * only shows a toast.
	 */
	public static void delUserComment(final Context context, HttpParams params, final IController controller) {
		DasHttp.get(AppConf.URL_USER_COMMENT_DELETE,params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
			@Override
			public void doFinish(boolean isOk, boolean isRepeat,BaseResult result) {
				if(!isOk){
					CommonUtils.showToast(context, context.getResources().getString(R.string.network_error));
				}else{
					controller.onControllerCallback(result);
				}
			}
		});
	}
}
