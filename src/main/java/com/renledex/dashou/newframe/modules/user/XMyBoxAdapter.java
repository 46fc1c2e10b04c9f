/*
 * Binds gift-box entries into RecyclerView rows, each showing a title, game logo, expiry date and
 * redeem code with a copy button. A parallel list of Boolean flags records by position which rows
 * are selected for deletion. Every method that adds or removes rows changes both lists, so index i
 * of one matches index i of the other. In edit mode a row shows a selection image that toggles its
 * flag, and the selected ids can be read as a comma-joined string or removed together. Outside
 * edit mode, tapping a row opens the gift detail screen.
 */
package com.renledex.dashou.newframe.modules.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.models.MyboxModel;

import java.util.ArrayList;
import java.util.List;

public class XMyBoxAdapter extends RecyclerView.Adapter<XMyBoxAdapter.ItemHolderView> {
    Context mContext;
    /**
     * Stored by reference, so addData, removedItem and removeSeleteDelete also change the list the
     * caller passed in.
     */
    List<MyboxModel> list;
    /**
     * Type 0 shows the card value from getCard; any other value shows getCardUnRSACoder, both in
     * the row and when copying.
     */
    int type;
    boolean isEdit=false;
    /**
     * One flag per entry of list, all false on creation, read and set by position.
     */
    List<Boolean> selectList;
    View.OnLongClickListener mOnLongClickListener;

    /**
     * This constructor leaves both lists null, so getItemCount reports 0 until setData supplies
     * rows.
     */
    public XMyBoxAdapter(Context context ) {
        mContext = context;
    }
    public XMyBoxAdapter(Context context, List<MyboxModel> list) {
        mContext = context;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView gift_copy_btn_text;
        public TextView date_text;
        public ImageView img;
        public TextView redeem_code_text;
        public ImageView deleteSelectImg;

        public ItemHolderView(View view) {
            super(view);
            nameText=(TextView)view.findViewById(R.id.name_text);
            gift_copy_btn_text=(TextView)view.findViewById(R.id.gift_copy_btn_text);
            date_text=(TextView)view.findViewById(R.id.date_text);
            redeem_code_text=(TextView)view.findViewById(R.id.redeem_code_text);
            img=(ImageView)view.findViewById(R.id.img);
            deleteSelectImg=(ImageView)view.findViewById(R.id.delete_select_img);
        }
    }

    public  void setType(int type) {
        this.type = type;
    }

    public  void setOnLongClickListener(View.OnLongClickListener listener) {
        this.mOnLongClickListener = listener;
    }

    /**
     * Leaving edit mode clears every selection flag, while entering it keeps existing ones; the
     * full refresh shows or hides the selection images.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if(selectList!=null&&!edit) {
            for (int i = 0; i < selectList.size(); i++) {
                selectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and starts a fresh set of false flags, but does not notify observers, so
     * the change appears only after a later refresh.
     */
    public void setData(List<MyboxModel> list) {
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Appends to the current list, so it needs one set by the second constructor or setData; the
     * new rows get false flags.
     */
    public void addData(List<MyboxModel> list) {
        this.list.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }
    /**
     * Removes the item and its selection flag together, so the flags keep matching their items.
     */
    public void removedItem(int position) {
        list.remove(position);
        selectList.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Joins the ids of selected rows with commas and strips the trailing one, e.g. flags true,
     * false, true over ids 7, 8, 9 build "7,9," and return "7,9"; with nothing selected the result
     * is empty.
     */
    public String getSeleteDelete() {
        StringBuilder str=new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if(selectList.get(i)) {
                str.append(list.get(i).getId());
                str.append(",");
            }
        }
        if(str.lastIndexOf(",")>0){
            return str.substring(0,str.lastIndexOf(","));
        }
        return str.toString();
    }




    /**
     * Index i steps back after each removal because later rows shift down one place; with flags
     * true, true, false the first two rows are each removed at index 0 and the third is kept.
     */
    public void removeSeleteDelete() {
        for (int i = 0; i < selectList.size(); i++) {
            if(selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.x_my_box_itemview, parent, false);
        return new ItemHolderView(v);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        MyboxModel item  =  list.get(position);

        holder.nameText.setText(item.getTitle());
        // The logo is loaded only when present; Glide shows the launcher placeholder while loading
        // and the default icon on error.
        if(!TextUtils.isEmpty(item.getGame_logo())) {
            Glide.with(mContext).load(item.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.img);
        }
        holder.date_text.setText(item.getExpiry_date());
        // Past entries show the code as plain text with the ended-status background, and current
        // ones show it in a coloured font with the action bar text colour as background.
        if (item.isPast()) {
            if(type==0) {
                holder.redeem_code_text.setText("兑换码：" + item.getCard());
            }else{
                holder.redeem_code_text.setText("兑换码：" + item.getCardUnRSACoder());
            }
            holder.gift_copy_btn_text.setBackgroundColor(mContext.getResources().getColor(R.color.gift_status_end));
        } else {
            if(type==0){
                holder.redeem_code_text.setText(Html.fromHtml("兑换码：<font color='#06c3c1'>" +item.getCard()+"</font>"));
            }else{
                holder.redeem_code_text.setText(Html.fromHtml("兑换码：<font color='#06c3c1'>" +item.getCardUnRSACoder()+"</font>"));
            }
            holder.gift_copy_btn_text.setBackgroundColor(mContext.getResources().getColor(R.color.action_bar_text));
        }

        // The click handler reads the entry back from the tag, so a recycled row copies the item
        // it shows now, and past entries copy nothing.
        holder.gift_copy_btn_text.setTag(item);
        holder.gift_copy_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyboxModel item = (MyboxModel) v.getTag();
                if (!item.isPast()) {
                    if (type == 0) {
                        CommonUtils.copyText(mContext, item.getCard());
                        CommonUtils.showToast(mContext, item.getCard() + " 已复制成功！");
                    } else {
                        CommonUtils.copyText(mContext, item.getCardUnRSACoder());
                        CommonUtils.showToast(mContext, item.getCardUnRSACoder() + " 已复制成功！");
                    }
                }
            }
        });

        // The position is stored under a resource-id key, separate from the plain item tag set
        // below, so the fragment's long-press listener can read it while the row tap reads the
        // item.
        holder.itemView.setTag(R.string.app_name,position);
        if(mOnLongClickListener!=null) {
            holder.itemView.setOnLongClickListener(mOnLongClickListener);
        }
        holder.deleteSelectImg.setTag(position);
        holder.itemView.setTag(item);
        if(isEdit){
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            // In edit mode the row tap is removed, so tapping does not open the detail screen.
            holder.itemView.setOnClickListener(null);
            if(selectList.get(position)){
                holder.deleteSelectImg.setImageResource(R.mipmap.x_ic_delete_select);
            }else{
                holder.deleteSelectImg.setImageResource(R.mipmap.x_ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the image tag set at bind time; flipping its flag
                    // and refreshing redraws the selection image.
                    int position= (int) v.getTag();
                    selectList.set(position,!selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        }else{
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyboxModel item = (MyboxModel) v.getTag();
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    // The detail screen receives the entry's ft_id under the key "f_id".
                    intent.putExtra("f_id", item.getFt_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Returns null when no list has been set; otherwise an out-of-range position throws as
     * List.get does.
     */
    public MyboxModel getPositionItemData(int position) {
        return list==null?null:list.get(position);
    }
}
