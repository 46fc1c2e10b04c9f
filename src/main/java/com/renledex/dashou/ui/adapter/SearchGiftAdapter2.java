/*
 * RecyclerView form of the gift search list with a simpler row. Only the title, the remaining
 * count and the HTML description are bound. The list handling matches the game variant: setData
 * and addApplications append, clearApplications empties, and each change sends a matching notify
 * call. The lifecycle overrides only log through Log.d and defer to the superclass.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.ui.adapter.viewholder.BaseViewHolder;
import com.renledex.dashou.ui.entity.SearchGiftBean;

import java.util.ArrayList;

@Deprecated
public class SearchGiftAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    /**
     * Created once and never reassigned, so setData and addApplications copy elements into it
     * rather than keeping the caller's list.
     */
    private ArrayList<SearchGiftBean.Body> beans = new ArrayList<>();
    public SearchGiftAdapter2(Context act) {
        this.mAct = act;
    }

    public void clearApplications() {
        // The size is captured first, and index 0 is removed that many times: with 2 items there
        // are two removals, then notifyItemRangeRemoved(0, 2). An empty list sends nothing.
        int size = beans.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                beans.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }

    public void addApplications(ArrayList<SearchGiftBean.Body> applications) {
        // New items start at the old size: with 4 existing and 2 added, this sends
        // notifyItemRangeInserted(4, 2).
        int start = beans.size();
        beans.addAll(applications);
        notifyItemRangeInserted(start, applications.size());
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Uses the same row layout as SearchGiftAdapter, inflated without attaching to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_giftitem, parent, false);
        viewHolder = new ViewHolderGiftSearch(view);
        return (BaseViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Only ViewHolderGiftSearch holders are filled; any other holder is left as it is.
        if (holder instanceof ViewHolderGiftSearch) {
            ViewHolderGiftSearch viewHolder = (ViewHolderGiftSearch) holder;
            viewHolder.titleView.setText(beans.get(position).getTitle());
            // Puts a fixed label before the remaining count and adds no percent sign, unlike the
            // ListView gift adapter.
            viewHolder.countView.setText("剩余 :"+beans.get(position).getRemain());
            // If Html.fromHtml throws on the description, the plain text is shown instead.
            try{
                viewHolder.categoryView.setText(Html.fromHtml(beans.get(position).getDescription()));
            }catch(Exception e){
                viewHolder.categoryView.setText(beans.get(position).getDescription());
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setData(ArrayList<SearchGiftBean.Body> beans) {
        // Appends rather than replaces, then refreshes every row.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Writes a Log.d line naming the holder that was attached.
        Log.d(TAG, " ===> onViewAttachedToWindow GalleryViewHolder " + holder.getViewHolderName());
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.d(TAG, " ===> onViewDetachedFromWindow GalleryViewHolder " + holder.getViewHolderName());
    }

    @Override
    public long getItemId(int position) {
        Log.d(TAG, " ===> getItemId  position: " + position);
        // Logs the position, then returns the superclass's id.
        return super.getItemId(position);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d(TAG, " ===> onViewRecycled  " + holder.getViewHolderName());
    }

    /**
     * Looks up only three views; the status button, channel text and score that SearchGiftAdapter
     * fills in this layout stay as inflated.
     */
    private static class ViewHolderGiftSearch extends BaseViewHolder {
        public TextView titleView;
        public TextView categoryView;
        public TextView countView;

        public ViewHolderGiftSearch(View convertView) {
            super(convertView);
            titleView = (TextView) convertView
                    .findViewById(R.id.search_gift_title_textview);
            categoryView = (TextView) convertView
                    .findViewById(R.id.search_gift_category_textview);
            countView = (TextView) convertView
                    .findViewById(R.id.search_gift_count_textview);
        }

        @Override
        public String getViewHolderName() {
            // Supplies the name that the lifecycle log lines print.
            return ViewHolderGiftSearch.class.getSimpleName();
        }
    }
}
