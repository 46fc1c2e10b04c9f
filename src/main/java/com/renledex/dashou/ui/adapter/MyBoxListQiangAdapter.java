/*
 * Drives an expandable list of a user's grabbed gift codes: each group row shows a game logo,
 * title and card code with a copy button, and each group has exactly one child row holding a more
 * button and a delete button. Button clicks go through OnClickWithStatist, which is given a module
 * key and title before its own onClick runs, and then perform their action. Deleting asks for
 * confirmation, sends a request, and on success drops the matching beans and refreshes. The bean
 * list is shared by the group views, the child click handlers and the delete callback.
 */
package com.renledex.dashou.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.MyBoxBean;

import java.util.Iterator;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class MyBoxListQiangAdapter extends BaseExpandableListAdapter {
    /**
     * The Context of the screen this adapter was built for; it is also cast to Activity for the
     * snackbar.
     */
    private Context mAct;
    private final String TAG = this.getClass().getSimpleName();
    private GiftOnPageChangeListener onPageChangeListener;
    private List<MyBoxBean> beans;

    public MyBoxListQiangAdapter(Context act) {
        mAct = act;
    }

    @Override
    public int getGroupCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int position) {
        return beans.get(position);
    }

    @Override
    public long getGroupId(int position) {
        // A group's id equals its position, e.g. the third group has id 2.
        return position;
    }


    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_mybox_qiang_item_view, null);
            holder.myboxImageImageView = (ImageView) convertView.findViewById(R.id.mybox_imageview);
            holder.myboxTitleTextView = (TextView) convertView.findViewById(R.id.mybox_title_textview);
            holder.myboxGiftcodeTextView = (TextView) convertView.findViewById(R.id.mybox_giftcode_textview);
            holder.myboxCopyButton = (Button) convertView.findViewById(R.id.mybox_copy_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DasBitmap.getInstance().display(holder.myboxImageImageView, beans.get(position).game_logo);

        holder.myboxTitleTextView.setText(beans.get(position).title);
        holder.myboxGiftcodeTextView.setText(beans.get(position).getCard());


        // Records a statistic under MYBOX_LIST_QIANG_COPY with the title, then copies the card
        // code to the clipboard and confirms with a toast containing the code.
        holder.myboxCopyButton.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYBOX_LIST_QIANG_COPY", beans.get(position).title);
                super.onClick(v);
                CommonUtils.copyText(mAct, beans.get(position).getCard());
                CommonUtils.showToast(mAct, "复制:" + beans.get(position).getCard() + " 成功!");
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has a single child, the actions row built in getChildView.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is exposed; the child row reads its data straight from beans by group
        // position.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子列表是否可以被选中
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Recycled child rows keep their layout; their buttons are looked up and given new
        // listeners on each bind so they act on the current group.
        if (convertView == null) {
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_mybox_qiang_childitem_view, null);
        }
        //把按钮定义在这个layout里面了（详情view和删除view）和下面的id
        Button gift_more_button = (Button) convertView.findViewById(R.id.gift_more_btn);
        Button gift_delete_button = (Button) convertView.findViewById(R.id.gift_delete_btn);

        // Opens the related-gifts screen for the group's game_id.
        gift_more_button.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYBOX_LIST_QIANG_MORE", beans.get(groupPosition).title);
                super.onClick(v);

                Intent intent = new Intent(mAct, GiftRelateActivity.class);
                intent.putExtra("id", beans.get(groupPosition).game_id);
                mAct.startActivity(intent);
            }
        });
        gift_delete_button.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYBOX_LIST_QIANG_DEL", beans.get(groupPosition).title);
                super.onClick(v);

                // Deletion only proceeds from onSureClick; cancel does nothing.
                new ConfirmationDialog(mAct, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        delData(groupPosition);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "确认要删除" + beans.get(groupPosition).title + "?").showDialog();

            }
        });
        return convertView;
    }

    /**
     * Sends the chosen bean's id and ft_id as a GET request; the list only changes in the callback
     * once the server reports success.
     */
    private void delData(int groupPosition) {
        HttpParams params = new HttpParams();
        params.put("id", beans.get(groupPosition).id);
        params.put("ft_id", beans.get(groupPosition).ft_id);
        // The ft_id is captured now so the later removal matches by value, not by a position that
        // may have shifted while the request was pending.
        final String ftid = beans.get(groupPosition).ft_id;
        DasHttp.get(AppConf.URL_GIFT_MYBOX_QIANG_DEL, params, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean bSuccess, boolean isResultData, BaseResult result) {
                // Success needs the transport to succeed, a parsed result and error code 0;
                // anything else leaves the list untouched.
                if (bSuccess && result != null && result.error == 0) {
                    Iterator<MyBoxBean> iterator = beans.iterator();
                    while (iterator.hasNext()) {
                        MyBoxBean item = iterator.next();
                        // Every bean sharing the ft_id is removed, e.g. two entries with the same
                        // ft_id both disappear; removing through the iterator avoids a
                        // ConcurrentModificationException.
                        if (ftid.equals(item.ft_id)) {
                            iterator.remove();
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 仿IOS Snackbar (自己封装可以样式因为已经定制化了)
     *
     * @param msg
     */
    private void showMsgBottom(String msg) {
        // The snackbar is built with the application context and attached to the screen held in
        // mAct.
        Snackbar snack = Snackbar.with(DashouApplication.context)
                .text(msg);
        SnackbarManager.show(snack, (Activity) mAct);
    }

    class ViewHolder {
        public ImageView myboxImageImageView;
        public TextView myboxTitleTextView, myboxGiftcodeTextView;
        public Button myboxCopyButton;
    }


    /**
     * Replace keeps the caller's list by reference, while append adds to the current list, so the
     * first call must pass replace true because beans starts null; appending also changes whatever
     * list was passed in an earlier replace.
     */
    public void setData(boolean replace, List<MyBoxBean> megBeans) {
        if (replace) {
            beans = megBeans;
        } else {
            beans.addAll(megBeans);
        }
        notifyDataSetChanged();
    }

    public interface GiftOnPageChangeListener {
        public void onPageScrollStateEnabled(boolean enabled);
    }
}
