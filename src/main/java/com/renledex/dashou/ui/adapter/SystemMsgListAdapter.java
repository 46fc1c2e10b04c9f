/*
 * Lists system messages, each row with an unread badge and a delete button. setData either
 * replaces the list on refresh or appends a page to it. Deleting takes three steps: the click is
 * recorded for statistics, a ConfirmationDialog asks the user, and on confirm delData sends the
 * message id to AppConf.MESSAGES_DELETE through DasHttp. On a zero error code, matching entries
 * are removed, the list is redrawn, and the DelectSysMsgCallback is told if no messages remain.
 * Any received result's message is shown as a toast.
 */
package com.renledex.dashou.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.SystemMessageBean;
import com.renledex.dashou.ui.widget.BadgeView;

import java.util.Iterator;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class SystemMsgListAdapter extends BaseAdapter {

    /**
     * The context this adapter was built with.
     */
    private Context mAct;
    /**
     * Null until the first setData call; getCount treats null as zero rows.
     */
    private List<SystemMessageBean.DataEntity> beans;
    /**
     * Set through setDelectSysMsgCallback. delData calls it once the last message is gone, so it
     * must be set before a delete can empty the list.
     */
    private SystemMsgListAdapter.DelectSysMsgCallback delectSysMsgCallback;

    public SystemMsgListAdapter(Context context) {
        this.mAct = context;
    }

    @Override
    public int getCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public SystemMessageBean.DataEntity getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(List<SystemMessageBean.DataEntity> datas, boolean isRefresh) {
        // A refresh keeps the caller's list itself. An append adds into the current list, so a
        // refresh call must have set that list first.
        if (isRefresh) {
            this.beans = datas;
        } else {
            this.beans.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SystemMsgListAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new SystemMsgListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.system_msg_list_item, null);
            holder.content_text = (TextView) convertView.findViewById(R.id.content_text);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.text_msg = (TextView) convertView.findViewById(R.id.text_msg);

            holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
            holder.exten_lay = (RelativeLayout) convertView.findViewById(R.id.exten_lay);
            holder.content_lay = (RelativeLayout) convertView.findViewById(R.id.content_lay);
            holder.del_btn_rl = (RelativeLayout) convertView.findViewById(R.id.del_btn_rl);
            holder.badgeView = (BadgeView) convertView.findViewById(R.id.icon_img);
            convertView.setTag(holder);
        } else {
            holder = (SystemMsgListAdapter.ViewHolder) convertView.getTag();
        }

        holder.content_text.setText(beans.get(position).getTitle());
        holder.text_msg.setText(beans.get(position).getContent());
        holder.time_text.setText(beans.get(position).getCreate_time());
        // An is_read value of 0 shows the badge and any other value hides it; both branches run,
        // so a recycled row never keeps an old badge state.
        if (beans.get(position).getIs_read() == 0) {
            holder.badgeView.setImgVisibe();
        } else {
            holder.badgeView.setImgGone();
        }

        // A new listener is attached on every bind, so a recycled row's button acts on its current
        // message.
        holder.del_btn_rl.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "\u7435\u7436\u7f51\u5b9a\u5236-\u8bb8\u613f-\u5220\u9664", module = "FOLLOWED_LIST_ITEM_WISH_DEL")
            public void onClick(View v) {
                // Runs the base statistics click handling before the confirmation dialog opens.
                super.onClick(v);
                // The message id is read when the row is clicked, so a shifted position does not
                // delete another message.
                final int msgid = beans.get(position).getMsgid();
                // The delete request is sent only from onSureClick; cancelling closes the dialog
                // and changes nothing.
                new ConfirmationDialog(mAct, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        delData(msgid);
                    }

                    @Override
                    public void cancelClick() {
                    }
                }, "确认要删除本条消息?").showDialog();
            }
        });
        return convertView;

    }


    /**
     * Sends the id as the msgid parameter in a GET request to MESSAGES_DELETE; the false flag is
     * passed to DasHttp as is.
     */
    private void delData(final int id) {
        HttpParams params = new HttpParams();
        params.put("msgid", id);
        DasHttp.get(AppConf.MESSAGES_DELETE,
                params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
                    @Override
                    public void doFinish(boolean success, boolean isNet, BaseResult result) {
                        // A failed request shows the network error toast, and the result is still
                        // examined below.
                        if (!success) {
                            CommonUtils.showToast(mAct, mAct.getResources().getString(R.string.network_error));
                        }
                        if (result != null) {
                            // An error code of 0 counts as success. Any other code leaves the list
                            // untouched but still shows the server's message.
                            if (result.error == 0) {
                                // Removing through the iterator lets entries go while the list is
                                // being walked; every entry with this id is removed, with a redraw
                                // after each one.
                                Iterator<SystemMessageBean.DataEntity> it = beans.iterator();
                                while (it.hasNext()) {
                                    SystemMessageBean.DataEntity entity = it.next();
                                    if (entity.getMsgid() == id) {
                                        it.remove();
                                        notifyDataSetChanged();
                                    }
                                }
                                // The empty check runs only after a successful delete, so the
                                // callback fires when that delete removed the last message.
                                if (beans.size() == 0) {
                                    delectSysMsgCallback.isEmpty();
                                }

                            }
                            // The server's message is shown for both success and error codes.
                            CommonUtils.showToast(mAct, result.getMsg());
                        } else {
                            CommonUtils.showToast(mAct, mAct.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    private void showMsgBottom(String msg) {
        // The Snackbar is built on the application context and shown over mAct, which must be an
        // Activity for the cast to work.
        SnackbarManager.show(Snackbar.with(DashouApplication.context).text(msg), (Activity) mAct);
    }

    /**
     * Stores the listener that delData calls when the list becomes empty.
     */
    public void setDelectSysMsgCallback(SystemMsgListAdapter.DelectSysMsgCallback delectSysMsgCallback) {
        this.delectSysMsgCallback = delectSysMsgCallback;
    }

    class ViewHolder {
        private TextView content_text;
        private TextView time_text;
        private TextView text_msg;

        private RelativeLayout exten_lay;
        private RelativeLayout content_lay;
        private ImageView img_del;
        private RelativeLayout del_btn_rl;

        private BadgeView badgeView;
    }

    /**
     * Implemented by the screen that owns this list; isEmpty is called once a successful delete
     * leaves no messages.
     */
    public interface DelectSysMsgCallback {
        public void isEmpty();
    }
}
