/*
 * Binds each category to a row with its name and image, and opens a screen for it on tap. Rows
 * load their picture with Picasso from the item's pic value and darken some positions by a fixed
 * pattern. Each tap records a statistics label before navigating. The target screen is chosen by
 * comparing the item id with two fixed strings. Any other id opens the detail screen with the name
 * and id as extras.
 */
package com.renledex.dashou.ui.module.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.module.category.detail.CategoryBtListActivity;
import com.renledex.dashou.ui.module.category.detail.CategoryDetailActivity;
import com.renledex.dashou.ui.module.category.model.CategoryData;
import com.renledex.dashou.ui.module.online.LineGameActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Context mContext;
    List<CategoryData> list;
    LayoutInflater layoutInflater;

    public CategoryAdapter(Context context, List<CategoryData> list){
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(layoutInflater.inflate(R.layout.category_list_item_view,null));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final CategoryData data = list.get(position);
        holder.textView.setText(data.getName());
        // A null or empty pic skips loading and clears the image left by a recycled holder.
        if(data.getPic() != null && !data.getPic().isEmpty()){
            Picasso.with(mContext).load(data.getPic()).into(holder.img);
        }else{
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageDrawable(null);
        }
        //深色
        if(position == 0||position==1){
            holder.darkView.setVisibility(View.VISIBLE);
        }else{
            // Dark rows are positions 0 and 1, then every fourth position counting from 1: 5, 9,
            // 13 and so on. For example, position 5 gives (5-1)%4 = 0 and is dark, while position
            // 6 gives 1 and is hidden. Every branch sets visibility, so a recycled holder never
            // keeps the previous row's state.
            if((position-1)%4 == 0){
                holder.darkView.setVisibility(View.VISIBLE);
            }else{
                holder.darkView.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist(){
            @Override
            public void onClick(View view) {
                // The module label is set before the base onClick runs, and the new screen starts
                // only after both.
                super.setModule("TAB_CLASSIFICATION", data.getName());
                super.onClick(view);
                // The id is matched as exact string content, without trimming or number parsing.
                if(data.getId().equals("45")){
                    Intent intent = new Intent(mContext,LineGameActivity.class);
                    mContext.startActivity(intent);
                }else if(data.getId().equals("10000")){
                    Intent intent = new Intent(mContext,CategoryBtListActivity.class);
                    mContext.startActivity(intent);
                }else{
                    // The detail screen reads the title and category id from these two extras.
                    Intent intent = new Intent(mContext,CategoryDetailActivity.class);
                    intent.putExtra("KEY_TITLE",data.getName());
                    intent.putExtra("KEY_ID",data.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index into it.
        return list == null ? 0 :list.size();
    }

    /**
     * Looks up its three child views once at creation, so binding only sets their content.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder{
        public ImageView img;
        public TextView textView;
        public View darkView;
        public CategoryViewHolder(View v){
            super(v);
            img = (ImageView) v.findViewById(R.id.category_imageView);
            textView = (TextView) v.findViewById(R.id.category_textview);
            darkView = v.findViewById(R.id.category_dark_view);
        }
    }
}
