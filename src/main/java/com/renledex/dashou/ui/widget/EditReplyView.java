/*
 * A reply box for a post: a text field, a send button and a panel of three image slots. Tapping a
 * slot opens the gallery through the hosting Activity, which must hand the chosen file path back
 * through showPhoto, and the path is kept in paths at that slot's index. Sending checks the post
 * status given to setStatus and the text, writes a reduced JPEG copy of each chosen image as
 * small_<name> beside the original, and uploads the text, sn and copies together. When the server
 * returns error 0 the inputs and slots are reset and the copies deleted, and the callback hears
 * both the start and the success.
 */
package com.renledex.dashou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.ImageUtils;
import com.renledex.dashou.base.util.PictureUtil;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.kymjs.kjframe.http.HttpParams;

public class EditReplyView extends LinearLayout implements View.OnClickListener {
	public final static int RESULT_BACK = 3230;
	/**
	 * Request codes for the three gallery picks; showPhoto expects the same value back to know
	 * which slot to fill.
	 */
	public final static int RESULT_OK1 = 1;
	public final static int RESULT_OK2 = 2;
	public final static int RESULT_OK3 = 3;
	private EditReplyCallback editReplyCallback;
	private ImageView add_img;
	private LinearLayout image_ll;
	private EditText edit_text;
	private Button send_btn;
	private ImageView imgfile1, imgfile2, imgfile3, img_del1, img_del2,
			img_del3;
	/**
	 * Picked image paths by slot, index 0 to 2. Entries start null and are set to "" when cleared;
	 * TextUtils.isEmpty treats both as empty, so either means no image for that slot.
	 */
	private String[] paths = new String[3];
	private View view;
	private Context context;
	private String sn;
	private TextView line;
	/**
	 * Defaults to 0, so replies are allowed until setStatus says otherwise.
	 */
	private int is_end;// 帖子是否已结束 0进行中 1已结束 -1未开始
	/**
	 * Must be set with setEditReplyCallback before any send: sendMsg calls startSend once
	 * validation passes, and sendSuccess only when the server returns error 0.
	 */
	public interface EditReplyCallback {
		public void sendSuccess();

		public void startSend();
	}

	public EditReplyView(Context context) {
		super(context);
		this.context = context;
	}

