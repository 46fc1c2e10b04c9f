/*
 * Backs a RecyclerView side menu built from LeftMenuBean entries, each with a name, icon, optional
 * badge and an Intent to launch. A tap first records the statist module. For position 3 it then
 * clears the badge and stores that in preferences. Next it notifies the ILeftMenuCallback and
 * starts the entry's Intent. If the Intent carries check_login true and the user is not logged in,
 * LoginActivity opens with request code 11 instead.
 */
package com.renledex.dashou.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.adapter.viewholder.BaseViewHolder;
import com.renledex.dashou.ui.adapter.viewholder.ViewHolderLeftMenu;
import com.renledex.dashou.ui.entity.LeftMenuBean;
import com.renledex.dashou.ui.entity.UserMaker;

import java.util.List;

public class LeftMenuAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public LeftMenuAdapter(Context context) {
        mAct = context;

    }

    private final String TAG = this.getClass().getSimpleName();
    private Context mAct;

    public LeftMenuBean getItemData(int posotion) {
        return beans.get(posotion);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflated without a parent, so the root layout params from the XML are not applied.
        return new ViewHolderLeftMenu(LayoutInflater.from(mAct).inflate(R.layout.adapter_leftmenu_item_view, null));
    }

    /**
     * Set only by setData. getItemCount and binding read it directly, so setData must run before
     * the adapter is attached.
     */
    private List<LeftMenuBean> beans;

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ViewHolderLeftMenu baseViewHolder = (ViewHolderLeftMenu) viewHolder;
        baseViewHolder.nameTextView.setText(beans.get(position).getName());
        baseViewHolder.iconView.setImageResource(beans.get(position).getImageViewId());
        if (beans.get(position).isShowBadge()) {
            baseViewHolder.countView.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.countView.setVisibility(View.GONE);
        }
        baseViewHolder.view.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("LEFTMENU_ITEM_CLICK", beans.get(position).getName());
                super.onClick(v);
                // Position 3 is the entry whose badge is cleared. Hiding the view at once,
                // persisting click_game_first as false and clearing the bean's flag keep the badge
                // hidden when the row is rebound.
                if (position==3) {
                    //点击手游点去掉小亮点
                    baseViewHolder.countView.setVisibility(View.GONE);
                    SPUtils.setBooleanPreference(mAct,"dashou_default","click_game_first",false);
                    beans.get(position).setIsShowBadge(false);
                    notifyDataSetChanged();
                }
                if (callback != null) {
                    // The callback receives false for the first entry and true for every other
                    // entry.
                    callback.onLeftMenuClicked(!(position == 0));
                }
                    Intent intent = beans.get(position).getClaz();
                    // check_login is read from the Intent's extras and defaults to false, so
                    // Intents without it launch directly.
                    if (intent != null && intent.getBooleanExtra("check_login", false)) {
                        if (UserMaker.isLogin()) {
                            mAct.startActivity(beans.get(position).getClaz());
                        } else {
                            //前往登录
                            ((Activity) mAct).startActivityForResult(new Intent(mAct, LoginActivity.class), 11);
                        }
                    } else {
                        mAct.startActivity(beans.get(position).getClaz());
                    }
            }
        });
    }

    /**
     * Replaces any earlier callback; with null, taps still launch but no callback is notified.
     */
    public void setOnLieftMenuCallback(ILeftMenuCallback callback) {
        this.callback = callback;
    }

    ILeftMenuCallback callback;

    @Override
    public int getItemCount() {
        return beans.size();
    }


    public void setData(List<LeftMenuBean> args) {

        beans = args;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are addressed by position only.
        return 0;
    }

    public interface ILeftMenuCallback {
        public void onLeftMenuClicked(boolean checkLogin);

    }


}
