/*
 * Dialog built on R.layout.custom_dialog whose title, message, list, progress, content area and up
 * to three buttons are revealed by their setters. Both constructors inflate the layout, install it
 * directly on the window and cache its parts in initView; later setters and the overridden
 * setContentView depend on those cached parts. Each button setter makes its button visible, then
 * calls showButtonLine so the separators match the set of visible buttons. A button given no
 * listener cancels the dialog through onClick. setItems fills the list through the inner
 * ItemsAdapter, which uses the shared inflater.
 */
package com.renledex.dashou.download;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.dashou.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private View mMessageLayout;
	private TextView mTitleTextView;
	private TextView mContentTextView;
	private TextView mNegativeButton;
	private TextView mPositiveButton;
	private TextView mNeutralButton;
	private View mNegativeToNeutralView;
	private View mNeutralViewToPositive;
	private LinearLayout mContentLayout;
	private View mTitleLayout;
	private View mContentView;
	private LayoutInflater mInflater;
	private ListView mListview;
	private View mProgressLayout;
	private TextView mProgressTextView;

	/**
	 * Width is the display width less 80 px, so 720 px gives 640, with x set to 40, half that
	 * margin. getWindow().setContentView is used because this class overrides setContentView to
	 * add into mContentLayout, which does not exist until initView runs.
	 */
	public CustomDialog( Context context) {
		super(context, R.style.myDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.custom_dialog, null);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		int w = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		lp.width =  w-80;
		lp.x = 40;
		getWindow().setContentView(view, lp);
		initView(view);
		
	}
	/**
	 * Keeps the default window layout parameters and adds the PopupAnimation window animation in
	 * place of the width calculation above.
	 */
	public CustomDialog( Context context,boolean pop) {
		super(context, R.style.myDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.custom_dialog, null);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		getWindow().setContentView(view, lp);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		initView(view);
	}
	@Override
    public void setContentView(int layoutResID) {
		// Inflating with no parent drops the root's layout_ attributes. Each call appends another
		// child to the content area, and mContentView holds only the latest.
		mContentView = mInflater.inflate(layoutResID, null);
		mContentLayout.addView(mContentView);
    }
	@Override
    public void setContentView(View view) {
		mContentView = view;
		mContentLayout.addView(view);
    }
	/**
	 * Must run before any setter, since every setter uses the views cached here; both constructors
	 * call it.
	 */
	public void initView(View view){
		mTitleLayout = view.findViewById(R.id.dialog_title_layout);
		mTitleTextView = (TextView) view.findViewById(R.id.dialog_title);
		mNegativeButton = (TextView) view.findViewById(R.id.dialog_negative_button);
		mPositiveButton  = (TextView)view.findViewById(R.id.dialog_positive_button);
		mNeutralButton = (TextView) view.findViewById(R.id.dialog_neutral_button);
		mNegativeToNeutralView = view.findViewById(R.id.dialog_negative_to_neutral);
		mNeutralViewToPositive = view.findViewById(R.id.dialog_neutral_to_positive);
		mListview = (ListView) view.findViewById(R.id.dialog_listview);
		mMessageLayout = view.findViewById(R.id.dialog_message_layout);
		mContentTextView = (TextView)view.findViewById(R.id.dialog_message);
		mContentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_layout);
		mProgressLayout = view.findViewById(R.id.dialog_progress_layout);
		mProgressTextView = (TextView) view.findViewById(R.id.dialog_progress_textview);
	}
	@Override
	public void setTitle(int titleId){
		// Overrides Dialog's window title: the text goes into the layout's own title view, which
		// is made visible.
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(titleId);
	}
	/**
	 * An overload, not an override: a String argument lands here, while other CharSequence values
	 * go to Dialog.setTitle.
	 */
	public void setTitle(String title){
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(title);
	}
	public void setMessage(int messageId){
		mMessageLayout.setVisibility(View.VISIBLE);
		mContentTextView.setText(messageId);
	}
	public void setMessage(String Message){
		// Null or empty text is ignored, leaving the message section as it was.
		if (TextUtils.isEmpty(Message)){
			return ;
		}
		mMessageLayout.setVisibility(View.VISIBLE);
		// Text is parsed as HTML only when it contains </br> or <p>; "a<b>x</b>", which has
		// neither, is shown with its tags literally. If parsing throws, the raw text is shown
		// instead.
		if (Message.contains("</br>") || Message.contains("<p>")){
			try {
				mContentTextView.setText(Html.fromHtml(Message));
			} catch (Exception e) {
				mContentTextView.setText(Message);
			}
		}else{
			mContentTextView.setText(Message);
		}
	}
	public void setNegativeButton(String name, android.view.View.OnClickListener listener){
		// The button becomes visible before showButtonLine, which reads the buttons' own
		// visibility flags to pick separators.
		if (!mNegativeButton.isShown()){
			mNegativeButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		mNegativeButton.setText(name);
		// Without a listener the button falls back to this dialog's onClick, which cancels it.
		if (listener == null){
			mNegativeButton.setOnClickListener(this);
		}else{
			mNegativeButton.setOnClickListener(listener);
		}
	}
	public void setNegativeButton(int nameId, android.view.View.OnClickListener listener){
		// Resolves the string through the context given to the constructor, then follows the
		// String overload.
		setNegativeButton(context.getResources().getString(nameId), listener);
	}
	
	public void setPositiveButton(String name, android.view.View.OnClickListener listener){
		if (!mPositiveButton.isShown()){
			mPositiveButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		mPositiveButton.setText(name);
		if (listener == null){
			mPositiveButton.setOnClickListener(this);
		}else{
			mPositiveButton.setOnClickListener(listener);
		}
		
	}
	
	
	public void setPositiveButton(int nameId, android.view.View.OnClickListener listener){
		setPositiveButton(context.getResources().getString(nameId), listener);
	}
	
	public void setNeutralButton(String name,android.view.View.OnClickListener listener){
		if (!mNeutralButton.isShown()){
			mNeutralButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		mNeutralButton.setText(name);
		if (listener == null){
			mNeutralButton.setOnClickListener(this);
		}else{
			mNeutralButton.setOnClickListener(listener);
		}
	}
	
	public void setNeutralButton(int nameId, android.view.View.OnClickListener listener){
		setNeutralButton(context.getResources().getString(nameId), listener);
	}
	@Override
	public void onClick(View v) {
		// Only the three button ids cancel; cancel dismisses the dialog and notifies any cancel
		// listener.
		int id = v.getId();
		switch (id) {
		case R.id.dialog_negative_button:
		case R.id.dialog_neutral_button:
		case R.id.dialog_positive_button:
			cancel();
			break;
		default:
			break;
		}
	}
	/**
	 * Picks separators from the buttons' visibility flags. All three visible shows both; negative
	 * with neutral, or negative with positive, shows only the negative-to-neutral one; neutral
	 * with positive shows only the neutral-to-positive one; any other set hides both. Calling
	 * setNegativeButton then setPositiveButton first hides both, then shows the first.
	 */
	private void showButtonLine(){
		if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton .getVisibility()== View.VISIBLE &&
			mPositiveButton.getVisibility() == View.VISIBLE){
			if(!mNegativeToNeutralView.isShown()){
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if(!mNeutralViewToPositive.isShown()){
				mNeutralViewToPositive.setVisibility(View.VISIBLE);
			}
		}else if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton .getVisibility()== View.VISIBLE&&
			mPositiveButton.getVisibility() != View.VISIBLE){
			if(!mNegativeToNeutralView.isShown()){
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if(mNeutralViewToPositive.isShown()){
				mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}else if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton .getVisibility() != View.VISIBLE&&
				mPositiveButton.getVisibility() == View.VISIBLE){
			if(!mNegativeToNeutralView.isShown()){
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if(mNeutralViewToPositive.isShown()){
				mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}else if (mNegativeButton.getVisibility() != View.VISIBLE && mNeutralButton .getVisibility() == View.VISIBLE&&
				mPositiveButton.getVisibility() == View.VISIBLE){
			if(mNegativeToNeutralView.isShown()){
				mNegativeToNeutralView.setVisibility(View.GONE);
			}
			if(!mNeutralViewToPositive.isShown()){
				mNeutralViewToPositive.setVisibility(View.VISIBLE);
			}
		}else {
			if(mNegativeToNeutralView.isShown()){
				mNegativeToNeutralView.setVisibility(View.GONE);
			}
			if(mNeutralViewToPositive.isShown()){
				mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}
	} 
	public void setItems(String[] items, AdapterView.OnItemClickListener listener){
		setContentView(R.layout.custom_dialog);
		// The listener receives the row position, which indexes the items array.
		mListview.setVisibility(View.VISIBLE);
		ItemsAdapter adapter = new ItemsAdapter(items);
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(listener);
	}
	public void setItems(int resId, AdapterView.OnItemClickListener listener){
		setItems(context.getResources().getStringArray(resId), listener);
	}
	/**
	 * Latest view added through setContentView, or null if none was added.
	 */
	public View getContentView(){
		return mContentView;
	}
	/**
	 * Serves one row per string, so getCount is the array length and each id is the row position.
	 */
	private class ItemsAdapter extends BaseAdapter{

		private String[] items;
		public ItemsAdapter(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated from dialog_textview only when none is recycled; a reused row just
			// gets new text, and its root must be a TextView for the cast below.
			if (convertView == null){
				convertView = mInflater.inflate(R.layout.dialog_textview, null);
			}
			((TextView)convertView).setText(items[position]);
			return convertView;
		}
		
	}
	/**
	 * Reveals the progress section; nothing here hides it, so later calls only replace the text.
	 */
	public void setProgressMessage(String message){
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(message);
	}
	public void setProgressMessage(int messageId){
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(messageId);
	}
}
