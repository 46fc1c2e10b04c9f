/*
 * Backs a list view with gift entries, showing each entry's title as plain text and its
 * description rendered from HTML. A row's two TextViews are looked up once on inflation and cached
 * in a holder kept as the view's tag. Recycled rows then skip those lookups and only reset both
 * texts.
 */
package com.renledex.dashou.ui.module.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.ui.module.detail.model.GiftData;

import java.util.List;

public class GameGiftAdapter extends BaseAdapter{
    Context mContext;
    List<GiftData> list;
    /**
     * The list must be non-null, since getCount and getItem dereference it. It is stored by
     * reference, not copied.
     */
    public  GameGiftAdapter(Context context,  List<GiftData> list){
        this.mContext = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public GiftData getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Each row reports id 0; rows are identified only by position.
        return 0;
    }
    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        HolderView holder = null;
        // A fresh view is inflated only when none is recycled, and both TextViews are cached then.
        if(converView == null){
            converView = LayoutInflater.from(mContext).inflate(R.layout.game_detail_gift_list_item_view, null);
            holder = new HolderView();
            holder.mTitleText = (TextView) converView.findViewById(R.id.title_textView);
            holder.mDesText = (TextView) converView.findViewById(R.id.des_textView);
            converView.setTag(holder);
        }else {
            holder = (HolderView) converView.getTag();
        }
        holder.mTitleText.setText(getItem(position).getTitle());
        // Html.fromHtml turns the description's markup into styled text, so tags display as
        // formatting rather than as literal characters.
        holder.mDesText.setText(Html.fromHtml(getItem(position).getDescription()));
        return  converView;
    }

    static class HolderView{
        TextView mTitleText;
        TextView mDesText;
    }


}
