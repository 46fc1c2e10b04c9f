/*
 * Binds a list of XCircleMainModel entries into half-width cards, each showing a title, a tag icon
 * and a top line. Entries with show_type 5 show the activity tag and their remain text. All others
 * show the topic tag and "HOT:" with their visit count. Each card stores its bean as the view tag,
 * and the click listener reads it back to choose a screen: the detail or web view activity for
 * show_type 5, and the topic detail for the rest. Click statistics are recorded before any
 * navigation.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import java.util.List;

public class XCircleMainSubAdapter extends RecyclerView.Adapter<XCircleMainSubAdapter.ItemViewHolder> {

    Context mContext;
    /**
     * The list is kept as passed to the constructor, not copied, and may be null.
     */
    private List<XCircleMainModel.DataBean.ListBean> list;

    public XCircleMainSubAdapter(Context mContext, List<XCircleMainModel.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final XCircleMainModel.DataBean.ListBean bean = list.get(position);
        // The bean is kept on the view so that the click listener reads the entry bound at click
        // time instead of a captured position.
        holder.itemView.setTag(bean);

        holder.titleText.setText(bean.getTitle());
        // The card width is half of ResourceUtils.getWidth minus 50. For a width of 1080, that
        // gives 540 - 50 = 490.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 - 50, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (bean.getShow_type() == 5) {
            holder.typeImg.setImageResource(R.mipmap.x_tag_activity);
            holder.topText.setText(bean.getRemain());
        } else {
            holder.typeImg.setImageResource(R.mipmap.x_tag_topic);
            holder.topText.setText("HOT:" + bean.getVisit_num());
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XCircleMainModel.DataBean.ListBean tag = (XCircleMainModel.DataBean.ListBean) v.getTag();
                // The module label and super.onClick record the click statistic before any screen
                // opens.
                super.setModule("community", "\u6807\u7b7e--" + tag.getTitle());
                super.onClick(v);
                if (tag.getShow_type() == 5) {
                    // An activity with an empty url opens the native detail screen, keyed by sn.
                    if (TextUtils.isEmpty(tag.getUrl())) {
                        Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
                        intent.putExtra("sn", tag.getSn());
                        mContext.startActivity(intent);
                    } else {
                        // A non-negative is_end opens the web view, and a negative value only
                        // shows a toast.
                        if (tag.getIs_end() >= 0) {
                            if (UserMaker.isLogin()) {
                                Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
                                intent.putExtra("sn", tag.getSn());
                                intent.putExtra("share_url",tag.getUrl());
                                intent.putExtra("share_title",tag.getTitle());
                                intent.putExtra("title", tag.getTitle());
                                IUser currentUser = UserMaker.getCurrentUser();
                                // A logged-in user's url gets "?uid=" with the office uid and
                                // "&key=" with the encrypted user key. Share fields keep the plain
                                // url.
                                intent.putExtra("url", tag.getUrl() + "?uid=" + currentUser.getOfficeUid() + "&key=" + UserMaker.getEncryptUserKey());
                                mContext.startActivity(intent);
                            } else {
                                // A guest gets the same screen and extras, but with the plain url.
                                Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
                                intent.putExtra("share_url",tag.getUrl());
                                intent.putExtra("share_title",tag.getTitle());
                                intent.putExtra("title", tag.getTitle());
                                intent.putExtra("sn", tag.getSn());
                                intent.putExtra("url", tag.getUrl());
                                mContext.startActivity(intent);
                            }
                        } else {
                            CommonUtils.showToast(mContext, "\u6d3b\u52a8\u6682\u672a\u5f00\u59cb");
                        }
                    }
                } else {
                    // Every show_type other than 5 opens the topic detail, with the entry id and
                    // its show type.
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", tag.getId());
                    intent.putExtra("KEY_TYPE", tag.getShow_type());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the three child views once per holder, so binding only sets their content.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeImg;
        private TextView titleText;
        private TextView topText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeImg = (ImageView) itemView.findViewById(R.id.type_img);
            topText = (TextView) itemView.findViewById(R.id.top_text);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
