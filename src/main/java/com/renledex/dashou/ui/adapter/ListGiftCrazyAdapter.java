/*
 * Shows recommended gifts as pager pages that each hold up to two GiftCrazyBean entries. setData
 * copies the page lists, inflates one recommend layout per page and notifies the pager. When a
 * page is requested, instantiateItem looks up the child views, reattaches the page view, fills in
 * the title, remaining count, a "used" line and an icon for each half, and hides the second half
 * when the page has only one gift. Tapping either half records statistics and opens
 * XGiftDetailActivity with that gift's ft_id and title.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.entity.GiftCrazyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐礼包
 */
public class ListGiftCrazyAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Each inner list holds two beans, or one for a last page with an odd gift count.
     */
    private ArrayList<List<GiftCrazyBean>> giftCrazyItems = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();

    public ListGiftCrazyAdapter(Context context) {
        this.mContext = context;
        views.clear();
    }

    /**
     * data must not be null, since addAll throws on null. An empty list clears the pages and adds
     * no views, so the count drops to zero.
     */
    public void setData(ArrayList<List<GiftCrazyBean>> data) {
        giftCrazyItems.clear();
        giftCrazyItems.addAll(data);
        //打疯推荐两个一组
        for (int i = 0; i < giftCrazyItems.size(); ++i) {
            // Views are added on top of those already in the list; the list is never cleared here.
            views.add(View.inflate(mContext, R.layout.recommend_gift_innner_view, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // PagerAdapter's ViewGroup overload delegates to destroyItem(View, ...), which is empty
        // below, so nothing is detached.
        super.destroyItem(container, position, object);
    }

    private static class ViewHolder {
        View part1Layout, part2Layout;
        ImageView icon1, icon2;
        TextView gameName1, left_count1, left_g1;
        TextView gameName2, left_count2, left_g2;
    }

    @Override
    public int getCount() {
        // The count comes from the page lists, not from views, so the pager shows one page per
        // pair of gifts.
        return giftCrazyItems.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches because instantiateItem returns the page view itself.
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so nothing is restored after recreation.
        return null;
    }

    @Override
    public Object instantiateItem(View arg0, int position) {

        View view = null;
        try {
            // position is below giftCrazyItems.size(), which never exceeds views.size() after
            // setData, so the remainder is position itself. An empty view list divides by zero,
            // the exception is caught and null is returned.
            int newPosition = position % views.size();

            view = views.get(newPosition);
            // The holder is built fresh on every call and is not stored on the view, so each call
            // repeats the findViewById lookups.
            ViewHolder holder = new ViewHolder();
            holder.part1Layout = view.findViewById(R.id.recommend_part1_layout);
            holder.part2Layout = view.findViewById(R.id.recommend_part2_layout);
            holder.icon1 = (ImageView) view.findViewById(R.id.roundImageView1);
            holder.icon2 = (ImageView) view.findViewById(R.id.roundImageView2);
            holder.gameName1 = (TextView) view.findViewById(R.id.card_recommand_gamename_textview);
            holder.left_count1 = (TextView) view.findViewById(R.id.card_recommand_left_count_textview);
            holder.left_g1 = (TextView) view.findViewById(R.id.card_recommand_left_g_textview);

            holder.gameName2 = (TextView) view.findViewById(R.id.card_recommand_gamename_textview2);
            holder.left_count2 = (TextView) view.findViewById(R.id.card_recommand_left_count_textview2);
            holder.left_g2 = (TextView) view.findViewById(R.id.card_recommand_left_g_textview2);
            ((ViewPager) arg0).removeView(view);
            ((ViewPager) arg0).addView(view);

            if (giftCrazyItems != null && giftCrazyItems.size() > newPosition) {
                holder.gameName1.setText(giftCrazyItems.get(position).get(0).getTitle());
                holder.left_count1.setText(giftCrazyItems.get(position).get(0).getSy());
                // Renders the used count in red inside the fixed text. For example, a count of 12
                // shows 12 in red between the fixed words.
                holder.left_g1.setText(Html.fromHtml("已有<font Color=#ff0d00>" + giftCrazyItems.get(position).get(0).getUsed() + "</font>人疯抢"));
                DasBitmap.getInstance().display(holder.icon1, giftCrazyItems.get(position).get(0).getImg());
                // A last page with a single gift leaves its second half hidden.
                holder.part2Layout.setVisibility(giftCrazyItems.get(position).size() > 1 ? View.VISIBLE : View.INVISIBLE);
                if (giftCrazyItems.get(position).size() > 1) {
                    holder.gameName2.setText(giftCrazyItems.get(position).get(1).getTitle());
                    holder.left_count2.setText(giftCrazyItems.get(position).get(1).getSy());
                    holder.left_g2.setText(Html.fromHtml("已有<font Color=#ff0d00>" + giftCrazyItems.get(position).get(1).getUsed() + "</font>人疯抢"));
                    DasBitmap.getInstance().display(holder.icon2, giftCrazyItems.get(position).get(1).getImg());
                }
            }
            // The position is copied to a final local so the anonymous listener can read it on a
            // later click.
            final int finalPosition = position;
            holder.part1Layout.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View view) {
                    // Returns early when the pager has no data. Otherwise it logs the tap with the
                    // gift title and starts the detail screen.
                    if (giftCrazyItems.size() <= 0) return;
                    super.setModule("MAIN_LIST_CRAZY", giftCrazyItems.get(finalPosition).get(0).getTitle());
                    super.onClick(view);
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", giftCrazyItems.get(finalPosition).get(0).getFt_id());
                    intent.putExtra("title", giftCrazyItems.get(finalPosition).get(0).getTitle());
                    mContext.startActivity(intent);
                }
            });

            final int finalPosition1 = position;
            // This listener has no empty check. An invisible view does not receive touches, so it
            // fires only on pages that have a second gift.
            holder.part2Layout.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View view) {
                    super.setModule("MAIN_LIST_CRAZY", giftCrazyItems.get(finalPosition1).get(1).getTitle());
                    super.onClick(view);
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", giftCrazyItems.get(finalPosition1).get(1).getFt_id());
                    intent.putExtra("title", giftCrazyItems.get(finalPosition1).get(1).getTitle());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }

}
