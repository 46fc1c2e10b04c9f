/*
 * Backs a list view with activity entries, one row per entry showing only its title. A row view is
 * inflated once, and its TextView is cached in a holder stored as the view's tag. Later binds then
 * reuse that view and only reset the text.
 */
package com.renledex.dashou.ui.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.ui.module.detail.model.GameDetailBean;

import java.util.List;

public class GameAcitivitiesAdapter extends BaseAdapter{
    Context mContext;
    List<GameDetailBean.ActivityEntity> list;
    /**
     * The list must be non-null, since getCount and getItem dereference it. It is kept by
     * reference, so edits to it appear after the adapter is told the data changed.
     */
    public  GameAcitivitiesAdapter(Context context,  List<GameDetailBean.ActivityEntity> list){
        this.mContext = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public GameDetailBean.ActivityEntity getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids carry no identity; rows are told apart by position only.
        return 0;
    }
    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        HolderView holder = null;
        // A new view is inflated only when there is none to recycle. The holder saves the
        // findViewById lookup on later reuses.
        if(converView == null){
            converView = LayoutInflater.from(mContext).inflate(R.layout.game_detail_activitie_list_item_view, null);
            holder = new HolderView();
            holder.mTextView = (TextView) converView.findViewById(R.id.textView);
            converView.setTag(holder);
        }else {
            holder = (HolderView) converView.getTag();
        }
        // Set on every bind, because a recycled view still shows the previous row's title.
        holder.mTextView.setText(getItem(position).getTitle());
        return  converView;
    }

    static class HolderView{
        TextView mTextView;
    }


}
