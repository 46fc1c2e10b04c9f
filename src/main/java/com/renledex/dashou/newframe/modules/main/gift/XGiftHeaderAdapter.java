/*
 * Binds the header banner entries. Each row shows the entry's image, sized from the screen width.
 * On tap it records a statistics click labelled with the entry title, then hands the entry's type,
 * url and title to gotoDetail, which picks the activity to open. For every type except the web
 * link, the url field carries an id rather than an address.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.module.gift.model.GiftModel;

import java.util.List;

@Deprecated
public class XGiftHeaderAdapter extends RecyclerView.Adapter<XGiftHeaderAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0.
     */
    private List<GiftModel.DataEntity.HeaderListEntity> list;
    Context mContext;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    LayoutInflater inflater;

    public XGiftHeaderAdapter(Context context, List<GiftModel.DataEntity.HeaderListEntity> list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.x_gift_top_sub_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftModel.DataEntity.HeaderListEntity entity = list.get(position);
        if (!TextUtils.isEmpty(entity.getImg())) {
            // The banner is 9/10 of the screen width minus 50, by 2/5 of the width; a 1080-pixel
            // width gives 922 by 432. Entries with no image URL skip both the sizing and the
            // loading.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) * 9 / 10 - 50, ResourceUtils.getWidth(mContext) * 2 / 5));
            Glide.with(mContext).load(entity.getImg()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.image);
        }
        // The string resource id serves only as a tag key, keeping this entry apart from the
        // view's plain tag.
        holder.itemView.setTag(R.string.app_name, entity);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // Fetching the entry from the tag means the listener follows whatever entry was
                // last bound to this recycled row.
                GiftModel.DataEntity.HeaderListEntity entity = (GiftModel.DataEntity.HeaderListEntity) v.getTag(R.string.app_name);
                super.setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", entity.getTitle());
                super.onClick(v);
                gotoDetail(entity.getType(), entity.getUrl(), entity.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the banner image, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }


    // action: 1 gift, 2 game, 3 web link, 4 event, 5 theme
    private void gotoDetail(int action, String url, String title) {
        // Each type passes url under its own extra key: f_id, game_id, url, sn or ID_KEY. The
        // title goes along only for types 2, 3 and 5. Any other type opens nothing.
        if (action == 1) {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", url);
            mContext.startActivity(intent);
        } else if (action == 2) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (action == 3) {
            Intent intent = new Intent(mContext, ToWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (action == 4) {
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", url);
            mContext.startActivity(intent);
        } else if (action == 5) {
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", url);
            intent.putExtra("TITLE_KEY", title);
            mContext.startActivity(intent);
        }
    }
}
