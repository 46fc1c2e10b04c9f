/*
 * Placeholder for empty results or no network. It inflates com_no_results_view into itself and
 * starts in the no-network state. Callers can replace the image and text, and can show a button
 * that opens WishActivity. The button passes a "search" extra that is empty for the order case and
 * the keyword for the search case.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.ui.WishActivity;

public class ComNoRestultView extends LinearLayout {
	private View view;
	private TextView wish_btn;
	private TextView textView;
	private String textValue;
	private ImageView mPromptIv;
	/**
	 * Used to start WishActivity. Both constructors assign it, so it is set before any click
	 * listener can run.
	 */
	Context mContext = null;

	/**
	 * This constructor inflates the layout through the XML constructor, so the child views are
	 * filled in.
	 */
	public ComNoRestultView(Context context) {
		this(context, null);
		mContext = context;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
		textView.setText(textValue);
		// inflate with attachToRoot true returns the root, so view is this layout. Making it
		// visible shows the whole placeholder.
		view.setVisibility(View.VISIBLE);
	}

	public void setText(int str) {
		textView.setText(str);
		view.setVisibility(View.VISIBLE);
		// INVISIBLE hides the prompt image but keeps its space in the layout.
		mPromptIv.setVisibility(View.INVISIBLE);
	}

	public ComNoRestultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		view = LayoutInflater
				.from(context)
				.inflate(R.layout.com_no_results_view, this, true);
		textView = (TextView) view.findViewById(R.id.com_no_results_text);
		wish_btn = (TextView) view.findViewById(R.id.wish_btn);
		mPromptIv = (ImageView) view.findViewById(R.id.iv_prompt);
		// Every instance starts in the no-network state, so later setters only need to change what
		// differs.
		noNetView();
	}
	
	public void noNetView() {
		setPromptIv(R.mipmap.x_hint_network);
		setHintTextView("咦,咋没有网了~\n轻触屏幕试试");
	}

	public void setHintTextbtn(String str) {
		wish_btn.setText(str);
		wish_btn.setVisibility(View.VISIBLE);
	}
	
	public TextView getHintbtn() {
		return wish_btn;
	}
	
	public void setHintTextView(String str) {
		textView.setText(str);
	}
	public void setPromptIv(int imgId) {
		mPromptIv.setImageResource(imgId);
		// Sets the image as the foreground and a fixed backdrop as the background, so every prompt
		// icon sits on the same backdrop.
		mPromptIv.setBackgroundResource(R.mipmap.x_hint_public_bg);
	}

	public void showWishBtn(boolean show){
		if (show) {
			wish_btn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the layout does not shift when the button is hidden.
			wish_btn.setVisibility(View.INVISIBLE);
		}
	}

	public void showOrderWishBtn(boolean show){
		showWishBtn(show);
		// Each call replaces any earlier click listener. Whichever show method ran last decides
		// where the button leads.
		wish_btn.setOnClickListener(new OnClickWithStatist() {
			@Override
			@Statist(event = "定制-许愿", module = "GIFTRELATE_LIST_WISH")
			public void onClick(View v) {
				super.onClick(v);
				Intent intent = new Intent(mContext, WishActivity.class);
				intent.putExtra("search","");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * keyword is final so the anonymous listener can capture it. The click passes it to
	 * WishActivity as the "search" extra.
	 */
	public void showSeachWishBtn(boolean show, final String keyword){
		showWishBtn(show);
		wish_btn.setOnClickListener(new OnClickWithStatist() {
			@Override
			@Statist(event = "搜索-许愿", module = "GIFTRELATE_LIST_WISH")
			public void onClick(View v) {
				super.onClick(v);
				Intent intent = new Intent(mContext, WishActivity.class);
				intent.putExtra("search",keyword);
				mContext.startActivity(intent);
			}
		});
	}

	public TextView getWishBtn() {
		return wish_btn;
	}
}
