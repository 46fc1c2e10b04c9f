/*
 * Backs a ListView of collected events, each row showing the collection time and title with a
 * cancel control. Cancelling asks for confirmation through ConfirmationDialog. delData then sends
 * the favid to the FAVORITES_DELETE endpoint through DasHttp. When the server reports error 0,
 * every entry with that favid is removed from the list. If the list becomes empty,
 * DelectCollectCallback.isEmpty is called. setData either adopts the caller's list or appends to
 * the current one.
 */
package com.renledex.dashou.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.renledex.dashou.ui.entity.HuodongCollectBean;

import java.util.Iterator;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class HuodongCollectListAdapter extends BaseAdapter{

    /**
     * The context passed to this instance's constructor, used for inflating rows and showing toasts.
     */
    private Context mAct;
    /**
     * When setData is called with isFrist true, this is the caller's own list object, so removals
     * in delData change that same list.
     */
    private List<HuodongCollectBean.DataEntity> beans;

    public HuodongCollectListAdapter(Context mAct) {
        this.mAct = mAct;

    }

    @Override
    public int getCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public HuodongCollectBean.DataEntity getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are addressed by position only.
        return 0;
    }

    /**
     * isFrist true adopts the given list as it is. false appends its elements to the current list,
     * which requires an earlier call with isFrist true.
     */
    public void setData(List<HuodongCollectBean.DataEntity> beans,boolean isFrist) {
        if(isFrist){
            this.beans = beans;
        }else{
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(mAct).inflate(R.layout.huodong_collect_list_item, null);
            viewHolder.collect_time = (TextView) convertView.findViewById(R.id.collect_time);
            viewHolder.huodong_context = (TextView) convertView.findViewById(R.id.huodong_context);
            viewHolder.cancel_collect = (TextView) convertView.findViewById(R.id.cancel_collect);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.collect_time.setText("您于 "+beans.get(position).getCreate_time());
        viewHolder.huodong_context.setText(beans.get(position).getTitle());
        // The listener is reattached on every bind so that it reads the position of the row
        // currently shown.
        viewHolder.cancel_collect.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "琁珣网定制-许愿-删除", module = "FOLLOWED_LIST_ITEM_WISH_DEL")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                final int favid = beans.get(position).getFavid();
                //取消收藏
                ConfirmationDialog confirmationDialog = new ConfirmationDialog(mAct, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        // Only the favid is captured when the row is clicked. The entry is located
                        // again after the server confirms, so a shifted position does not remove the wrong row.
                        delData(favid);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "确认要取消收藏?");
                confirmationDialog.showDialog();
            }
        });
        return convertView;

    }
    private void delData(final int favid) {
        HttpParams params = new HttpParams();
        params.put("favid", favid);
        DasHttp.get(AppConf.FAVORITES_DELETE, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {

            @Override
            public void doFinish(boolean finish, boolean isCache, BaseResult baseResult) {
                // When finish is false, a network-error toast is shown before the result is
                // inspected.
                if (!finish) {
                    CommonUtils.showToast(mAct, mAct.getResources().getString(R.string.network_error));
                }
                if (baseResult != null) {
                    // error 0 means success. Removal goes through the iterator so the list can
                    // shrink during the loop without a ConcurrentModificationException.
                    if (baseResult.error == 0) {
                        Iterator<HuodongCollectBean.DataEntity> iter = beans.iterator();
                        while (iter.hasNext()) {
                            HuodongCollectBean.DataEntity thisBean = iter.next();
                            if (thisBean.getFavid() == favid) {
                                iter.remove();
                                notifyDataSetChanged();
                            }
                        } // 执行删除操作以后需要调用iter.remove()方法，
                        // The emptiness check runs only after a successful delete and calls
                        // delectCollectCallback directly, so setDelectCollectCallback must have
                        // been called first.
                        if (beans.size() == 0) {

                            delectCollectCallback.isEmpty();

                        }
                    }
                    // The server's message is toasted whether or not error is 0.
                    CommonUtils.showToast(mAct, baseResult.getMsg());
                } else {
                    CommonUtils.showToast(mAct, mAct.getResources().getString(R.string.network_error));
                }
            }
        });

    }

    private void showMsgBottom(String msg) {
        SnackbarManager.show(
                Snackbar.with(DashouApplication.context)
                        .text(msg), (Activity) mAct);
    }
    class ViewHolder {
        private TextView collect_time;
        private TextView huodong_context;
        private TextView cancel_collect;
    }
    private DelectCollectCallback delectCollectCallback;

    public void setDelectCollectCallback(DelectCollectCallback callback){

        this.delectCollectCallback = callback;
    }
    /**
     * isEmpty is called once a successful delete leaves no rows.
     */
    public interface DelectCollectCallback{

        void isEmpty();
    }
}
