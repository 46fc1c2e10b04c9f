/*
 * ListView adapter for gift search results. Each row shows the title, the remaining percentage, an
 * HTML description, a channel flag, a star score, and a status button whose text, colour and icon
 * come from GiftParams according to the item's status. Tapping the button records a statistics
 * event through OnClickWithStatist. When GiftParams.canClick allows the status, it also plays a
 * landing animation and asks a lazily created GiftController to start its startToQiang flow for
 * that gift. delGiftController detaches the controller and drops it, so the next getGiftController
 * builds a new one.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.AnimationUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.ScoreView;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.SearchGiftBean;

import java.util.ArrayList;
import java.util.List;

public class SearchGiftAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Package-private; built on first use by getGiftController and cleared by delGiftController.
     */
    GiftController giftController;
    private Context mAct;
    /**
     * Starts empty, so getCount returns 0 until setData supplies a list.
     */
    private ArrayList<SearchGiftBean.Body> beans = new ArrayList<>();

    public SearchGiftAdapter(Context act) {
        this.mAct = act;
    }

    /**
     * Creates the controller only on the first call, then returns the same instance until
     * delGiftController clears it.
     */
    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }

    public void delGiftController() {
        if (giftController != null) {
            // detachView is called before the reference is dropped, so the discarded instance is
            // detached first.
            giftController.detachView();
            giftController = null;
        }
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public SearchGiftBean.Body getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_search_giftitem, null);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.search_gift_title_textview);
            holder.adapterBiftChannelTextView = (TextView) convertView
                    .findViewById(R.id.adapter_gift_channel);
            holder.categoryView = (TextView) convertView
                    .findViewById(R.id.search_gift_category_textview);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.search_gift_count_textview);
            holder.giftGoTextView = (TextView) convertView
                    .findViewById(R.id.gift_go_textview);
            holder.giftGoImageView = (ImageView) convertView
                    .findViewById(R.id.gift_go_imageview);
            holder.scoreView = (ScoreView) convertView.findViewById(R.id.score);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(beans.get(position).getTitle());
        // The remaining value is shown followed by a percent sign, for example 40 becomes "40%".
        holder.countView.setText(beans.get(position).getRemain() + "%");

        // If Html.fromHtml throws on the description, the raw description text is shown instead.
        try {
            holder.categoryView.setText(Html.fromHtml(beans.get(position).getDescription()));
        } catch (Exception e) {
            holder.categoryView.setText(beans.get(position).getDescription());
        }
        // The item's status picks the button text here, then its colour and icon on the next
        // lines.
        holder.giftGoTextView.setText(GiftParams.getGiftStatus(beans.get(position).getStatus()));
        holder.adapterBiftChannelTextView.setText(beans.get(position).getFlag());
        // GiftParams returns a colour resource id, which getColor turns into the actual colour.
        holder.giftGoTextView.setTextColor(mAct.getResources().getColor(GiftParams.getGiftStatusTextColor(beans.get(position).getStatus())));
        holder.giftGoImageView.setImageResource(GiftParams.getGiftStatusDrawable(beans.get(position).getStatus()));

        // A new listener is set on every bind, so a recycled button always acts on the gift at
        // this position.
        holder.giftGoTextView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The module name and gift title are set before super.onClick runs the statistics
                // click handling.
                super.setModule("SEARCH_GIFT_ITEM_CLICK_DIRECT", beans.get(position).getTitle());
                super.onClick(v);
                // Statuses that GiftParams.canClick rejects only record the click; they start no
                // animation and no controller call.
                if (GiftParams.canClick(beans.get(position).getStatus())) {
                    AnimationUtils.startAnimation(v, Techniques.Landing);
                    // The last argument is true only when real_down_url is neither null nor empty;
                    // the fourth argument is passed as null.
                    getGiftController().startToQiang(mAct, beans.get(position).getStatus(), beans.get(position).getId(),
                            null, beans.get(position).getGame_name(), beans.get(position).getGame_id(), !TextUtils.isEmpty(beans.get(position).getReal_down_url()));
                }
            }
        });
        // The star level is converted to a float. If setScore throws, the stack trace is printed
        // and the row is still returned.
        float score = new Float(beans.get(position).getStar_level());
        try {
            holder.scoreView.setScore(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setData(List<SearchGiftBean.Body> bs) {
        // Casts the list to ArrayList, so callers must pass an ArrayList or this throws
        // ClassCastException; the reference is kept, not copied.
        this.beans = (ArrayList<SearchGiftBean.Body>) bs;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView titleView;
        public TextView categoryView;
        public TextView countView;
        public TextView giftGoTextView;
        public TextView adapterBiftChannelTextView;
        public ImageView giftGoImageView;
        public ScoreView scoreView;
    }
}
