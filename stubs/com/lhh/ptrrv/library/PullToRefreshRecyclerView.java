package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the ptrrv fork's PullToRefreshRecyclerView: a SuperSwipeRefreshLayout around a
 * RecyclerView that asks for the next page when the last item shows. The header floats over the
 * list and follows the first item (so the adapter's positions stay its own); the load-more footer
 * is a spinner over the bottom edge.
 */
public class PullToRefreshRecyclerView extends SuperSwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private final RecyclerView recyclerView;
    private final Content content;
    private View header;
    private View footer;
    private PagingableListener pagingableListener;
    private boolean hasMore = true;
    private boolean loading;
    private boolean loadMoreEnabled = true;
    private int loadMoreCount;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                followHeader();
            }
        };
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // room for the header above the first item
                if (header != null && parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = header.getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                followHeader();
                maybeLoadMore();
            }
        });
        content = new Content(context);
        content.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean canChildScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void addOnScrollListener(final OnScrollListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                listener.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                listener.onScrolled(rv, dx, dy);
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                int first = lm instanceof LinearLayoutManager
                        ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : 0;
                listener.onScroll(rv, first, lm.getChildCount(), lm.getItemCount());
            }
        });
    }

    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPagingableListener(PagingableListener listener) {
        pagingableListener = listener;
    }

    /** Load-more is asked for only once the adapter holds at least this many items. */
    public void setLoadMoreCount(int count) {
        loadMoreCount = count;
    }

    @Override
    public void setLoadMoreEnadble(boolean enable) {
        loadMoreEnabled = enable;
    }

    /** Adds the spinner shown at the bottom while a page loads. */
    public void addDefaultFootDownView() {
        if (footer == null) {
            footer = new ProgressBar(getContext());
            footer.setVisibility(View.GONE);
            content.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    /** Ends a page load; hasMoreItems says whether another page may be asked for. */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        hasMore = hasMoreItems;
        setOnLoadMoreComplete();
    }

    public void setOnLoadMoreComplete() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    public void addHeaderView(View view) {
        removeHeader();
        header = view;
        content.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (b - t != ob - ot) {
                    // after this layout pass, so the list lays out again with the new height
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
        recyclerView.invalidateItemDecorations();
    }

    public void removeHeader() {
        if (header != null) {
            content.removeView(header);
            header = null;
            recyclerView.invalidateItemDecorations();
        }
    }

    // Puts the header just above the first item, out of sight once that item has scrolled away.
    private void followHeader() {
        if (header == null) {
            return;
        }
        RecyclerView.ViewHolder first = recyclerView.findViewHolderForAdapterPosition(0);
        if (first != null) {
            header.setTranslationY(first.itemView.getTop() - header.getHeight());
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            header.setTranslationY(adapter == null || adapter.getItemCount() == 0 ? 0 : -header.getHeight());
        }
    }

    private void maybeLoadMore() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (pagingableListener == null || loading || !hasMore || !loadMoreEnabled
                || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        int count = lm.getItemCount();
        if (count > 0 && count >= loadMoreCount
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == count - 1) {
            loading = true;
            if (footer != null) {
                footer.setVisibility(View.VISIBLE);
            }
            pagingableListener.onLoadMoreItems();
        }
    }

    // Holds the list, the header over it and the footer. A drag that starts on a header which
    // takes touches is handed to the list, so the list still scrolls from there.
    private class Content extends FrameLayout {
        private final int touchSlop;
        private float downY;
        private boolean onHeader;
        private boolean forwarding;

        Content(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    forwarding = false;
                    onHeader = header != null && downY < header.getBottom() + header.getTranslationY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (onHeader && Math.abs(ev.getY() - downY) > touchSlop) {
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        recyclerView.dispatchTouchEvent(down);
                        down.recycle();
                        forwarding = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (forwarding) {
                recyclerView.dispatchTouchEvent(ev);
                return true;
            }
            return super.onTouchEvent(ev);
        }
    }
}
