/*
 * Shows hot game names as tappable tags in a RecyclerView, one inflated item view per game. The
 * caller supplies the games through the constructor or setList, and one shared click listener
 * through setmOnClickListener. Each bound item view carries its game as a tag, so that single
 * listener can tell which game was tapped. When the label's layout params are Flexbox ones, each
 * label is set to grow within its row.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renledex.dashou.R;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.util.List;

public class SearchMainHotAdapter extends RecyclerView.Adapter<SearchMainHotAdapter.ItemViewHolder> {
    /**
     * Stays null until a list is passed in; getItemCount then reports 0, so nothing is bound.
     */
    List<SearchHotModel.DataEntity.HotGameEntity> list;
    Context mContext;
    View.OnClickListener mOnClickListener;

    public void setmOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public SearchMainHotAdapter(Context context) {
        this.mContext =context;
    }

    public SearchMainHotAdapter(Context context, List<SearchHotModel.DataEntity.HotGameEntity> list) {
        this.mContext =context;
        this.list=list;
    }

    public void setList(List<SearchHotModel.DataEntity.HotGameEntity> list) {
        this.list = list;
        // The caller's list is kept as is, and every item is redrawn after the swap.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.x_search_history_itemview, viewGroup, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        SearchHotModel.DataEntity.HotGameEntity entity = list.get(i);
        viewHolder.titleText.setText(entity.getGame_name());
        // Without a listener, the item view is neither tagged nor given a click handler here.
        if(mOnClickListener!=null){
            // The tag lets the shared listener get the tapped HotGameEntity back through getTag.
            viewHolder.itemView.setTag(entity);
            viewHolder.itemView.setOnClickListener(mOnClickListener);
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.titleText.getLayoutParams();
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
            // A grow factor of 1 lets the label take a share of the spare width in its flex row.
            flexboxLp.setFlexGrow(1f);
            flexboxLp.setAlignSelf(1);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public TextView titleText;

        public ItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.text);
            cardView = (CardView) view.findViewById(R.id.cardview);
        }
    }
}
