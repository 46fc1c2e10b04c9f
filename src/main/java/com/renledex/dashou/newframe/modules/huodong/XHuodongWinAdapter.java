/*
 * Lays out the winner list as one header row, one row per winner group and one footer row.
 * getItemViewType marks position 0 as the header and the last position as the footer; the other
 * positions keep the default type and become group rows. The header shows the banner image and the
 * title, and the footer shows the notice, both set by the activity. Each group row nests its own
 * list of names through XHuodongWinSubAdapter.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.newframe.modules.models.XHuodongWinnerListModel;

import java.util.List;

public class XHuodongWinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Kept as given, not copied; it must be non-null, since getItemCount and getItemViewType read
     * its size.
     */
    List<XHuodongWinnerListModel.DataBeanX.DataBean> list;

    /**
     * Type codes start at 1000, so they stay apart from the default type 0 that group rows get
     * from super.getItemViewType.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    /**
     * 头部
     */
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    /**
     * 底部
     */
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_NORMAL_HEADER + 1;

    private int TYPE_ITEM_TOP = TYPE_ITEM_BOTTOM + 1;

    String title;
    String bottomTitle;

    public XHuodongWinAdapter(Context context, List<XHuodongWinnerListModel.DataBeanX.DataBean> data) {
        this.mContext = context;
        this.list = data;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitletext) {
        this.bottomTitle = bottomTitletext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type that matches none of the special codes, including the default 0, falls through
        // to the group row layout.
        if (viewType == TYPE_ITEM_TOP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.x_theme_detail_list_top_headerview, parent, false);
            TopHeaderViewHolder topHeaderViewHolder = new TopHeaderViewHolder(view);
            return topHeaderViewHolder;
        } else if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.x_huodong_win_headerview, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        } else if (viewType == TYPE_ITEM_BOTTOM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.x_huodong_endview, parent, false);
            EndViewHolder endViewHolder = new EndViewHolder(view);
            return endViewHolder;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.x_huodong_win_list_itemview, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TopHeaderViewHolder) {
            TopHeaderViewHolder itemViewHolder = (TopHeaderViewHolder) holder;
            itemViewHolder.topImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) * 6 / 7));
            itemViewHolder.topImg.setImageResource(R.mipmap.x_huodong_pic_zjmd);

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder itemViewHolder = (HeaderViewHolder) holder;
            // The banner fills the screen width at a 6:7 height ratio, e.g. 1080 wide gives 1080 *
            // 6 / 7 = 925 high.
            itemViewHolder.topImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) * 6 / 7));
            itemViewHolder.topImg.setImageResource(R.mipmap.x_huodong_pic_zjmd);

            itemViewHolder.text.setText(getTitle());

        } else if (holder instanceof EndViewHolder) {
            EndViewHolder itemViewHolder = (EndViewHolder) holder;
            itemViewHolder.endText.setText(getBottomTitle());
            itemViewHolder.endText.setTextColor(mContext.getResources().getColor(R.color.select_middle_line));

        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Group rows sit one position after the header, so position 1 reads list index 0.
            itemViewHolder.titleText.setText(list.get(position - 1).getTitle());

            itemViewHolder.winText.setText(list.get(position - 1).getDesc());

            // Builds a new sub-adapter on every bind, so a recycled row never shows a previous
            // group's names.
            XHuodongWinSubAdapter xHuodongWinSubAdapter = new XHuodongWinSubAdapter(mContext, list.get(position - 1).getList());
            itemViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            itemViewHolder.recyclerView.setAdapter(xHuodongWinSubAdapter);
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            itemViewHolder.recyclerView.setNestedScrollingEnabled(false);
        }

    }

    @Override
    public int getItemCount() {

        // Adds the header and the footer: three groups give five positions, namely 0 header, 1 to
        // 3 groups and 4 footer.
        return list.size() + 2;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView winText;
        private View divider;
        private RecyclerView recyclerView;

        public ItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            winText = (TextView) view.findViewById(R.id.win_text);
            divider = view.findViewById(R.id.divider);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }


    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView topImg;

        public TopHeaderViewHolder(View view) {
            super(view);
            topImg = (ImageView) view.findViewById(R.id.top_img);
        }
    }

    /**
     * 头部
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView topImg;
        private TextView text;

        public HeaderViewHolder(View view) {
            super(view);
            topImg = (ImageView) view.findViewById(R.id.top_img);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

    /**
     * 底部
     */
    protected class EndViewHolder extends RecyclerView.ViewHolder {
        private TextView endText;

        public EndViewHolder(View view) {
            super(view);
            endText = (TextView) view.findViewById(R.id.end_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three groups, position 4 equals list.size() + 1 and becomes the footer.
        if (position == 0) {
            return TYPE_ITEM_NORMAL_HEADER;
        } else if (position == list.size() + 1) {
            return TYPE_ITEM_BOTTOM;
        } else {
            return super.getItemViewType(position);
        }
    }

}
