/*
 * Backs a RecyclerView of gift rows. setData replaces or extends the list page by page, and
 * addApplications appends to it. Each bound row shows the title, HTML description, percentage,
 * flag, star score, and a status-dependent label and progress ring. Tapping the row opens
 * XGiftDetailActivity for a result through the hosting GiftRelateActivity. Tapping the get button
 * passes the item's status and id, plus the game name, id and download flag set earlier through
 * the setters, to GiftController.startToQiang. A registered IGiftRelateCallBack hears before that
 * request and after it succeeds or fails.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.adapter.viewholder.BaseViewHolder;
import com.renledex.dashou.ui.adapter.viewholder.ViewHolderGiftRelateInfo;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.GiftDetailInfo;

import java.util.ArrayList;

public class GiftRelateAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These three values are only stored here and forwarded unchanged to startToQiang on each
     * get-button tap, so set them before rows can be tapped.
     */
    private String gamename;
    private String gameid;
    /**
     * Stays false until setIsdown is called.
     */
    private boolean isdown = false;

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setIsdown(boolean isdown) {
        this.isdown = isdown;
    }

    /**
     * Appends to the end of the list and reports the new rows at the positions they occupy.
     * With 3 existing beans and 3 new ones, it reports 3 rows inserted at 3.
     */
    public void addApplications(ArrayList<GiftDetailInfo.Body> array) {
        int start = beans.size();
        beans.addAll(array);
        notifyItemRangeInserted(start, array.size());

    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView attaches the view itself while
        // the parent still supplies layout params.
        return new ViewHolderGiftRelateInfo(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_relate_list_item, viewGroup, false));
    }

    /**
     * A page of 1 or lower, including 0 or negative, clears the list first; any page above 1
     * appends. For page 2 with 10 existing rows and 10 new ones, the list grows to 20. Either way
     * the whole list is redrawn, not just a reported range as in addApplications.
     */
    public void setData(ArrayList<GiftDetailInfo.Body> bodies, int page) {
        if (page > 1) {
            beans.addAll(bodies);
        } else {
            beans.clear();
            beans.addAll(bodies);
        }
        notifyDataSetChanged();

    }


    /**
     * The context is later cast to GiftRelateActivity when a row is tapped, so the adapter must be
     * built with that activity.
     */
    public GiftRelateAdapter(Context context, GiftController controller) {
        mAct = context;
        giftController = controller;
    }

    /**
     * Set through setOnCallBack; while it is null, none of the three notifications are sent.
     */
    IGiftRelateCallBack callback;

    /**
     * getItemViewType returns TYPE_ITEM for every position, so every row is a gift item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final String TAG = this.getClass().getSimpleName();
    /**
     * The adapter owns this list: setData and addApplications copy elements in with addAll, so
     * later changes to the caller's list do not show up here.
     */
    private ArrayList<GiftDetailInfo.Body> beans = new ArrayList<GiftDetailInfo.Body>();

    private Context mAct;
    private GiftController giftController;

    public GiftDetailInfo.Body getItem(int position) {
        return beans.get(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Log.d("tag", "position:" + position + "," + getItemViewType(position));
        if (holder instanceof ViewHolderGiftRelateInfo) {
            final ViewHolderGiftRelateInfo holderItem = (ViewHolderGiftRelateInfo) holder;
            final GiftDetailInfo.Body item = getItem(position);
            holderItem.titleView.setText(item.getTitle());
            // Html.fromHtml parses markup in the description; if it throws, the raw string is
            // shown instead so the bind still completes.
            try {
                holderItem.contentTextView.setText(Html.fromHtml(item.getDescription()));
            } catch (Exception e) {
                holderItem.contentTextView.setText(item.getDescription());
            }
            holderItem.percentTextView.setText(item.getPer() + "%");
            holderItem.platformGiftrelate.setText(getItem(position).getFlag());
            float f = new Float(item.getStar_level());
            // An exception from setScore is printed, and the rest of the row still binds.
            try {
                holderItem.scoreView.setScore(f);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The status picks the label, colour and ring progress. Statuses 0 and 2 share the end
            // style with an empty ring. Status 1 and any unknown value use the text_strip_color
            // style, with the ring at the rounded percentage. Status 3 uses color_gift_qiang with
            // the rounded percentage, and status 4 uses color_gift_tao with a full ring of 100.
            switch (item.getStatus()) {
                case 0:
                    holderItem.statusText.setText("结束");
                    holderItem.statusText.setTextColor(mAct.getResources().getColor(R.color.color_gift_end));
                    holderItem.roundProgressBar.setProgressColor(mAct.getResources().getColor(R.color.color_gift_end));
                    holderItem.roundProgressBar.setCurrentProgress(0);
                    break;
                case 1:
                    holderItem.statusText.setText("预告");
                    holderItem.statusText.setTextColor(mAct.getResources().getColor(R.color.text_strip_color));
                    holderItem.roundProgressBar.setProgressColor(mAct.getResources().getColor(R.color.text_strip_color));
                    holderItem.roundProgressBar.setCurrentProgress(Math.round(item.getPer()));
                    break;
                case 2:
                    holderItem.statusText.setText("结束");
                    holderItem.statusText.setTextColor(mAct.getResources().getColor(R.color.color_gift_end));
                    holderItem.roundProgressBar.setProgressColor(mAct.getResources().getColor(R.color.color_gift_end));
                    holderItem.roundProgressBar.setCurrentProgress(0);
                    break;
                case 3:
                    holderItem.statusText.setText("抢号");
                    holderItem.statusText.setTextColor(mAct.getResources().getColor(R.color.color_gift_qiang));
                    holderItem.roundProgressBar.setProgressColor(mAct.getResources().getColor(R.color.color_gift_qiang));
                    holderItem.roundProgressBar.setCurrentProgress(Math.round(item.getPer()));
                    break;
                case 4:
                    holderItem.statusText.setText("淘号");
                    holderItem.statusText.setTextColor(mAct.getResources().getColor(R.color.color_gift_tao));
                    holderItem.roundProgressBar.setProgressColor(mAct.getResources().getColor(R.color.color_gift_tao));
                    holderItem.roundProgressBar.setCurrentProgress(100);
                    break;
                default:
                    holderItem.statusText.setText("预告");
                    holderItem.statusText.setTextColor(mAct.getResources().getColor(R.color.text_strip_color));
                    holderItem.roundProgressBar.setProgressColor(mAct.getResources().getColor(R.color.text_strip_color));
                    holderItem.roundProgressBar.setCurrentProgress(Math.round(item.getPer()));
                    break;

            }

            // The top flag is compared as the string "1"; calling equals on the literal means a
            // null value simply hides the badge.
            if ("1".equals(getItem(position).getTop())) {
                holderItem.newGiftImg.setVisibility(View.VISIBLE);
            } else {
                holderItem.newGiftImg.setVisibility(View.GONE);

            }
            // Any positive u_score shows the points badge; zero or negative hides it. Both
            // branches set visibility because recycled holders keep the previous row's state.
            if (getItem(position).getU_score() > 0) {
                holderItem.pointsGiftImg.setVisibility(View.VISIBLE);
            } else {
                holderItem.pointsGiftImg.setVisibility(View.GONE);

            }
            // On a row tap, the module and title are set and super.onClick runs. Then
            // XGiftDetailActivity starts with request code 0, receiving the id, title, status and
            // the bound position.
            holderItem.allView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    super.setModule("GIFTRELATE_ITEM_CLICK", getItem(position).getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mAct, XGiftDetailActivity.class);
                    intent.putExtra("f_id", getItem(position).getFt_id());
                    intent.putExtra("title", getItem(position).getTitle());
                    intent.putExtra("status", getItem(position).getStatus());
                    intent.putExtra("position", position);
                    ((GiftRelateActivity) mAct).startActivityForResult(intent, 0);
                }
            });
            // Only statuses accepted by GiftParams.canClick start a request; for other statuses
            // the tap ends after the statist click. onCallBackBefore fires before startToQiang is
            // called.
            holderItem.getView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    super.setModule("GIFTRELATE_ITEM_CLICK_DIRECT", getItem(position).getTitle());
                    super.onClick(v);
                    if (GiftParams.canClick(getItem(position).getStatus())) {
                        if (callback != null) {
                            callback.onCallBackBefore();
                        }
                        giftController.startToQiang(mAct, getItem(position).getStatus(), getItem(position).getFt_id(), new GiftControllerListener() {
                            @Override
                            public void onControllerBack(boolean success, String card) {
                                // On success, the returned card is stored on the item and the list
                                // is redrawn, but only when a callback is registered. On failure,
                                // onCallBackAfterError is called if a callback is set.
                                if (success) {
                                    if (callback != null) {
                                        getItem(position).setCard(card);
                                        notifyDataSetChanged();
                                        callback.onCallBackAfter(card);
                                    }
                                } else if (callback != null) {
                                    callback.onCallBackAfterError();
                                }
                            }

                            // Left empty, so this adapter shows no progress UI of its own.
                            @Override
                            public void onShowProgress() {

                            }
                        }, gamename, gameid, isdown);
                    }
                }
            });
        } else {
            Log.d("tag", "header" + position);
        }


    }

    private void copyBtn(ViewHolderGiftRelateInfo holderItem, int position) {
        getItem(position).getStatus();
    }

    /**
     * Replaces any earlier callback; passing null turns off all three notifications.
     */
    public void setOnCallBack(IGiftRelateCallBack callBack) {
        callback = callBack;
    }


    @Override
    public long getItemId(int position) {
        // After logging, this returns the base class value, RecyclerView.NO_ID.
        Log.d(TAG, " ===> getItemId  position: " + position);
        return super.getItemId(position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;

    }


    /**
     * For one get-button tap, calls arrive in this order: onCallBackBefore, then either
     * onCallBackAfter with the card or onCallBackAfterError.
     */
    public interface IGiftRelateCallBack {
        public void onCallBackBefore();

        public void onCallBackAfter(String card);

        public void onCallBackAfterError();
    }
}
