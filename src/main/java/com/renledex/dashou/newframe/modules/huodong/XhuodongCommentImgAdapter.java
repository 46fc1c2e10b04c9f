package com.renledex.dashou.newframe.modules.huodong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the picked media shown under a comment; the list may stay null until setList or
 * addData, and every reader but onBindViewHolder checks for that.
 */
public class XhuodongCommentImgAdapter extends RecyclerView.Adapter<XhuodongCommentImgAdapter.ItemHolderView> {

    ArrayList<Media> list;
    Context mContext;

    View.OnClickListener clickListener;

    public XhuodongCommentImgAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<Media> getList() {
        return list;
    }

    /**
     * Builds a new list from each item's c() value, in list order; throws if no list has been set
     * yet.
     */
    public ArrayList<String> getListStr() {
        int size = list.size();
        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list1.add(list.get(i).getPath());
        }
        return list1;
    }

    /**
     * Keeps the caller's list itself, so later changes made through this adapter also change the
     * caller's list.
     */
    public void setList(ArrayList<Media> list1) {
        this.list = list1;
        notifyDataSetChanged();
    }

    public void addData(Media media) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(media);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * position must be a current index; an out-of-range value throws from ArrayList.remove.
     */
    public void removeData(int position) {
        if (list != null) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 在后台线程删除所有条目对应的本地文件
     */
    public void deleteAll() {
        // The loop reads the shared list on another thread, so clearing or removing items
        // meanwhile can skip entries or throw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        FileUtils.deleteFile(list.get(i).getPath());
                    }
                }
            }
        }).start();
    }

    public void setL(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_comment_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // The index is stored in the tag and read back on click; after a removal, rows not yet
        // rebound still carry their old index.
        holder.deleteImg.setTag(position);
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                removeData(position);
            }
        });
        // Thumbnail size is one fifth of the width from ResourceUtils.getWidth, e.g. 1080 gives
        // 216 by 216.
        Glide.with(mContext)
                .load(list.get(position).path)
                .dontAnimate()
                .override(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5)
                .into(holder.img);
        // Items whose e equals 3 are treated as video: they show the play icon and open the player
        // instead of the preview.
        if (getList().get(position).mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            holder.playImg.setVisibility(View.VISIBLE);
        } else {
            holder.playImg.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (getList().get(position).mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    //视频
                    Intent intent = new Intent(mContext, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", "");
                    intent.putExtra("URL", getList().get(position).path);
                    intent.putExtra("TITLE", "");
                    mContext.startActivity(intent);
                } else {
                    //图片
                    //跳转至预览界面
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    intent.putExtra("max_select_count", 9);
                    intent.putExtra("index", position);
                    // Passes the whole list so the preview can page from index; the result comes
                    // back to the host Activity with request code 3, and mContext must be an
                    // Activity or the cast throws.
                    intent.putExtra("pre_raw_List", getList());
                    ((Activity) mContext).startActivityForResult(intent, 3);
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when there are no items; entries for which n.a returns null
     * are left out, so the result can be shorter than the list.
     */
    public List<File> getFiles() {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File file = FileUtils.getFileByPath(list.get(i).path);
            if (file != null) {
                files.add(file);
            }
        }
        return files;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView deleteImg, playImg;

        public ItemHolderView(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            deleteImg = (ImageView) itemView.findViewById(R.id.delete_img);
            playImg = (ImageView) itemView.findViewById(R.id.play_img);
        }
    }
}
