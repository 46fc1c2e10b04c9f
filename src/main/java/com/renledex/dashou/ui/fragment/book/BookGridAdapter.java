/*
 * Binds BookModel items to grid cells that show a game name and a cover loaded with Glide, and
 * opens the game detail screen when a cell is tapped.
 */
package com.renledex.dashou.ui.fragment.book;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.fragment.book.model.BookModel;

import java.util.List;

public class BookGridAdapter extends RecyclerView.Adapter<BookGridAdapter.ItemViewHolder> {

    Context mContext;
    List<BookModel> list;

    public BookGridAdapter(Context mContext, List<BookModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Appends to the same list object the adapter was constructed with, not a copy.
     * notifyDataSetChanged then rebinds every item rather than just the new range.
     */
    public void addData(List<BookModel> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleText;
        ImageView mImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitleText = (TextView) itemView.findViewById(R.id.book_textview);
            // The image is then sized to half the screen width by two-sevenths of it, using
            // integer division. For example, a 1080-pixel-wide screen gives 540 by 308, which is
            // one cell of the two-column grid.
            mImageView = (ImageView) itemView.findViewById(R.id.book_imageView);
            //设定控件大小
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2, ResourceUtils.getWidth(mContext) * 2 / 7));
            itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it matches the item currently shown.
                    // NO_POSITION occurs while the holder is detached or its item has been
                    // removed, and in that case the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    BookModel model = list.get(position);
                    // The game name becomes the statistics label, and it is set before
                    // super.onClick records the click.
                    super.setModule("RAIDERS_LIST_CANON", model.getGame_name());
                    super.onClick(v);
                    Intent gameDetailIntent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    gameDetailIntent.putExtra("game_id", model.getGame_id());
                    gameDetailIntent.putExtra("title", model.getGame_name());
                    mContext.startActivity(gameDetailIntent);
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        return new ItemViewHolder(layoutInflater.inflate(R.layout.book_grid_item_view, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BookModel model = list.get(position);
        holder.mTitleText.setText(model.getGame_name());
        // Glide is skipped for a null or empty URL. Otherwise default_pic is shown while loading
        // and if loading fails.
        if (model.getImg() != null && !model.getImg().isEmpty()) {
            Glide.with(mContext).load(model.getImg())
                    .placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


}
