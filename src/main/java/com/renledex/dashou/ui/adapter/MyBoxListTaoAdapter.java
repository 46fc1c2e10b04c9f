/*
 * Shows the user's claimed gift codes as an expandable list, where each group row shows a game
 * logo, title and code with a copy button, and each group's single child row offers "more" and
 * "delete" buttons. The list comes in through setData and drives every count and binding. Delete
 * asks for confirmation, sends a delete request with the item's id and ft_id, and only on a
 * successful reply removes matching items and refreshes. Each button click first tags a statistic
 * with a module key and the item title through OnClickWithStatist, then does its own work.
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

public class MyBoxListTaoAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so every instance of this adapter shares the context passed to the most recent
     * constructor call. Inflation, clipboard copies, toasts, dialogs and activity starts all use
     * it.
     */
    private static Context mAct;
    private final String TAG = getClass().getSimpleName();
    private GiftOnPageChangeListener onPageChangeListener;
    private List<MyBoxBean> beans;

    public MyBoxListTaoAdapter(Context mAct) {
        MyBoxListTaoAdapter.mAct = mAct;
    }

    /**
     * Passing true stores the caller's list itself rather than a copy, so later removals in
     * delData also change that list. Passing false appends to the current list, so a list must
     * already have been set.
     */
    public void setData(boolean isClearBeans, List<MyBoxBean> tBeans) {
        if (isClearBeans) {
            beans = tBeans;
        } else {
            beans.addAll(tBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group expands to exactly one child, the row holding the "more" and "delete"
        // buttons.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_mybox_qiang_item_view, null);
            holder.myboxImageImageView = (ImageView) convertView
                    .findViewById(R.id.mybox_imageview);
            holder.myboxTitleTextView = (TextView) convertView
                    .findViewById(R.id.mybox_title_textview);
            holder.myboxGiftcodeTextView = (TextView) convertView
                    .findViewById(R.id.mybox_giftcode_textview);
            holder.myboxCopyButton = (Button) convertView
                    .findViewById(R.id.mybox_copy_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All fields are bound again on every call, because a recycled row may still show another
        // group's data.
        DasBitmap.getInstance().display(holder.myboxImageImageView, beans.get(groupPosition).game_logo);
        holder.myboxTitleTextView.setText(beans.get(groupPosition).title);
        holder.myboxGiftcodeTextView.setText(beans.get(groupPosition).card);
        // A new listener is set on each bind so that the copy uses the card of the group now shown
        // in this row.
        holder.myboxCopyButton.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYBOX_LIST_TAO_COPY", beans.get(groupPosition).title);
                super.onClick(v);
                CommonUtils.copyText(mAct, beans.get(groupPosition).card);
                CommonUtils.showToast(mAct, "复制:" + beans.get(groupPosition).card + " 成功!");
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The child row is inflated once, but its buttons are looked up and given fresh listeners
        // on every bind, so they act on the current groupPosition.
        if (convertView == null) {
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_mybox_qiang_childitem_view, null);
        }
        Button moreButton = (Button) convertView
                .findViewById(R.id.gift_more_btn);
        Button deleteButton = (Button) convertView
                .findViewById(R.id.gift_delete_btn);
        moreButton.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYBOX_LIST_TAO_MORE", beans.get(groupPosition).title);
                super.onClick(v);
                Intent intent = new Intent(mAct, GiftRelateActivity.class);
                intent.putExtra("id", beans.get(groupPosition).game_id);
                mAct.startActivity(intent);
            }
        });
        deleteButton.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYBOX_LIST_TAO_DEL", beans.get(groupPosition).title);
                super.onClick(v);
                // Nothing is deleted until the user confirms in the dialog; cancel does nothing.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The request carries both id and ft_id of the item at position. The local list changes only
     * after the server replies with success and error code 0, so a failed request leaves the rows
     * as they are.
     */
    private void delData(final int position) {
        HttpParams ajaxParams = new HttpParams();
        ajaxParams.put("id", beans.get(position).id);
        ajaxParams.put("ft_id", beans.get(position).ft_id);
        // The ft_id is captured before the asynchronous request, so the matching uses the deleted
        // item's key even if the list changes before the reply.
        final String ftid = beans.get(position).ft_id;
        DasHttp.get(AppConf.URL_GIFT_MYBOX_TAO_DEL, ajaxParams, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean success, boolean isCache, BaseResult result) {
                if (success && result != null && result.error == 0) {
                    // Every item whose ft_id equals the captured one is removed, not just the one
                    // at position. For example, two codes sharing one ft_id both disappear. The
                    // iterator's remove avoids a concurrent modification error during the loop.
                    Iterator<MyBoxBean> it = beans.iterator();
                    while (it.hasNext()) {
                        MyBoxBean bb = it.next();
                        if (ftid.equals(bb.ft_id)) {
                            it.remove();
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void showMsgBottom(String msg) {
        // The cast means the adapter's context must be an Activity for this snackbar to show.
        Snackbar snackbar = Snackbar.with(DashouApplication.context).text(msg);
        SnackbarManager.show(snackbar, (Activity) mAct);
    }

    public interface GiftOnPageChangeListener {
        public void onPageScrollStateEnabled(boolean enabled);
    }

    class ViewHolder {
        public ImageView myboxImageImageView;
        public TextView myboxTitleTextView;
        public TextView myboxGiftcodeTextView;
        public Button myboxCopyButton;
    }

}
