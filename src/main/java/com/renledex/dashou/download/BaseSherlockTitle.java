/*
 * Wraps the app's custom action bar view, R.id.actionbar_layout, found either in an activity or in
 * a given view. Each constructor looks up the title, right image, right text button, right click
 * area and right divider once. It then sends clicks on the title area and right area to one
 * listener. The setters change those cached views, showing the right image or button when given
 * content and hiding it when given none.
 */
package com.renledex.dashou.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;

public class BaseSherlockTitle {

	private View mTitleLayout;
	private ImageView mRightImg;
	private TextView mTitleTv;
	private TextView mRightTextView;
	private View mRightView;
	private View mRightLineView;
	private View mView;
	
	/**
	 * The activity's content must already contain actionbar_layout with all these children, or a
	 * lookup returns null and a later call on it throws NullPointerException.
	 */
	public BaseSherlockTitle(BaseSherlockFragmentActivity activity){
		mView = activity.findViewById(R.id.actionbar_layout);
		mTitleTv =  (TextView)mView.findViewById(R.id.actionbar_title);
		mTitleLayout = mView.findViewById(R.id.actionbar_title_layout);
		mRightImg = (ImageView)mView.findViewById(R.id.actionbar_right_pic);
		mRightTextView = (TextView) mView.findViewById(R.id.actionbar_right_btn);
		mRightView = mView.findViewById(R.id.actionbar_right_layout);
		mRightLineView = mView.findViewById(R.id.actionbar_right_line);
		// Clicks go to the activity's onClick, which is empty in the base class, so a subclass
		// must override it and tell the areas apart by view id.
		mTitleLayout.setOnClickListener(activity);
		mRightView.setOnClickListener(activity);
	}
	
	/**
	 * Same lookups inside an arbitrary view, such as a fragment's root, with any click listener.
	 */
	public BaseSherlockTitle(View view,View.OnClickListener listener){
		mView = view.findViewById(R.id.actionbar_layout);
		mTitleTv =  (TextView)mView.findViewById(R.id.actionbar_title);
		mTitleLayout = mView.findViewById(R.id.actionbar_title_layout);
		mRightImg = (ImageView)mView.findViewById(R.id.actionbar_right_pic);
		mRightTextView = (TextView) mView.findViewById(R.id.actionbar_right_btn);
		mRightView = mView.findViewById(R.id.actionbar_right_layout);
		mRightLineView = mView.findViewById(R.id.actionbar_right_line);
		mTitleLayout.setOnClickListener(listener);
		mRightView.setOnClickListener(listener);
	}
	
	public void setTitle(String title) {
		mTitleTv.setText(title);
	}
	
	public void setTitle(int resId) {
		mTitleTv.setText(resId);
	}
	
	public void setRightImg(Bitmap bitmap) {
		// isShown is true only when the image and all its ancestors are visible in an attached
		// window. A hidden image is therefore set VISIBLE for a non-null bitmap, and a null bitmap
		// sets it GONE only when it is currently shown; the bitmap is applied either way.
		if (bitmap != null && !mRightImg.isShown()) {
			mRightImg.setVisibility(View.VISIBLE);
		} else if (bitmap == null && mRightImg.isShown()) {
			mRightImg.setVisibility(View.GONE);
		}
		mRightImg.setImageBitmap(bitmap);
	}
	
	public void setRightImg(int resid) {
		// Resource id 0 means no image: it hides a shown image, and setImageResource(0) clears it.
		if (resid != 0 && !mRightImg.isShown()) {
			mRightImg.setVisibility(View.VISIBLE);
		} else if (resid == 0 && mRightImg.isShown()) {
			mRightImg.setVisibility(View.GONE);
		}
		mRightImg.setImageResource(resid);
	}
	
	public void setRightImg(Drawable drawable) {
		if (drawable != null && !mRightImg.isShown()) {
			mRightImg.setVisibility(View.VISIBLE);
		} else if (drawable == null && mRightImg.isShown()) {
			mRightImg.setVisibility(View.GONE);
		}
		mRightImg.setImageDrawable(drawable);
	}
	
	/**
	 * Sets visibility directly, bypassing the content-based toggling of setRightImg.
	 */
	public void setRightImgVisibility(int visibility){
		mRightImg.setVisibility(visibility);
	}
	
	public void setBackground(int resid) {
		mView.setBackgroundResource(resid);
	}

	public void setRightBtn(String title){
		// TextUtils.isEmpty treats null and "" alike, so either hides a shown button; the text is
		// still set below.
		if (!TextUtils.isEmpty(title) && !mRightTextView.isShown()){
			mRightTextView.setVisibility(View.VISIBLE);
		}else if (TextUtils.isEmpty(title) && mRightTextView.isShown()){
			mRightTextView.setVisibility(View.GONE);
		}
		mRightTextView.setText(title);
	}
	
	public void setRightBtn(int stringId){
		// A non-zero id shows a hidden button with that text; zero hides a shown button and blanks
		// it.
		if (stringId != 0 && !mRightTextView.isShown()){
			mRightTextView.setVisibility(View.VISIBLE);
			mRightTextView.setText(stringId);
		}else if (stringId == 0 && mRightTextView.isShown()){
			mRightTextView.setVisibility(View.GONE);
			mRightTextView.setText("");
		}
	}
	
	/**
	 * The divider's visibility is set only here; no other setter touches it.
	 */
	public void setRightLineVisibility(int visibility){
		mRightLineView.setVisibility(visibility);
	}
}
