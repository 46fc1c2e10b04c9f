/*
 * Shows the current user's avatar, screen name and invite code from UserMaker when a user is
 * present, and the invite button opens the share screen. The button is an OnClickWithStatist whose
 * onClick carries a @Statist annotation with an event and a module label. Its onClick starts
 * ShareNewsActivity before calling the base listener's onClick.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

/**
 * 用户邀请管理
 * 
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {

	private Button invite_btn;
	private CircleProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		invite_btn = (Button) findViewById(R.id.invite_btn);
		invite_btn.setOnClickListener(new OnClickWithStatist() {
			@Statist(event = "分享电玩网邀请好友", module = "INVITE_FRIEND")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ShareNewsActivity.class);
				startActivity(intent);
				// Called after startActivity, so the share screen is requested before the base
				// listener runs.
				super.onClick(v);
			}
		});
		initBackToolbar("邀请好友");
		mProgressBar = (CircleProgressBar)findViewById(R.id.progressBar);
		ImageView luser_thumb_imageview = (ImageView) findViewById(R.id.luser_thumb_imageview);
		TextView name_textview = (TextView) findViewById(R.id.name_textview);
		TextView uid_textview = (TextView) findViewById(R.id.uid_textview);

		IUser mUser = UserMaker.getCurrentUser();
		// With no current user, the avatar, name and code views keep whatever the layout gives
		// them.
		if (mUser != null) {
			DasBitmap.getInstance().display(luser_thumb_imageview, mUser.getProfileImageUrl());
			name_textview.setText(mUser.getScreenName());
			// The invite code shown is the user's office uid, after a fixed label.
			uid_textview.setText("邀请码:" + mUser.getOfficeUid());
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
