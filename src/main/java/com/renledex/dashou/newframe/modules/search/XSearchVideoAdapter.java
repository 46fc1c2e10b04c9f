/*
 * Shows video search results in a list: each row binds one DataBean's logo, duration, title, group
 * name and visit count into the play-related item layout, and a tap opens XColumnPlayActivity for
 * that video. The adapter keeps the list it was built with by reference, so addList grows that
 * same list, and the caller must notify the adapter afterwards.
 */
package com.renledex.dashou.newframe.modules.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.models.XSearchVideoModel;

import java.util.List;

public class XSearchVideoAdapter extends RecyclerView.Adapter<XSearchVideoAdapter.ItemViewHolder> {

    /**
     * Backing rows; when null, getItemCount reports zero.
     */
    private List<XSearchVideoModel.DataBean> list;
    Context mContext;

    public XSearchVideoAdapter(Context context, List<XSearchVideoModel.DataBean> list){
        this.mContext = context;
        this.list = list;
    }
    /**
     * Appends in place to the list given at construction, not to a copy, and does not notify; the
     * caller calls notifyDataSetChanged afterwards.
     */
    public void addList(List<XSearchVideoModel.DataBean> list){
        this.list.addAll(list);
    }
    @Override
    public XSearchVideoAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new XSearchVideoAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_column_play_relate_itemview,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(XSearchVideoAdapter.ItemViewHolder itemViewHolder, int pos) {
        final XSearchVideoModel.DataBean model = list.get(pos);
        if(model!=null){
            if(!TextUtils.isEmpty(model.getLogo())){
                // Sizes the thumbnail to a third of the screen width at a 16:9 ratio, for example
                // 360 by 202 on a 1080-pixel width, since 1080*3/16 uses integer division; only
                // applied when a logo URL is present.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/3,ResourceUtils.getWidth(mContext)*3/16);
                itemViewHolder.img.setLayoutParams(params);
                Glide.with(mContext).load(model.getLogo()).placeholder(R.drawable.default_pic).into(itemViewHolder.img);
            }

            // Both branches set visibility because the holder may be recycled from a row that
            // showed a duration; GONE collapses the label's space when the duration is empty.
            if(!TextUtils.isEmpty(model.getVideo_time())){
                itemViewHolder.durationText.setText(model.getVideo_time());
                itemViewHolder.durationText.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.durationText.setVisibility(View.GONE);
            }

            itemViewHolder.titleText.setText(model.getTitle());
            itemViewHolder.authorText.setText(model.getGroup_name());
            itemViewHolder.visitText.setText(" "+model.getVisit_num());
            // The bound model is stored as the view tag and read back in the listener, so a tap
            // uses whatever model the row holds at click time.
            itemViewHolder.itemView.setTag(model);
            itemViewHolder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    XSearchVideoModel.DataBean model = (XSearchVideoModel.DataBean)v.getTag();
                    // Sets the statistics label, a fixed prefix plus the video title, before the
                    // base click handling in super.onClick runs.
                    super.setModule("article_recommend", "搜索--"+model.getTitle());
                    super.onClick(v);
                    // The player gets the video id, the video URL and the logo URL as extras under
                    // these keys.
                    Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                    intent.putExtra("KEY_ID",model.getId());
                    intent.putExtra("VIDEO_URL",model.getVideo_url());
                    intent.putExtra("IMG_URL",model.getLogo());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return  list!=null?list.size():0;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView durationText;
        private TextView titleText;
        private TextView authorText;
        private TextView visitText;

        public ItemViewHolder(View itemView){
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.img);
            durationText = (TextView)itemView.findViewById(R.id.duration_text);
            titleText = (TextView)itemView.findViewById(R.id.title_text);
            authorText = (TextView)itemView.findViewById(R.id.author_text);
            visitText = (TextView)itemView.findViewById(R.id.visit_text);
        }
    }
}
