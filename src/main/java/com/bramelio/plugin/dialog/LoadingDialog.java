/*
 * Loading dialog that builds its view tree in code: a progress spinner above a centered white
 * message, inside a fixed 200dp by 200dp window. The message can be set before or after the views
 * exist. updateMessage always records it in pendingMessage, and onCreate copies that value into
 * the TextView it creates, so text set before show() is kept.
 */
package com.bramelio.plugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.resources.Drawables;
import com.bramelio.plugin.utils.DisplayUtils;
import com.bramelio.plugin.utils.ViewUtils;

public final class LoadingDialog extends BaseDialog {

	/**
	 * Stays null until onCreate runs, which is why updateMessage checks it before touching the
	 * view.
	 */
	private TextView messageView = null;

	private String pendingMessage = null;

	public LoadingDialog(Context context) {
		super(context);
		// Sizes the window to 200dp square, converted to pixels, before any content is built.
		getWindow().setLayout(DisplayUtils.dp2px(200), DisplayUtils.dp2px(200));
	}

	@Override
	final public void updateMessage(final String message) {
		pendingMessage = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	final protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// create content
		RelativeLayout.LayoutParams frameLayoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Outer frame with 2dp padding on every side and a transparent stroked background, so it
		// adds spacing but no visible border.
		FrameLayout frameLayout = new FrameLayout(getContext());
		frameLayout.setLayoutParams(frameLayoutParams);
		frameLayout.setPadding(DisplayUtils.dp2px(2),
				DisplayUtils.dp2px(2),
				DisplayUtils.dp2px(2),
				DisplayUtils.dp2px(2));
		int strokeWidth = DisplayUtils.dp2px(2);
		// Passed to setCornerRadius as raw pixels, unlike the stroke width, which is converted
		// from dp.
		int roundRadius = 3;
		int strokeColor = Color.TRANSPARENT;
		int fillColor = Color.TRANSPARENT;
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
		gradientDrawable.setStroke(strokeWidth, strokeColor);
		gradientDrawable.setCornerRadius(roundRadius);
		gradientDrawable.setColor(fillColor);
		ViewUtils.setBackground(frameLayout, gradientDrawable);
		// inner content
		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Middle layer that carries the visible dialog background, has 20dp padding and centers
		// its child.
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.setPadding(DisplayUtils.dp2px(20),
				DisplayUtils.dp2px(20),
				DisplayUtils.dp2px(20),
				DisplayUtils.dp2px(20));
		relativeLayout.setGravity(Gravity.CENTER);
		ViewUtils.setBackground(relativeLayout, Drawables.dialogBackground);

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.setPadding(DisplayUtils.dp2px(20),
				DisplayUtils.dp2px(20),
				DisplayUtils.dp2px(20),
				DisplayUtils.dp2px(20));
		RelativeLayout.LayoutParams parentParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parentParams.alignWithParent = true;
		ProgressBar progressBar = new ProgressBar(getContext());
		progressBar.setClickable(false);
		//自转动画 旋转
		LinearLayout.LayoutParams bInterstitialAprams =
				new LinearLayout.LayoutParams(
						DisplayUtils.dp2px(46), DisplayUtils.dp2px(46));
		// The spinner is 46dp square, with a 10dp gap below it before the message.
		bInterstitialAprams.setMargins(0, 0, 0, DisplayUtils.dp2px(10));
		messageView = new TextView(getContext());
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		messageView.setTextColor(Color.parseColor("#ffffffff"));
		// Applies any message set before onCreate; a null value leaves the text empty.
		messageView.setText(pendingMessage);
		LinearLayout.LayoutParams tvmessageParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvmessageParams.gravity = Gravity.CENTER;

		// Views are nested inside out: spinner and text go into the column, the column into the
		// background layer, that layer into the frame, and the frame becomes the content view.
		linearLayout.addView(progressBar, bInterstitialAprams);
		linearLayout.addView(messageView, tvmessageParams);
		relativeLayout.addView(linearLayout, parentParams);
		frameLayout.addView(relativeLayout);
		setContentView(frameLayout);
	}
}
