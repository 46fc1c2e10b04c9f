/*
 * Backs the mall's main list: position 0 is a header with the user's avatar, nickname and coin
 * score, an optional notice bar and shortcut buttons, and each later position shows one section
 * from list as a title over a two-column grid of up to four goods. getItemCount adds one row for
 * the header, and getTypePosition removes it again when a section position becomes a list index.
 * The notice list and notice index are set from outside and read only when the header is bound, so
 * a rebind must follow any change to them. Clicks open login or feature screens depending on
 * whether UserMaker reports a current user. Each grid forwards its scroll state to the listener
 * set through setIOnPageScrollStateChanged.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.booking.XMyScoreActivity;
import com.renledex.dashou.newframe.modules.main.find.XFindAdapter;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;
import com.renledex.dashou.newframe.modules.models.XMallNoticeModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.modules.user.XModifyUserActvity;
import com.renledex.dashou.newframe.widget.utils.ContactQQCustomerUtil;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import java.util.List;

/**
 * 商城adapter
 */
public class XMallMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids are chained from 1000, so section rows get 1001, the header 1002 and the last
     * 1003; onCreateViewHolder compares only the header value, so any other type gets a section
     * holder.
     */
    private int HANDLE_NOTICE = 101;
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;


    Context mContext;
    /**
     * Sections shown after the header; while null only the header row exists.
     */
    List<XMallMainModel.DataBeanX> list;
    /**
     * Notice entries for the header bar; null or empty hides the bar, and closing the bar sets
     * this back to null.
     */
    List<XMallNoticeModel.DataBean> mXMallNoticeModel;
    /**
     * Index of the notice to show; it is reduced modulo the list size at bind time, so it may grow
     * past the end without going out of range.
     */
    int noticePosition = 0;

    public XMallMainAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Does not notify, so the new notices appear only the next time the header is bound.
     */
    public void setXMallNoticeModel(List<XMallNoticeModel.DataBean> mXMallNoticeModel) {
        this.mXMallNoticeModel = mXMallNoticeModel;
    }

    /**
     * Only stores the index; e.g. with three notices, a position of 7 shows entry 7 % 3 = 1 at the
     * next bind.
     */
    public void setNoticePosition(int noticePosition) {
        this.noticePosition = noticePosition;
    }

    /**
     * Keeps the given list reference rather than a copy, so later addList calls append to the
     * caller's list; redraws every row including the header.
     */
    public void setList(List<XMallMainModel.DataBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of sections; when nothing was set yet it falls back to setList, so the given
     * list becomes the backing list.
     */
    public void addList(List<XMallMainModel.DataBeanX> list) {
        if (this.list == null) {
            setList(list);
        } else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<XMallMainModel.DataBeanX> getList() {
        return this.list;
    }

    /**
     * Only the header type gets the header layout; every other view type, whatever its value, gets
     * the section layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_mall_main_header_itemview, parent, false));
        }
        return new
                ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_mall_main_itemview, parent, false));
    }


    /**
     * Binds either the header, from the current user, stored preferences and notice state, or a
     * section, whose list index is the position minus the header slot.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderItemView) {
            HeaderItemView headerItemViewHolder = (HeaderItemView) holder;
            IUser user = UserMaker.getCurrentUser();
            // Without a user, the header shows fixed prompt texts and the default avatar instead
            // of account data.
            if (user == null) {
                headerItemViewHolder.scoreText.setText("琵琶币可以兑换礼品啦");
                headerItemViewHolder.nicknameText.setText("立即登陆");
                headerItemViewHolder.avatarImg.setImageResource(R.drawable.user_head_dark);
                headerItemViewHolder.msgContentView.setVisibility(View.GONE);
            } else {
                // Score and nickname come from stored preferences rather than the user object,
                // defaulting to 0 and an empty string; the score is wrapped in HTML so that only
                // the number and unit render red.
                int score = SPUtils.getIntPreference(mContext, "dashou_default", "user_score", 0);
                headerItemViewHolder.scoreText.setText(Html.fromHtml("琵琶币：<font color='red'>" + score + "枚</font>"));
                headerItemViewHolder.nicknameText.setText(SPUtils.getStringPreference(mContext, "KEY_NICK_NAME", "KEY_NICK_NAME", ""));

                // A non-empty avatar URL is loaded as a bitmap and drawn as a circle through a
                // rounded drawable; the default avatar covers both loading and failure.
                if (!TextUtils.isEmpty(user.getProfileImageUrl())) {
                    Glide.with(mContext).load(user.getProfileImageUrl())
                            .asBitmap()
                            .centerCrop()
                            .error(R.drawable.user_head_dark)
                            .placeholder(R.drawable.user_head_dark)
                            .into(new BitmapImageViewTarget(headerItemViewHolder.avatarImg) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    view.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    headerItemViewHolder.avatarImg.setImageResource(R.drawable.user_head_dark);
                }
            }

            // This runs after the login branch, so a notice list shows the bar even when logged
            // out. An empty list hides the bar the same way a null one does.
            if (mXMallNoticeModel != null && !mXMallNoticeModel.isEmpty()) {
                headerItemViewHolder.msgContentView.setVisibility(View.VISIBLE);

                // e.g. with two notices and noticePosition 5, entry 5 % 2 = 1 is shown; its name
                // is parsed as HTML.
                headerItemViewHolder.msgContentText.setText(Html.fromHtml(mXMallNoticeModel.get(noticePosition % mXMallNoticeModel.size()).getName()));
            } else {
                headerItemViewHolder.msgContentView.setVisibility(View.GONE);
            }
            headerItemViewHolder.msgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            headerItemViewHolder.closeMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing stores the id of the first notice under MALL_NOTICE_ID, then drops
                    // the list and redraws, so the rebind hides the bar.
                    SharePreUtils.setStringPreference(mContext, "pupdashou", "MALL_NOTICE_ID", mXMallNoticeModel.get(0).getId());
                    mXMallNoticeModel = null;
                    notifyDataSetChanged();
                }
            });

            // Exchange records, and the income details below, require a logged-in user; without
            // one the login screen opens instead, and the analytics event is sent in both cases.
            headerItemViewHolder.exchangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserMaker.getCurrentUser() == null) {
                        mContext.startActivity(new Intent(mContext, XLoginActivity.class));

                    } else {
                        Intent intent = new Intent(mContext, XMallUserActivity.class);
                        mContext.startActivity(intent);
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "store", "兑换记录");
                }
            });
            headerItemViewHolder.detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (UserMaker.getCurrentUser() == null) {
                        mContext.startActivity(new Intent(mContext, XLoginActivity.class));

                    } else {
                        Intent intent = new Intent(mContext, XMyScoreActivity.class);
                        mContext.startActivity(intent);
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "store", "收支明细");
                }
            });
            // Earning coins opens without a login check.
            headerItemViewHolder.earnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, XUserEarnScoreActivity.class));
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "store", "赚琵琶币");
                }
            });
            // Tapping the rest of the header opens the profile editor for a result with request
            // code 1014, which needs mContext to be an Activity for the cast; logged-out users go
            // to login.
            headerItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserMaker.getCurrentUser() == null) {
                        mContext.startActivity(new Intent(mContext, XLoginActivity.class));
                    } else {
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, XModifyUserActvity.class), 1014);
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "store", "修改资料");
                }
            });
            headerItemViewHolder.customerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactQQCustomerUtil.contactQQCustomer(mContext);
                }
            });

        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The header takes position 0, so section position 3 reads list index 2.
            XMallMainModel.DataBeanX bean = list.get(getTypePosition(position));
            itemViewHolder.contentView.setVisibility(View.VISIBLE);
            itemViewHolder.titleText.setText(bean.getTitle());

            // With more than four goods, only the first four go into the grid as a subList view of
            // the bean's data and the more button is shown; with four or fewer, all are shown and
            // the button is hidden.
            if (bean.getData().size() > 4) {
                itemViewHolder.moreBtn.setVisibility(View.VISIBLE);
                // A fresh grid adapter is set on each bind, so a recycled holder never keeps goods
                // from the section it showed before.
                XMallMainItemAdapter adapter = new XMallMainItemAdapter(mContext, bean.getData().subList(0, 4));
                adapter.setTagTitle(bean.getTitle());
                itemViewHolder.recyclerView.setAdapter(adapter);
            } else {
                itemViewHolder.moreBtn.setVisibility(View.GONE);
                XMallMainItemAdapter adapter = new XMallMainItemAdapter(mContext, bean.getData());
                adapter.setTagTitle(bean.getTitle());
                itemViewHolder.recyclerView.setAdapter(adapter);

            }

            // The listener reads the position back from the tag and looks the section up again at
            // click time, then opens the full item list with the whole section passed as the DATA
            // extra.
            itemViewHolder.moreBtn.setTag(position);
            itemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tagposition = (int) v.getTag();
                    XMallMainModel.DataBeanX bean = list.get(getTypePosition(tagposition));
                    Intent intent = new Intent(mContext, XMallMainItemListActivity.class);
                    intent.putExtra("DATA", bean);
                    mContext.startActivity(intent);
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "store", "更多---" + tagposition + "  " + bean.getTitle());
                }
            });
            if (itemViewHolder.recyclerView.getLayoutManager()==null)//防止RecyclerView重复设置LayoutManager
            {
                itemViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                itemViewHolder.recyclerView.setNestedScrollingEnabled(false);
                // Added only once per holder, together with the layout manager, so recycled
                // holders do not stack scroll listeners; the idle state reports true and any other
                // state reports false.
                itemViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }

                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the header still shows when the list is absent.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-zero position reports the section type.
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else {
            return TYPE_ITEM_NORMAL_HEADER;
        }
    }

    /**
     * Scroll listener typed from XFindAdapter's interface; while null, grid scroll changes are not
     * reported.
     */
    XFindAdapter.IOnPageScrollStateChanged mIOnPageScrollStateChanged;


    public void setIOnPageScrollStateChanged(XFindAdapter.IOnPageScrollStateChanged iOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = iOnPageScrollStateChanged;
    }

    public interface IOnPageScrollStateChanged {
        public void onPageScrollStateChanged(boolean isIdle);
    }


    /**
     * Holds one section row's title, more button and nested grid; the grid keeps its layout
     * manager across binds while its adapter is replaced on each bind.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View moreBtn;
        private View contentView;
        private RecyclerView recyclerView;


        public ItemViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        }
    }

    /**
     * Holds the header's profile views, its shortcut buttons and the notice bar with its text and
     * close control.
     */
    private static class HeaderItemView extends RecyclerView.ViewHolder {
        private ImageView avatarImg;
        private TextView nicknameText;
        private TextView scoreText;

        private View exchangeView;
        private View detailView;
        private View earnView;
        private View customerView;

        TextView msgContentText;
        View msgContentView;
        View closeMsgView;

        public HeaderItemView(View itemView) {
            super(itemView);
            avatarImg = (ImageView) itemView.findViewById(R.id.avatar_img);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            exchangeView = itemView.findViewById(R.id.exchange_view);
            detailView = itemView.findViewById(R.id.detail_view);
            earnView = itemView.findViewById(R.id.earn_view);
            customerView = itemView.findViewById(R.id.customer_view);

            msgContentText = (TextView) itemView.findViewById(R.id.msg_content_text);
            msgContentView = itemView.findViewById(R.id.msg_content_view);

            closeMsgView = itemView.findViewById(R.id.msg_content_close);
        }

    }


    /**
     * Maps an adapter position to a list index by removing the header slot; position 1 gives index
     * 0, and 0 stays 0.
     */
    public int getTypePosition(int position) {
        if (position > 0) {
            return position - 1;
        }
        return position;
    }
}
