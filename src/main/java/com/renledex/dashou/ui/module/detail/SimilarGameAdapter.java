/*
 * Shows similar games, each row with a name, a logo loaded through DasBitmap, and a download view.
 * The download view's click handler comes from the caller. Each download view's tag is set to that
 * row's SimilarGameData, so one shared listener can read the tapped game from the clicked view's
 * tag. Rows are recycled through a holder kept as the view's tag.
 */
package com.renledex.dashou.ui.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;

import java.util.List;

public class SimilarGameAdapter extends BaseAdapter {
    Context mContext;
    List<SimilarGameData> list;
    /**
     * Must be set through setDownloadOnClickListener before rows are first created. It is attached
     * only when a row is inflated.
     */
    View.OnClickListener clickListener;

    public SimilarGameAdapter(Context context, List<SimilarGameData> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setDownloadOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SimilarGameData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so position is the only row identity.
        return 0;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup arg2) {
        HolderView holder = null;
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.game_detail_similar_list_item_view, null);
            holder = new HolderView();
            holder.mTitleText = (TextView) converView.findViewById(R.id.game_detail_similar_textview);
            holder.iconView = (RoundedImageView) converView.findViewById(R.id.game_detail_similar_imageview);
            holder.downloadView = converView.findViewById(R.id.game_detail_similar_download_view);
            // Only newly inflated rows get the listener. Rows built before it was set keep none,
            // and recycled rows keep whatever they had.
            if(clickListener != null) {
                holder.downloadView.setOnClickListener(clickListener);
            }
            converView.setTag(holder);
        } else {
            holder = (HolderView) converView.getTag();
        }
        SimilarGameData data = getItem(position);
        // Reset on every bind because views are recycled. Without it, a reused row would report
        // the game from its earlier position when tapped.
        holder.downloadView.setTag(getItem(position));
        holder.mTitleText.setText(getItem(position).getGame_name());
        // The logo request is issued on every bind, new or recycled, so the icon is pointed at
        // this row's URL.
        DasBitmap.getInstance().display(holder.iconView, getItem(position).getGame_logo());
        return converView;
    }

    static class HolderView {
        TextView mTitleText;
        RoundedImageView iconView;
        View downloadView;
    }


}
