/*
 * Binds the discovery page's vertical list of sections from XFindListModel. A section of type 3
 * becomes a header row with a search box and three entry images: rank, theme and activity. Every
 * other section shows a title and a "more" button above a nested horizontal RecyclerView. That
 * list uses XFindSubThemeAdapter for type 2 and XFindSubAdapter otherwise. Callers fill the list
 * through setList or addList, both of which refresh the whole list. setSearchBean supplies the
 * search hint. An optional IOnPageScrollStateChanged listener hears whether a nested list is idle.
 */
package com.renledex.dashou.newframe.modules.main.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnEditorActionWithStatist;
import com.renledex.dashou.ui.module.category.CategoryActivity;
import com.renledex.dashou.newframe.modules.category.XDetailCategoryActivity;
import com.renledex.dashou.newframe.modules.category.XRankTagActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListActivity;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeListActivity;
import com.renledex.dashou.ui.module.game.LocalImageHolderView;
import com.renledex.dashou.ui.module.online.LineGameActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XFindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chained view type ids 1000, 1001, 1002 and 1003. getItemViewType returns only
     * TYPE_ITEM_NORMAL_HEADER (1001) or the default from super.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;

    Context mContext;
    List<XFindListModel.DataBeanX> list;
    CBViewHolderCreator<LocalImageHolderView> bannerPages;
    SearchHotModel searchBean;
    IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public XFindAdapter(Context context) {
        this.mContext = context;
        // Factory that builds a new LocalImageHolderView on each createHolder call.
        bannerPages = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
    }

    /**
     * Keeps the given list by reference and redraws everything. A null list makes getItemCount
     * return 0.
     */
    public void setList(List<XFindListModel.DataBeanX> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the data becomes the list. Otherwise it is appended to the list held from
     * setList, changing that same list object. Data must be non-null on the append path, since
     * addAll rejects null.
     */
    public void addList(List<XFindListModel.DataBeanX> data) {
        if (this.list == null) {
            setList(data);
        } else {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notify, so the new hint appears only when the header row is next bound.
     */
    public void setSearchBean(SearchHotModel searchBean) {
        this.searchBean = searchBean;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what is shown.
     */
    public List<XFindListModel.DataBeanX> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 1001 selects the header layout; the default type 0, or any other type, gets the
        // section layout.
        if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new TagItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_find_tag_itemview, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_find_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, which matches the view type chosen in onCreateViewHolder.
        if (holder instanceof TagItemViewHolder) {
            final TagItemViewHolder itemViewHolder = (TagItemViewHolder) holder;
            itemViewHolder.contentView.setVisibility(View.VISIBLE);
            // The hint is the first default_game name when the search data has at least one entry.
            // Otherwise it falls back to a fixed prompt.
            if (searchBean != null && searchBean.getData() != null && searchBean.getData().default_game != null &&
                    searchBean.getData().default_game.size() > 0) {
                itemViewHolder.mEditText.setHint(searchBean.getData().default_game.get(0).getGame_name());
            } else {
                itemViewHolder.mEditText.setHint("请输入要搜索的内容");
            }
            // Full screen width by one quarter of it, e.g. 1080 px wide gives 1080×270.
            itemViewHolder.rankView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 4));
            itemViewHolder.rankImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XRankTagActivity.class);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Game_found", "排行榜");
                }
            });
            itemViewHolder.themeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XThemeListActivity.class);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Game_found", "专题入口");
                }
            });
            itemViewHolder.activityImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XHuodongListActivity.class);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Game_found", "活动入口");
                }
            });
            itemViewHolder.searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String etText = itemViewHolder.mEditText.getText().toString().trim();
                    Intent intent = new Intent(mContext, SearchMainActivity.class);
                    intent.putExtra("keyword", etText);
                    mContext.startActivity(intent);
                }
            });
            // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not shift
            // as text appears.
            itemViewHolder.mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        itemViewHolder.cleanImg.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.cleanImg.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The statistics module label carries the trimmed query and is set before the base
            // onEditorAction runs.
            itemViewHolder.mEditText.setOnEditorActionListener(new OnEditorActionWithStatist() {
                @Override
                public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                    super.setModule("SEARCH_GAMELIST_ACTION",
                            "键盘点击搜索__" + itemViewHolder.mEditText.getText().toString().trim());
                    super.onEditorAction(v, i, keyEvent);
                    /*搜索、发送键或回车键时跳转搜索页*/
                    if (i == EditorInfo.IME_ACTION_SEARCH ||
                            i == EditorInfo.IME_ACTION_SEND
                            || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // keyEvent is null when the IME action button fires, hence the null check
                        // before reading the key code. Returning true consumes the action; any
                        // other action returns false and is left to the default handling.
                        String etText = itemViewHolder.mEditText.getText().toString().trim();
                        Intent intent = new Intent(mContext, SearchMainActivity.class);
                        intent.putExtra("keyword", etText);
                        mContext.startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
            itemViewHolder.cleanImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text triggers onTextChanged, which hides the clear icon again.
                    itemViewHolder.mEditText.setText("");
                }
            });
        } else {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // getTypePosition returns the position unchanged, so the adapter position is used
            // directly as the list index.
            final XFindListModel.DataBeanX item = list.get(getTypePosition(position));
            itemViewHolder.contentView.setVisibility(View.VISIBLE);
            itemViewHolder.titleText.setText(item.getTitle());
            itemViewHolder.moreBtn.setVisibility(View.VISIBLE);
            // The index is stored as a tag at each bind, and the click handler reads it back from
            // the tag, not from a captured variable.
            itemViewHolder.moreBtn.setTag(getTypePosition(position));
            itemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    XFindListModel.DataBeanX dataBeanX = list.get(position);
                    // Section type 1 opens category detail with its title and type_id. 2 opens the
                    // theme list, 4 the online-game list, and any other type the general category
                    // screen.
                    if (dataBeanX.getType() == 1) {
                        Intent intent = new Intent(mContext, XDetailCategoryActivity.class);
                        intent.putExtra("KEY_TITLE", dataBeanX.getTitle());
                        intent.putExtra("KEY_ID", dataBeanX.getType_id());
                        mContext.startActivity(intent);
                    } else if (dataBeanX.getType() == 2) {
                        Intent intent = new Intent(mContext, XThemeListActivity.class);
                        mContext.startActivity(intent);
                    } else if (dataBeanX.getType() == 4) {
                        Intent intent = new Intent(mContext, LineGameActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CategoryActivity.class);
                        mContext.startActivity(intent);
                    }
                    // Logs the tapped index and section title, whatever screen was opened.
                    MobclickAgent.onEvent(DashouApplication.context, "Game_found", "更多---" + position + "  " + dataBeanX.getTitle());
                }
            });
            // The null layout manager marks a holder that has not been set up yet. The decoration
            // and scroll listener are therefore added once per holder, not stacked on each rebind.
            if (itemViewHolder.recyclerView.getLayoutManager() == null) {
                itemViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemViewHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
                // Nested scrolling is off so the horizontal list does not pass scroll events to
                // the outer vertical list.
                itemViewHolder.recyclerView.setNestedScrollingEnabled(false);
                itemViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        //newState有三种状态，分别用数字0，1，2表示。
                        //0表示的是静止状态，1表示拖动状态，2表示惯性滑动状态。
                        if (newState == 0) {
                            // Idle reports true, and dragging or settling reports false. For
                            // example, a fling gives false, false, then true when it stops. A null
                            // listener is skipped in either case.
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
            // A new sub-adapter is made on every bind. Type 2 sections get the theme adapter and
            // no tag title.
            if (item.getType() == 2) {
                XFindSubThemeAdapter subAdapter = new XFindSubThemeAdapter(mContext, item.getData());
                itemViewHolder.recyclerView.setAdapter(subAdapter);
            } else {
                XFindSubAdapter subAdapter = new XFindSubAdapter(mContext, item.getData());
                subAdapter.setTagTitle(item.getTitle());
                itemViewHolder.recyclerView.setAdapter(subAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero while the list is null, so no rows are bound before setList or addList.
        int count = 0;
        if (list != null)
            count += list.size();
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        // Both branches check the same thing: type 3 at any position is a header. For example,
        // types [3, 1, 2] give 1001, 0, 0.
        if (position == 0) {
            if (list.get(position).getType() == 3) {
                return TYPE_ITEM_NORMAL_HEADER;
            }
        } else {
            if (list.get(position).getType() == 3) {
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * An identity mapping: position 4 returns index 4.
     */
    public int getTypePosition(int position) {
        int index = position;
        return index;
    }

    private static class TagItemViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private AutoCompleteTextView mEditText;
        private ImageView cleanImg, searchBtn;
        private View rankView;
        private ImageView rankImg, themeImg, activityImg;

        public TagItemViewHolder(View item) {
            super(item);
            contentView = item.findViewById(R.id.content_view);
            rankImg = item.findViewById(R.id.rank_img);
            themeImg = item.findViewById(R.id.theme_img);
            activityImg = item.findViewById(R.id.activity_img);
            rankView = item.findViewById(R.id.rank_view);
            mEditText = item.findViewById(R.id.search_editText);
            searchBtn = item.findViewById(R.id.search_btn);
            cleanImg = item.findViewById(R.id.search_close_img);
            // Starts hidden; the text watcher shows it once the search field has text.
            cleanImg.setVisibility(View.INVISIBLE);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View contentView, moreBtn;
        private TextView titleText;
        private RecyclerView recyclerView;

        public ItemViewHolder(View item) {
            super(item);
            titleText = item.findViewById(R.id.title_text);
            moreBtn = item.findViewById(R.id.more_btn);
            contentView = item.findViewById(R.id.content_view);
            recyclerView = item.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Receives true when a nested horizontal list stops scrolling and false while it is being
     * dragged or settling.
     */
    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean onIdle);
    }

    /**
     * May be null, or never set; the scroll listener checks before calling it.
     */
    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }
}
