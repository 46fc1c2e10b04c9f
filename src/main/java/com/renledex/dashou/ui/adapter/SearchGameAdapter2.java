/*
 * RecyclerView form of the game search list. Its own ArrayList is appended to by setData and
 * addApplications and emptied by clearApplications, and each change is followed by a matching
 * notify call. onCreateViewHolder inflates adapter_search_gameitem into a ViewHolderGameSearch,
 * which looks up its views once. onBindViewHolder fills those views the same way the ListView
 * adapter does. The attach, detach, recycle and getItemId overrides defer to the superclass and
 * write a Log.d line.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.ui.adapter.viewholder.BaseViewHolder;
import com.renledex.dashou.ui.entity.SearchGameBean;

import java.util.ArrayList;

@Deprecated
public class SearchGameAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    /**
     * Created once and never reassigned, so setData and addApplications copy elements into it
     * rather than keeping the caller's list.
     */
    private ArrayList<SearchGameBean.Body> beans = new ArrayList<>();
    public SearchGameAdapter2(Context act) {
        this.mAct = act;
    }

    public void clearApplications() {
        // The size is captured before any removal. Removing index 0 that many times empties the
        // list: with 3 items there are three removals, then notifyItemRangeRemoved(0, 3).
        int size = beans.size();
        // An already empty list sends no notification.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                beans.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }

    public void addApplications(ArrayList<SearchGameBean.Body> applications) {
        // The new items occupy positions from the old size onward: with 5 existing and 3 added,
        // this sends notifyItemRangeInserted(5, 3).
        int start = beans.size();
        beans.addAll(applications);
        notifyItemRangeInserted(start, applications.size());
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params but is attached by RecyclerView, not here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_gameitem, parent, false);
        viewHolder = new ViewHolderGameSearch(view);
        // ViewHolderGameSearch extends BaseViewHolder, so this cast always holds.
        return (BaseViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Only holders of this type are filled; any other holder is left as it is.
        if (holder instanceof ViewHolderGameSearch) {
            ViewHolderGameSearch viewHolder = (ViewHolderGameSearch) holder;
            viewHolder.titleView.setText(beans.get(position).getGame_name());
            viewHolder.countView.setText(mAct.getString(
                    R.string.common_gift_fahao,
                    beans.get(position).getFahao_count() + ""));

            viewHolder.categoryView.setText(mAct.getString(R.string.common_gift_category) + ":" + beans.get(position).getGame_type());
            DasBitmap.getInstance().display(viewHolder.gameImageView, beans.get(position).getGame_logo());
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setData(ArrayList<SearchGameBean.Body> beans) {
        // Appends rather than replaces, so two calls show both lists one after the other;
        // clearApplications empties the list first if needed.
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

    private static class ViewHolderGameSearch extends BaseViewHolder {
        public TextView titleView;
        public TextView categoryView;
        public TextView countView;
        public ImageView gameImageView;

        /**
         * The views are looked up once per holder, when it is created, not on each bind.
         */
        public ViewHolderGameSearch(View convertView) {
            super(convertView);
            titleView = (TextView) convertView
                    .findViewById(R.id.search_game_title_textview);
            categoryView = (TextView) convertView
                    .findViewById(R.id.search_game_category_textview);
            countView = (TextView) convertView
                    .findViewById(R.id.search_game_count_textview);
            gameImageView = (ImageView) convertView
                    .findViewById(R.id.search_game_imageview);
        }

        @Override
        public String getViewHolderName() {
            // Supplies the name that the attach, detach and recycle log lines print.
            return ViewHolderGameSearch.class.getSimpleName();
        }
    }
}
