/*
 * Binds gift search results to list rows showing logo, title, description, a remaining-percentage
 * bar and a claim button. The button's look depends on whether the user already holds a card and
 * on the gift status. Row taps open the gift detail screen. Button taps either start a claim
 * through a lazily created GiftController shared by all rows, or open the detail screen when the
 * status does not allow clicking. Both taps report a statistics event under the module tag before
 * acting.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.search.model.SearchGiftModel;

import java.util.List;

public class SearchGiftNewAdapter extends RecyclerView.Adapter<SearchGiftNewAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * Held by reference: setData replaces it and addData appends into whichever list is currently
     * held.
     */
    List<SearchGiftModel.DataEntity> list;
    private LayoutInflater layoutInflater;
    /**
     * Tag passed to the statistics click listener; setModule overrides this default.
     */
    String module = "GIFTRELATE_ITEM_CLICK";

    public SearchGiftNewAdapter(Context context, List<SearchGiftModel.DataEntity> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<SearchGiftModel.DataEntity> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public void addData(List<SearchGiftModel.DataEntity> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void setModule(String Module) {
        this.module = Module;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.x_detail_gift_itemview, parent, false);
        ItemViewHolder gViewHolder = new ItemViewHolder(view);
        return gViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final SearchGiftModel.DataEntity data = list.get(position);
        holder.nameText.setText(data.getTitle());
        holder.descText.setText(data.getDescription());
        // The logo request is made only for a non-null, non-empty URL, with the launcher icon as
        // placeholder.
        if (data.getGame_logo() != null && !data.getGame_logo().isEmpty()) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).into(holder.img);
        }

        // The bar receives the remaining value cast to int, while the label shows the value as
        // returned followed by a percent sign.
        holder.horizontalProgressBar.setProgress((int) data.getRemain());
        holder.progressbarText.setText(data.getRemain() + "%");
        // A value of 1 shows the claimed style; 0 takes text, colour and background from
        // GiftParams by status; any other value leaves the button as it was last bound.
        if (data.getIs_get_card() == 1) {
            holder.giftBtnText.setText("已领取");
            holder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
            holder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
        } else if (data.getIs_get_card() == 0) {
            holder.giftBtnText.setText(GiftParams.getGiftStatus(data.getStatus()));
            holder.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(data.getStatus())));
            holder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(data.getStatus()));
        }
        // Both click handlers read the row index from the view tag stored at bind time, not from
        // the captured parameter.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                SearchGiftModel.DataEntity data = list.get(position);
                // The module and title are set before super.onClick so the statistics event
                // carries them.
                super.setModule(module, data.getTitle());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                intent.putExtra("f_id", data.getId());
                mContext.startActivity(intent);
            }
        });
        holder.giftBtnText.setTag(Integer.valueOf(position));
        holder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                final int position = (int) view.getTag();
                final SearchGiftModel.DataEntity data = list.get(position);
                super.setModule(module, "领取--" + data.getTitle());
                super.onClick(view);


                // Statuses GiftParams allows start a claim; others fall through to the detail
                // screen with the same "f_id" extra as a row tap.
                if (GiftParams.canClick(data.getStatus())) {
                    getGiftController().startToQiang(mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onControllerBack(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                // Only a successful claim on status 3 marks the item as claimed
                                // and rebinds that row, which then shows the claimed style.
                                if (data.getStatus() == 3) {
                                    data.setIs_get_card(1);
                                    notifyItemChanged(position);
                                }
                            }

                        }
                    }, data.getGame_name(), data.getGame_id(), !TextUtils.isEmpty(data.getReal_down_url()));
                } else {
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", data.getId());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    GiftController giftController;

    /**
     * Created on first claim tap and reused by every row until delGiftController clears it; the
     * next tap then creates a new one.
     */
    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }


    /**
     * Called from the fragment's onDestroyView; detaches the controller and drops the reference.
     */
    public void delGiftController() {
        if (null != giftController) {
            giftController.detachView();
            giftController = null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView nameText;
        private ProgressBar horizontalProgressBar;
        private TextView progressbarText;
        private TextView descText;

        private TextView giftBtnText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressbarText = (TextView) itemView.findViewById(R.id.progressbar_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);

            giftBtnText = (TextView) itemView.findViewById(R.id.gift_btn_text);
        }
    }
}
