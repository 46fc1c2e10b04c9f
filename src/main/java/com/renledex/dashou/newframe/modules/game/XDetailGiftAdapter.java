/*
 * Binds a list of gift entries to RecyclerView rows that show the game logo, title, description,
 * remaining stock and a claim button styled by the claimed flag and the status. A row tap opens
 * XGiftDetailActivity. A button tap either starts a claim through the shared GiftController or
 * falls back to the detail screen. Both click handlers record a statistic labeled with the module
 * string, which callers can replace through setModule. Each handler reads its entry from the
 * current list at click time, using the position stored in the view's tag.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.gift.model.GiftModel;

import java.util.List;

public class XDetailGiftAdapter extends RecyclerView.Adapter<XDetailGiftAdapter.ItemViewHolder> {

    Context mContext;
    /**
     * The list reference is held, not copied, so addData appends into the caller's list and
     * setData swaps the reference.
     */
    List<GiftModel.DataEntity.LuxuryListEntity> list;
    private LayoutInflater layoutInflater;
    //数据来源模块
    String module = "GIFTRELATE_ITEM_CLICK";

    public XDetailGiftAdapter(Context context,List<GiftModel.DataEntity.LuxuryListEntity> list) {

        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        // 初始化GiftController
        GiftController.instance();
    }

    public void setData(List<GiftModel.DataEntity.LuxuryListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<GiftModel.DataEntity.LuxuryListEntity> list) {
        // Appends and then refreshes every row; the list must not be null, since addAll is called
        // on it directly.
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public void setModule(String module){
        this.module = module;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.x_detail_gift_itemview, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final GiftModel.DataEntity.LuxuryListEntity entity = list.get(position);
        holder.nameText.setText(entity.getTitle());
        holder.descText.setText(entity.getDescription());
        if (null != entity.getGame_logo() && !entity.getGame_logo().isEmpty()) {
            // The logo becomes a square one fifth of ResourceUtils.getWidth on each side; a width
            // of 1080 gives 216 by 216.
            holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5));
            Glide.with(mContext).load(entity.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.mipmap.x_ic_default).into(holder.img);
        }

        // The bar gets the remaining value cast to int, while the label prints the value itself
        // followed by a percent sign.
        holder.horizontalProgressBar.setProgress((int) entity.getRemain());
        holder.progressbarText.setText(entity.getRemain()+"%");

        // A flag of 1 shows the claimed style, and 0 takes its text, color and background from
        // GiftParams by status. Any other value leaves the row's styling unchanged.
        if (1 == entity.getIs_get_card()) {
            holder.giftBtnText.setText("已领取");
            holder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
            holder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);

        } else if (0 == entity.getIs_get_card()) {
            holder.giftBtnText.setText(GiftParams.getGiftStatus(entity.getStatus()));
            holder.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(entity.getStatus())));
            holder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(entity.getStatus()));
        }



        // The click handlers read the row index from this tag, which each bind overwrites for the
        // recycled view.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                int clickPos = (int) v.getTag();
                GiftModel.DataEntity.LuxuryListEntity model = list.get(clickPos);
                // Sets the statistic label from the module and the entry title and lets the base
                // class handle the click, then opens the detail screen keyed by f_id.
                super.setModule(module,model.getTitle());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                intent.putExtra("f_id", model.getFt_id());
                mContext.startActivity(intent);
            }
        });

        holder.giftBtnText.setTag(position);
        holder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                final int clickPos = (int) v.getTag();
                final GiftModel.DataEntity.LuxuryListEntity data = list.get(clickPos);

                super.setModule(module,"领取--"+data.getTitle());
                super.onClick(v);


                // A claim starts only when GiftParams allows the status and the entry is not
                // already marked claimed. Otherwise the tap opens the detail screen, like a row
                // tap.
                if (GiftParams.canClick(data.getStatus()) && 1 != data.getIs_get_card()) {
                    // The last argument tells the controller whether the entry has a non-empty
                    // soft_url.
                    GiftController.instance()
                            .startToQiang(mContext, data.getStatus(), data.getFt_id(),
                                    new GiftControllerListener() {
                                        @Override
                                        public void onControllerBack(boolean isSuccess, String cdkey) {
                                            if (isSuccess) {
                                                // Only a successful result with status 3 sets the
                                                // local claimed flag. notifyItemChanged then redraws
                                                // just that row, so its button switches to the
                                                // claimed style.
                                                if (data.getStatus() == 3){
                                                    data.setIs_get_card(1);
                                                    notifyItemChanged(clickPos);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onShowProgress() {

                                        }
                                    }, data.getGame_name(), data.getGame_id(), !TextUtils.isEmpty(data.getSoft_url()));

                } else {
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", data.getFt_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return null == list ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted or removed.
        return position;
    }


    /**
     * ViewHolder
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;  //游戏图标
        private TextView nameText;    //礼包名称
        private TextView descText;    //描述
        private TextView giftBtnText;//立即领取
        private TextView progressbarText;    //百分比
        private ProgressBar horizontalProgressBar; //剩余

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once when a row is inflated, then reused on every later bind.
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            giftBtnText = (TextView) itemView.findViewById(R.id.gift_btn_text);
            progressbarText = (TextView) itemView.findViewById(R.id.progressbar_text);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
        }
    }
}
