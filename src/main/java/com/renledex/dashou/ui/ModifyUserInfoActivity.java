/*
 * Lets the logged-in user change their nickname and avatar, then sends both to the server. An
 * avatar is picked from the gallery (request 2014) or the camera (request 2015), then cropped
 * (request 2016). The cropped bitmap is written to the file path from
 * AppConf.getModifyAvatarFileDirs. modify() uploads the user params, passed through
 * RSACoder.encryptByPublic, together with that file if it exists. On success it stores the new
 * avatar URL and nickname and returns the nickname to the caller. The same temp file is deleted
 * after a successful upload and again in onDestroy.
 */
package com.renledex.dashou.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvevan.photo.CaptureFileUtil;
import com.torvevan.photo.PhotoCallback;
import com.torvevan.photo.PhotoUtil;
import com.torvevan.photo.PopupDialogUtil;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.ImageFactory;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.ModifyUserModel;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

public class ModifyUserInfoActivity extends BaseActivity implements PhotoCallback {
	
	/**
	 * Set in onCreate before init() runs, because init() reads the nickname preference through it
	 * and the upload callback uses it for toasts and resources.
	 */
	ModifyUserInfoActivity _this ;
	
	private ImageView mAvatarIv ;
	private EditText nickEt ;
	
	/**
	 * Camera output file. ButtonClick creates it, onActivityResult reads it for request 2015, and
	 * it is saved and restored through instance state so it survives recreation while the camera
	 * is open.
	 */
	protected File captureFile;
    /**
     * Chooser dialog built by popup(); ButtonClick dismisses it before starting the gallery or
     * camera.
     */
    private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_modify_user_info);
		_this = this ;
		init();
		// Must run after init(), because initView() draws into mAvatarIv, which init() looks up.
		initView();
	}
	
	private void initView() {
		// Stays null when not logged in, so the dark placeholder head is shown; otherwise the
		// user's profile image URL is loaded.
		IUser user = null ;
		/**
		 * 判断用户是否登录
		 */
		if(UserMaker.isLogin()){
			user = UserMaker.getCurrentUser();
		}
		if(user == null){
			mAvatarIv.setImageResource(R.drawable.user_head_dark);
		}else{
			/**
			 * 用户头像
			 */
			String face = user.getProfileImageUrl();
			DasBitmap.getInstance().display(mAvatarIv, face);
		}
	}
	
	private void init(){
		mAvatarIv = (ImageView) findViewById(R.id.roundImage_edit_thumb);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
		nickEt = (EditText) findViewById(R.id.nicknameEt);
		// Prefills the field with the nickname stored under KEY_NICK_NAME; modify() writes the
		// server's nickname back under the same key on success.
		String nickname = SPUtils.getStringPreference(_this, "KEY_NICK_NAME", "KEY_NICK_NAME", "");
		if (!TextUtils.isEmpty(nickname)) {
			nickEt.setText(nickname);
		}
		/**提交修改**/
		findViewById(R.id.modifyBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modify();
			}
		});
		// Tapping the avatar area goes straight to the gallery with request code 2014, which
		// onActivityResult turns into a crop request.
		findViewById(R.id.modify_avatar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从图库选择图片
                PhotoUtil.openGallery(ModifyUserInfoActivity.this, 2014);
            }
        });
		findViewById(R.id.actionbar_title_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void modify() {
		HttpParams params = new HttpParams();
		JSONObject json = getUserParams();
		// getUserParams() returns null when there is no user, no uid, or a JSON error; in that
		// case nothing is sent and no progress is shown.
		if (json != null) {
		params.put("code", RSACoder.encryptByPublic(json
				.toString()));

		// The file exists only after onCropComplete wrote it, so without a new avatar the request
		// carries only the encoded params.
		final File file = new File(AppConf.getModifyAvatarFileDirs(DashouApplication.context));
		if (file.exists()) {
			/**
			 * 文件上传 file
			 */
			params.put("img", file);
		}
		showCircleProgress();
		DasHttp.upload(AppConf.URL_MODIFY_USER, params,
				new DasHttpCallBack<ModifyUserModel>(
						ModifyUserModel.class) {

					@Override
					public void doFinish(boolean iscache, boolean isSuccess, ModifyUserModel result) {
						dismissCircleProgress();
						if (!iscache) {
							CommonUtils.showToast(_this, _this
									.getResources().getString(
											R.string.network_error));
						}
						if (result == null) {
							CommonUtils.showToast(_this, _this
									.getResources().getString(
											R.string.network_error));
						} else {
							// Errcode 1 is treated as success. The avatar URL is updated only when
							// the user has a uid and the response has an image. The temp file is
							// removed, the nickname is saved and put in the result intent, and the
							// screen closes with RESULT_OK.
							if (result.getErrcode() == 1) {
								/**
								 * 更新用户头像
								 */
								IUser user = UserMaker.getCurrentUser();
								
								if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
									if (!TextUtils.isEmpty(result.getImg())) {
										user.setProfileImageUrl(result.getImg());
										UserMaker.makeFinalUser(user);
									}
								}
								/**
								 * 删除缓存的照片
								 */
								file.delete();
				                Intent intent = new Intent();   
				                if (!TextUtils.isEmpty(result.getNickname())) {
				                	SPUtils.setStringPreference(_this, "KEY_NICK_NAME", "KEY_NICK_NAME", result.getNickname());
				                	intent.putExtra("KEY_NICK_NAME", result.getNickname());
				                }
				                setResult(RESULT_OK, intent);
				                finish();
				            }
							// Shown for any non-null result, whether or not errcode was 1.
							CommonUtils.showToast(_this, result.getMsg());
						}
					}
					
					@Override
					public void onLoading(long total, long current) {
						super.onLoading(total, current);

					}
				});
		}
	}
	
	/**
	 * 获取请求参数
	 */
	public JSONObject getUserParams() {
		IUser currentUser = UserMaker.getCurrentUser();
		if (currentUser == null || TextUtils.isEmpty(currentUser.getOfficeUid())) {
			return null;
		}
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("uid", currentUser.getOfficeUid());
			// Seconds, not milliseconds, e.g. 1700000000123 ms becomes 1700000000.
			json.put("time", (System.currentTimeMillis() / 1000));
			// Trimmed, so a nickname of only spaces becomes empty and the key is left out of the
			// JSON.
			String nickname = nickEt.getText().toString().trim();
			if (!TextUtils.isEmpty(nickname)) {
				json.put("nickname", nickname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json;
	}
	
	@SuppressLint("InflateParams")
    protected void popup(Context context) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_popup_button, null, false);
        View mBtnPhoto = v.findViewById(R.id.btnPhoto);
        View mBtnCapture = v.findViewById(R.id.btnCapture);
        View canel = v.findViewById(R.id.btnCanel);
        ButtonClick bc = new ButtonClick(this);
        mBtnPhoto.setOnClickListener(bc);
        mBtnCapture.setOnClickListener(bc);
        canel.setOnClickListener(bc);
        dialog = PopupDialogUtil.createDialog(context, v);
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so that, after recreation, the request-2015 result can
        // still find the photo.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("captureFile");
        if (path != null) {
            captureFile = new File(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick or crop leaves the current
        // avatar and file untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2014) {
                if (data != null) {
                    String path = PhotoUtil.getImagePath(this, data);
                    onGalleryComplete(path);
                }
            } else if (requestCode == 2015) {
                // Depends on captureFile having been set by ButtonClick or restored from instance
                // state; the camera result intent is not read.
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016) {
                if (data != null) {
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    onCropComplete(bitmap);
                }
            }
        }
    }

    /**
     * 图库选择完毕回调
     *
     * @param path
     */
    protected void onGalleryComplete(String path) {
        // Uses request 2016, so the cropped bitmap comes back through onActivityResult into
        // onCropComplete.
        PhotoUtil.cropImage(this, path, 2016, false);
    }

    protected void onCropComplete(final Bitmap bitmap) {
        // Shows the bitmap at once, then writes it to the path that modify() uploads. An
        // IOException is only logged, so the file may be missing and the upload then sends the
        // nickname alone.
        if (bitmap != null) {
            mAvatarIv.setImageBitmap(bitmap);
            ImageFactory imageFactory = new ImageFactory();
            try {
                imageFactory.compressAndGenImage(bitmap, AppConf.getModifyAvatarFileDirs(DashouApplication.context), 100);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 拍照输出;
     *
     * @param out
     */
    protected void onCaptureComplete(File out) {
        PhotoUtil.cropImage(this, out.getAbsolutePath(), 2016, false);
    }

    /**
     * Dismisses the dialog first. Photo opens the gallery (2014), and capture creates a new
     * captureFile in the outer field and opens the camera (2015). Cancel only dismisses.
     */
    public class ButtonClick implements View.OnClickListener {
        private Activity activity;

        public ButtonClick(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (v.getId() == R.id.btnPhoto) {
                PhotoUtil.openGallery(activity, 2014);
            }
            if (v.getId() == R.id.btnCapture) {
                captureFile = CaptureFileUtil.createCaptureFile(activity);
                PhotoUtil.openCamera(activity, 2015, captureFile);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a crop left from this screen, so a later modify() does not find and upload it.
        File file = new File(AppConf.getModifyAvatarFileDirs(DashouApplication.context));
        if (file.exists()) {
        	file.delete();
        }
    }
	
}
