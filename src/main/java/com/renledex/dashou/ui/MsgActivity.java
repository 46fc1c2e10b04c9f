/*
 * Message center screen with a back-arrow toolbar and a system-message row that opens
 * MsgSystemActivity. Each time the screen resumes, it asks MessageController for the message state
 * and shows or hides the badge image.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.widget.BadgeView;

/**
 * 消息管理
 */
public class MsgActivity extends BaseActivity {
	private RelativeLayout system_msg_rl ;
	private RelativeLayout person_msg_rl ;
	private RelativeLayout remind_msg_rl ;
	private BadgeView badgeView;
	private Toolbar toolbar ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_msg);

		initCompante();
	}
	
	private void initCompante(){
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		badgeView = (BadgeView) findViewById(R.id.system_img_msg);
		system_msg_rl = (RelativeLayout) findViewById(R.id.system_msg_rl) ;
		person_msg_rl = (RelativeLayout) findViewById(R.id.person_msg_rl) ;
		remind_msg_rl = (RelativeLayout) findViewById(R.id.remind_msg_rl);
		toolbar.setTitle("消息管理");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initListener();
	}

	private void initListener(){
		//回退
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		system_msg_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MsgActivity.this,MsgSystemActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just in onCreate, so the badge is refreshed after returning
		// from MsgSystemActivity.
		initDatas();
	}

	private void initDatas(){
		showCircleProgress();
		MessageController.fetchMessageCount(new IController() {
			@Override
			public void onControllerCallback(Object data) {
				// The callback data is cast to Boolean: true shows the badge image and false hides
				// it.
				if((Boolean)data){//有数据
					badgeView.setImgVisibe();
				}else{
					badgeView.setImgGone();
				}
			}
		});

	}


}