	public EditReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflates the layout with no parent, adds it as this view's child, and routes every clickable
	 * part to onClick.
	 */
	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.edit_reply_view,
				null);
		imgfile1 = (ImageView) view.findViewById(R.id.imgfile1);
		imgfile2 = (ImageView) view.findViewById(R.id.imgfile2);
		imgfile3 = (ImageView) view.findViewById(R.id.imgfile3);
		img_del1 = (ImageView) view.findViewById(R.id.img_del1);
		img_del2 = (ImageView) view.findViewById(R.id.img_del2);
		img_del3 = (ImageView) view.findViewById(R.id.img_del3);
		add_img = (ImageView) view.findViewById(R.id.add_img);
		image_ll = (LinearLayout) view.findViewById(R.id.image_ll);
		send_btn = (Button) view.findViewById(R.id.send_btn);
		edit_text = (EditText) view.findViewById(R.id.edit_text);
		line = (TextView) view.findViewById(R.id.line);
		imgfile1.setOnClickListener(this);
		imgfile2.setOnClickListener(this);
		imgfile3.setOnClickListener(this);
		img_del1.setOnClickListener(this);
		img_del2.setOnClickListener(this);
		img_del3.setOnClickListener(this);
		add_img.setOnClickListener(this);
		send_btn.setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_img:
			// The status checks come first so the image panel cannot be opened on a post that has
			// not started or has ended.
			if (is_end == -1) {
				CommonUtils.showToast(context, "活动还未开始，不能回复!");
				return;
			}
			if (is_end == 1) {
				CommonUtils.showToast(context, "活动已经结束，不能回复!");
				return;
			}
			// Toggles the image panel and its divider line together; the keyboard is hidden either
			// way so it does not cover the panel.
			if (image_ll.getVisibility() == View.GONE) {
				line.setVisibility(View.VISIBLE);
				image_ll.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
				image_ll.setVisibility(View.GONE);
			}

			DeviceUtils.hideSoftKeyboard(context);
			break;
		case R.id.imgfile1:
			// The context must be an Activity; the pick result comes back to its onActivityResult
			// with request code RESULT_OK1, not to this view.
			Intent intentFromGallery1 = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity) this.context).startActivityForResult(intentFromGallery1,
					RESULT_OK1);
			break;
		case R.id.imgfile2:
			Intent intentFromGallery2 = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity) this.context).startActivityForResult(intentFromGallery2,
					RESULT_OK2);
			break;
		case R.id.imgfile3:
			Intent intentFromGallery3 = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity) this.context).startActivityForResult(intentFromGallery3,
					RESULT_OK3);
			break;
		// Clearing a slot restores its placeholder and empties its path, so sendMsg will skip it.
		case R.id.img_del1:
			imgfile1.setImageDrawable(getResources().getDrawable(
					R.drawable.add_img_default));
			paths[0] = "";
			img_del1.setVisibility(View.GONE);
			break;
		case R.id.img_del2:
			imgfile2.setImageDrawable(getResources().getDrawable(
					R.drawable.add_img_default));
			paths[1] = "";
			img_del2.setVisibility(View.GONE);
			break;
		case R.id.img_del3:
			imgfile3.setImageDrawable(getResources().getDrawable(
					R.drawable.add_img_default));
			paths[2] = "";
			img_del3.setVisibility(View.GONE);
			break;
		case R.id.send_btn:
			// A logged-out user is sent to the login screen and nothing is sent; they must tap
			// send again after logging in.
			if (!UserMaker.isLogin()) {
				this.context.startActivity(new Intent(this.context,
						XLoginActivity.class));
				break;
			}
			sendMsg();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the slot chosen by resultCode (RESULT_OK1 to RESULT_OK3) with the image at path. The
	 * path must not be null; an empty path does nothing, and a code outside 1 to 3 leaves every
	 * slot unchanged.
	 */
	public void showPhoto(int resultCode, String path) {
		if (path.equals("")) {
			return;
		}

		int sampleSize = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[4 * 1024];
		sampleSize = (int) (options.outWidth / (float) 300);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bm = ImageUtils.getimage(path);
		if (resultCode == RESULT_OK1) {
			paths[0] = path;
			imgfile1.setImageBitmap(bm);
			img_del1.setVisibility(View.VISIBLE);
		} else if (resultCode == RESULT_OK2) {
			paths[1] = path;
			imgfile2.setImageBitmap(bm);
			img_del2.setVisibility(View.VISIBLE);
		} else if (resultCode == RESULT_OK3) {
			paths[2] = path;
			imgfile3.setImageBitmap(bm);
			img_del3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void clearFocus() {
		edit_text.clearFocus();
	}

	/**
	 * Checks run in order: status, empty text, then length. The length counts Java chars, so "abc"
	 * is refused and any four characters pass.
	 */
	private void sendMsg() {
		if (is_end == -1) {
			CommonUtils.showToast(context, "活动还未开始，不能回复!");
			return;
		}
		if (is_end == 1) {
			CommonUtils.showToast(context, "活动已经结束，不能回复!");
			return;
		}
		if (TextUtils.isEmpty(edit_text.getText().toString())) {
			CommonUtils.showToast(context, "评论内容不能为空!");
			return;
		}
		if (edit_text.getText().toString().length() < 4) {
			CommonUtils.showToast(context, "评论内容不能少于四个字!");
			return;
		}
		HttpParams params = new HttpParams();
		params.put("answer", edit_text.getText().toString());
		params.put("sn", sn);
		// For slot 0, e.g. /sdcard/DCIM/a.jpg becomes /sdcard/DCIM/small_a.jpg. Any old copy is
		// deleted, the reduced bitmap from PictureUtil.getSmallBitmap is written as JPEG at
		// quality 60, and that copy, not the original, is attached as imgfile1. Write errors are
		// only printed, and the file is still attached.
		if (!TextUtils.isEmpty(paths[0])) {
			Bitmap head = PictureUtil.getSmallBitmap(paths[0]);
			File fdir2 = new File(paths[0]);
			String fname2 = fdir2.getName();
			String pname2 = fdir2.getParent();
			File fdir3 = new File(pname2 + "/small_" + fname2);
			if (fdir3.exists()) {
				fdir3.delete();
			}
			try {
				FileOutputStream mFileOutputStream1 = new FileOutputStream(fdir3);
				head.compress(Bitmap.CompressFormat.JPEG, 60, mFileOutputStream1);
				mFileOutputStream1.flush();
				mFileOutputStream1.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			params.put("imgfile1", fdir3);

		}
		// Same steps for slot 1, attached as imgfile2.
		if (!TextUtils.isEmpty(paths[1])) {
			Bitmap head = PictureUtil.getSmallBitmap(paths[1]);
			File fdir2 = new File(paths[1]);
			String fname2 = fdir2.getName();
			String pname2 = fdir2.getParent();
			File fdir3 = new File(pname2 + "/small_" + fname2);
			if (fdir3.exists()) {
				fdir3.delete();
			}
			try {
				FileOutputStream mFileOutputStream1 = new FileOutputStream(fdir3);
				head.compress(Bitmap.CompressFormat.JPEG, 60, mFileOutputStream1);
				mFileOutputStream1.flush();
				mFileOutputStream1.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			params.put("imgfile2", fdir3);

		}
		// Same steps for slot 2, attached as imgfile3.
		if (!TextUtils.isEmpty(paths[2])) {
			Bitmap head = PictureUtil.getSmallBitmap(paths[2]);
			File fdir2 = new File(paths[2]);
			String fname2 = fdir2.getName();
			String pname2 = fdir2.getParent();
			File fdir3 = new File(pname2 + "/small_" + fname2);
			if (fdir3.exists()) {
				fdir3.delete();
			}
			try {
				FileOutputStream mFileOutputStream1 = new FileOutputStream(fdir3);
				head.compress(Bitmap.CompressFormat.JPEG, 60, mFileOutputStream1);
				mFileOutputStream1.flush();
				mFileOutputStream1.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			params.put("imgfile3", fdir3);

		}
		// The button stays disabled until doFinish runs, so a second tap cannot start a parallel
		// upload.
		editReplyCallback.startSend();
		send_btn.setEnabled(false);

		DasHttp.upload(AppConf.COMMENTS_REPLY, params,
				new DasHttpCallBack<BaseResult>(BaseResult.class) {

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);

					}

					@Override
					public void doFinish(boolean isSuccess, boolean isCacheData,
							BaseResult result) {
						// Re-enabled on every outcome, success or failure, to pair with the
						// disable before the upload.
						send_btn.setEnabled(true);
						if (!isSuccess) {
							CommonUtils.showToast(context, context.getResources()
									.getString(R.string.network_error));
						}
						if (result != null) {
							// error == 0 means accepted: the inputs are reset, the small_
							// copies are deleted and every path slot is emptied.
							if (result.error == 0) {
								editReplyCallback.sendSuccess();
								edit_text.setText("");
								imgfile1.setImageDrawable(getResources().getDrawable(
										R.drawable.add_img_default));
								imgfile2.setImageDrawable(getResources().getDrawable(
										R.drawable.add_img_default));
								imgfile3.setImageDrawable(getResources().getDrawable(
										R.drawable.add_img_default));
								img_del1.setVisibility(View.GONE);
								img_del2.setVisibility(View.GONE);
								img_del3.setVisibility(View.GONE);
								line.setVisibility(View.GONE);
								image_ll.setVisibility(View.GONE);
								// Each copy path is rebuilt the same way sendMsg built it, so the
								// small_ file written for this slot is the one removed.
								if (!TextUtils.isEmpty(paths[0])) {
									PictureUtil.getSmallBitmap(paths[0]);
									File fdir2 = new File(paths[0]);
									String fname2 = fdir2.getName();
									String pname2 = fdir2.getParent();
									File fdir3 = new File(pname2 + "/small_" + fname2);
									if (fdir3.exists()) {
										fdir3.delete();
									}
								}
								if (!TextUtils.isEmpty(paths[1])) {
									PictureUtil.getSmallBitmap(paths[1]);
									File fdir2 = new File(paths[1]);
									String fname2 = fdir2.getName();
									String pname2 = fdir2.getParent();
									File fdir3 = new File(pname2 + "/small_" + fname2);
									if (fdir3.exists()) {
										fdir3.delete();
									}
								}
								if (!TextUtils.isEmpty(paths[2])) {
									PictureUtil.getSmallBitmap(paths[2]);
									File fdir2 = new File(paths[2]);
									String fname2 = fdir2.getName();
									String pname2 = fdir2.getParent();
									File fdir3 = new File(pname2 + "/small_" + fname2);
									if (fdir3.exists()) {
										fdir3.delete();
									}
								}
								paths[0] = "";
								paths[1] = "";
								paths[2] = "";
							}

							// The server message is shown for any parsed result. For an error
							// other than 0 the inputs are kept, so the user can send again.
							CommonUtils.showToast(context, result.getMsg());
						} else {
							CommonUtils.showToast(context, context.getResources()
									.getString(R.string.network_error));
						}

					}

				});

	}

	/**
	 * Sent as the sn parameter with every reply; set it before the user can tap send.
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * Takes the is_end values described on the field; the checks only look for -1 and 1, so any
	 * other value behaves like 0.
	 */
	public void setStatus(int is_end) {
		this.is_end = is_end;
	}

	public void setEditReplyCallback(EditReplyCallback editReplyCallback) {
		this.editReplyCallback = editReplyCallback;
	}

}
