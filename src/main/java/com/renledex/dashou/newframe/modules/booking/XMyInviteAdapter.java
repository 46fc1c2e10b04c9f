/*
 * Shows an invite page in a RecyclerView: position 0 is a header built from the DataBean (square
 * image, colored HTML notice, share button, empty-list hint), and each later position shows one
 * entry of the bean's user_info list. The header button opens the login screen when no user is
 * signed in. When a signed-in user has an office uid, it builds an RSA-encrypted, URL-encoded
 * token of that uid and the current time, appends it to the share URL and starts the share
 * activity. addData appends to the same user_info list the adapter reads, then redraws all rows.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.newframe.modules.models.XMyInviteModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.widget.utils.GlideUtil;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XMyInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    XMyInviteModel.DataBean mMyInviteModel;
    /**
     * Header positions get view type 1001. Every other position falls back to
     * super.getItemViewType (0), so onCreateViewHolder builds an item holder for any type other
     * than 1001.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;

    public XMyInviteAdapter(Context context, XMyInviteModel.DataBean data) {
        mContext = context;
        mMyInviteModel = data;
    }

    /**
     * Appends straight into the list owned by mMyInviteModel, so getUser_info() must be non-null
     * here; notifyDataSetChanged rebinds the header too, which refreshes its empty hint.
     */
    public void addData(List<XMyInviteModel.DataBean.UserInfoBean> data) {
        mMyInviteModel.getUser_info().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (type == TYPE_ITEM_NORMAL_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_my_invite_header_view, viewGroup, false));
        }

        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_my_invite_list_itemview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The same ResourceUtils width is used for both sides, so the header image is always
            // square.
            holder.topImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext)));
            if (!TextUtils.isEmpty(mMyInviteModel.getHead_img())) {
                GlideUtil.load(mContext, mMyInviteModel.getHead_img(), R.mipmap.pic_default_square, R.mipmap.pic_default_square, holder.topImg);
            } else {
                holder.topImg.setImageResource(R.mipmap.pic_default_square);
            }
            // Color.parseColor throws on a null or unparseable string, so font_color must be a
            // color string such as "#FF6600".
            holder.descText.setTextColor(Color.parseColor(mMyInviteModel.getFont_color()));
            // The notice is treated as HTML markup and rendered as styled text.
            holder.descText.setText(Html.fromHtml(mMyInviteModel.getNotice()));
            holder.btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转分享
                    IUser user = UserMaker.getCurrentUser();
                    if (user == null) {
                        //登陆
                        mContext.startActivity(new Intent(mContext, XLoginActivity.class));
                    } else {
                        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
                            //跳转分享
                            try {
                                // The token payload is {"uid": officeUid, "time": seconds}; for
                                // example 1700000000999 ms becomes 1700000000 after the division.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uid", user.getOfficeUid());
                                jsonObject.put("time", System.currentTimeMillis() / 1000L);
                                // The encrypted text is URL-encoded as UTF-8 because it is
                                // appended directly to a URL below.
                                String suid = URLEncoder.encode(RSACoder.encryptByPublic(jsonObject.toString()), "UTF-8");
                                Intent intent = new Intent(mContext, ShareNewsActivity.class);
                                intent.putExtra("KEY_INVITE", true);
                                intent.putExtra("KEY_CONTENT", mMyInviteModel.getShare_content());
                                // Plain concatenation, so share_url must already end where the
                                // token belongs.
                                intent.putExtra("KEY_URL", mMyInviteModel.getShare_url() + suid);
                                mContext.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // The hint is shown when user_info is null or empty, and hidden otherwise.
            if (mMyInviteModel.getUser_info() == null || mMyInviteModel.getUser_info().isEmpty()) {
                holder.hintText.setVisibility(View.VISIBLE);
            } else {
                holder.hintText.setVisibility(View.GONE);
            }
        } else {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Item positions are offset by the header: position 3 reads user_info index 2.
            holder.userText.setText(mMyInviteModel.getUser_info().get(i - 1).getUser());
            holder.statusText.setText(mMyInviteModel.getUser_info().get(i - 1).getStatus());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A header is only reported when a model exists; with a null model getItemCount is 0, so
        // no position is asked for.
        if (mMyInviteModel != null && position == 0) {
            return TYPE_ITEM_NORMAL_HEADER;
        }
        return super.getItemViewType(position);
    }

    /**
     * @return 实际的数量算上 headerView
     */
    @Override
    public int getItemCount() {
        // Counts include the header: a null model gives 0, a null user_info gives 1 (header only),
        // and five users give 6.
        return mMyInviteModel != null ? (mMyInviteModel.getUser_info() == null ? 1 : mMyInviteModel.getUser_info().size() + 1) : 0;
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView topImg;
        private TextView descText;
        private TextView btnText;
        private TextView hintText;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            topImg = (ImageView) headerView.findViewById(R.id.top_img);
            descText = (TextView) headerView.findViewById(R.id.desc_text);
            btnText = (TextView) headerView.findViewById(R.id.btn_text);
            hintText = (TextView) headerView.findViewById(R.id.hint_text);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView userText;
        private TextView statusText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            userText = (TextView) itemView.findViewById(R.id.user_text);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
        }
    }
}
