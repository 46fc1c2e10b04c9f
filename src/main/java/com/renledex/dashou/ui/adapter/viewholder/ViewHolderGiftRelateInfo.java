/*
 * Holder for a gift row and its related info. It keeps the root view as allView and looks up each
 * child view once by id, so binding code can reuse them for every row the holder shows.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.ScoreView;
import com.renledex.dashou.ui.widget.RoundProgressBar;

/**
 * 礼包与该礼包相关信息的视图
 */
public class ViewHolderGiftRelateInfo extends BaseViewHolder {
    public final TextView titleView;
    public final TextView contentTextView;
    public final ImageView pointsGiftImg;
    public final ImageView newGiftImg;
    public final ScoreView scoreView;
    public final TextView percentTextView;

    public final  TextView platformGiftrelate;

    public final View allView;

    /**
     * Unlike the final fields above, these three fields can be reassigned after construction.
     */
    public RoundProgressBar roundProgressBar;
    public TextView statusText;
    public View getView;

    /**
     * Any id missing from the inflated layout leaves its field null, since findViewById returns
     * null for that id.
     */
    public ViewHolderGiftRelateInfo(View view) {
        super(view);
        allView = view;

        titleView = (TextView) view.findViewById(R.id.item_relate_titleview);
        newGiftImg = (ImageView) view.findViewById(R.id.new_gift);
        pointsGiftImg = (ImageView) view.findViewById(R.id.points_gift);

        percentTextView = (TextView) view.findViewById(R.id.item_relate_left_view);
        contentTextView = (TextView) view.findViewById(R.id.item_relate_category_view);
        platformGiftrelate = ((TextView) view.findViewById(R.id.platform_giftrelate));
        scoreView = (ScoreView) view.findViewById(R.id.score);
        getView   = view.findViewById(R.id.gift_luxury_get_view);
        roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
        statusText   = (TextView) view.findViewById(R.id.gift_luxury_status_text);
    }

    @Override
    public String getViewHolderName() {
        return this.getClass().getSimpleName();
    }
}
