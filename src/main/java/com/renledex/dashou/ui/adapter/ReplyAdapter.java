/*
 * Shows the comments of an activity detail as list rows with avatar, name, time, floor number,
 * text, up to three thumbnails and a praise count. setData fills an internal list that the adapter
 * owns and sets whether other users' replies are hidden; getView reads that flag so that a hidden
 * reply shows a fixed notice instead of its text and images. Deleting one's own comment goes
 * through a confirmation dialog and a controller call, then signals the Handler given to the
 * constructor. Praising posts to the server and, on success, raises the local count and rebinds,
 * and tapping a thumbnail opens a picture browser at that image.
 */
package com.renledex.dashou.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.PraiseMaker;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.DownloadScoreModel;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.UserMaker;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class ReplyAdapter extends BaseAdapter {

    /**
     * Owned list that setData clears and appends to. It starts empty and is never replaced.
     */
    private List<HuodongDetail.DataEntity.Comments_infoEntity> beans = new ArrayList<HuodongDetail.DataEntity.Comments_infoEntity>();
    private Activity mAct;
    /**
     * Receives a message with what = 1 after a comment is deleted on the server; the handler's
     * owner decides what to reload.
     */
    private Handler mHandler;
    /**
     * Screen width in pixels, read once at construction and used as the maximum width of the first
     * thumbnail.
     */
    private int width;
    /**
     * When true, replies from anyone other than the logged-in author show a notice instead of
     * their content.
     */
    private boolean isHide = false;

    public ReplyAdapter(Activity act, Handler handler) {
        this.mAct = act;
        this.mHandler = handler;
        DisplayMetrics metrics = new DisplayMetrics();
        mAct.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(DashouApplication.context).inflate(R.layout.reply_list_item, null);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.time_view = (TextView) convertView.findViewById(R.id.time_view);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.number_text = (TextView) convertView.findViewById(R.id.number_text);
            holder.del_lay = (LinearLayout) convertView.findViewById(R.id.del_lay);
            holder.user_icon_imageview = (RoundedImageView) convertView.findViewById(R.id.user_icon_imageview);
            holder.img_view = (ImageView) convertView.findViewById(R.id.img_view);
            holder.img_view1 = (ImageView) convertView.findViewById(R.id.img_view1);
            holder.img_view2 = (ImageView) convertView.findViewById(R.id.img_view2);
            holder.img_lay = (RelativeLayout) convertView.findViewById(R.id.img_lay);
            holder.del_view = (RelativeLayout) convertView.findViewById(R.id.del_view);
            holder.praiseText = (TextView) convertView.findViewById(R.id.praise_text);
            holder.praiseView = convertView.findViewById(R.id.praise_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read after the holder is ready. The listeners below capture it, so a
        // recycled row acts on the comment it shows now.
        final HuodongDetail.DataEntity.Comments_infoEntity bean = beans.get(position);
        holder.content.setText(bean.getAnswer());

        // Floor number followed by the floor character; for example, floor 5 shows as "5楼".
        holder.number_text.setText(bean.getFloor() + "楼");

        // FIT_XY with adjusted view bounds, and the first image is capped at the screen width.
        holder.img_view.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.img_view.setAdjustViewBounds(true);
        holder.img_view.setMaxWidth(width);
        // Falls back to the bundled dark head image when the comment has no avatar URL.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            DasBitmap.getInstance().display(holder.user_icon_imageview, bean.getAvatar());
        } else {
            holder.user_icon_imageview.setImageDrawable(mAct.getResources().getDrawable(R.drawable.user_head_dark));
        }
        holder.user_name.setText(bean.getUname());
        holder.time_view.setText(bean.getCreate_time());
        // Only lists of size 1 to 3 fill images; with more than three, the layout is shown but no
        // image is set. The second and third image views are reset to GONE before the images
        // are filled.
        if (bean.getThumbs() != null && bean.getThumbs().size() > 0) {
            holder.img_lay.setVisibility(View.VISIBLE);
            holder.img_view1.setVisibility(View.GONE);
            holder.img_view2.setVisibility(View.GONE);
            if (bean.getThumbs().size() == 1) {
                holder.img_view.setVisibility(View.VISIBLE);
                DasBitmap.getInstance().display(holder.img_view, bean.getThumbs().get(0), null);
            }
            if (bean.getThumbs().size() == 2) {
                holder.img_view.setVisibility(View.VISIBLE);
                DasBitmap.getInstance().display(holder.img_view, bean.getThumbs().get(0), null);
                holder.img_view1.setVisibility(View.VISIBLE);
                DasBitmap.getInstance().display(holder.img_view1, bean.getThumbs().get(1), null);
            }
            if (bean.getThumbs().size() == 3) {
                holder.img_view.setVisibility(View.VISIBLE);
                DasBitmap.getInstance().display(holder.img_view, bean.getThumbs().get(0), null);
                holder.img_view1.setVisibility(View.VISIBLE);
                DasBitmap.getInstance().display(holder.img_view1, bean.getThumbs().get(1), null);
                holder.img_view2.setVisibility(View.VISIBLE);
                DasBitmap.getInstance().display(holder.img_view2, bean.getThumbs().get(2), null);
            }
        } else {
            holder.img_lay.setVisibility(View.GONE);
        }
        // All three image views get a listener whatever their visibility. The index passed tells
        // the browser which picture to open first.
        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgClick(0, v, bean);
            }
        });
        holder.img_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgClick(1, v, bean);
            }
        });
        holder.img_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgClick(2, v, bean);
            }
        });
        // The delete control is shown only when a user is logged in and the comment's uid, turned
        // to text, equals the current user's office uid. INVISIBLE rather than GONE keeps its
        // space in the row.
        if (UserMaker.isLogin()) {
            if (("" + beans.get(position).getUid()).equals(UserMaker.getCurrentUser().getOfficeUid())) {
                holder.del_lay.setVisibility(View.VISIBLE);
            } else {
                holder.del_lay.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.del_lay.setVisibility(View.INVISIBLE);
        }


        // The Statist annotation names the tracking module and event for this click, and the base
        // class's onClick is invoked before the dialog opens.
        holder.del_lay.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "ACTIVITY_DETAIL_DEL_REPLY", event = "活动-删除我的回复")
            public void onClick(View v) {
                super.onClick(v);
                new ConfirmationDialog(mAct, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        // The delete request carries the comment id, read from the list at the
                        // bound position, and the current user's office uid.
                        HttpParams params = new HttpParams();
                        params.put("cid", beans.get(position).getCid());
                        params.put("uid", UserMaker.getCurrentUser().getOfficeUid());
                        UserController.delUserComment(mAct, params, new IController() {
                            @Override
                            public void onControllerCallback(Object result) {
                                BaseResult baseResult = (BaseResult) result;
                                // Errcode 0 means the server deleted the comment, and only then is
                                // message 1 sent to the handler so its owner can refresh. The
                                // server's message is shown as a toast in every case.
                                if (baseResult.getErrcode() == 0) {
                                    beans.iterator();
                                    Message message = new Message();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                                CommonUtils.showToast(mAct, baseResult.getMsg());
                            }
                        });

                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "确定删除该条评论？").showDialog();
            }
        });
        if (UserMaker.isLogin()) {
            // Second ownership check, this time comparing the uid with the office uid parsed by
            // the Integer(String) constructor, which throws NumberFormatException for non-numeric
            // text. The author always sees del_view, their own text and the first image.
            if (bean.getUid() == new Integer(UserMaker.getCurrentUser().getOfficeUid())) {
                //本人的
                holder.del_view.setVisibility(View.VISIBLE);
                holder.content.setText(bean.getAnswer());
                holder.img_view.setVisibility(View.VISIBLE);
            } else {
                //其他人的
                holder.del_view.setVisibility(View.GONE);
                // When replies are hidden, other users' text is replaced with a notice and their
                // images are hidden. The author always sees their own reply.
                if (isHide) {
                    //关闭了
                    holder.content.setText("回复仅作者可见，活动结束后公开");
                    holder.img_view.setVisibility(View.GONE);
                    holder.img_view1.setVisibility(View.GONE);
                    holder.img_view2.setVisibility(View.GONE);
                } else {
                    //打开的
                    holder.content.setText(bean.getAnswer());
                    holder.img_view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //未登录
            holder.del_view.setVisibility(View.GONE);
            // Logged-out viewers never see del_view and are subject to isHide like any non-author.
            if (isHide) {
                //关闭了
                holder.content.setText("回复仅作者可见，活动结束后公开");
                holder.img_view.setVisibility(View.GONE);
                holder.img_view1.setVisibility(View.GONE);
                holder.img_view2.setVisibility(View.GONE);
            } else {
                //打开的
                holder.content.setText(bean.getAnswer());
                holder.img_view.setVisibility(View.VISIBLE);
            }
        }
        // Prefixing an empty string turns the support count into text, so setText receives a
        // string; a bare int would be read as a string resource id.
        holder.praiseText.setText("" + bean.getSupports());
        holder.praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns at once for a cid that PraiseMaker has already recorded, so each comment
                // is praised at most once as far as PraiseMaker tracks.
                if (PraiseMaker.isHasPraise(bean.getCid())) {
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("cid", bean.getCid());
                // Time is sent in whole seconds; for example, 12345678 ms becomes "12345".
                params.put("time", "" + System.currentTimeMillis() / 1000);
                DasHttp.post(AppConf.URL_PRAISE, params, false, new DasHttpCallBack<DownloadScoreModel>(DownloadScoreModel.class) {

                    @Override
                    public void doFinish(boolean hasData, boolean isFromCache, DownloadScoreModel data) {
                        // Only errcode 1 counts as success here. The cid is stored so later taps
                        // are ignored, the count rises by one, and notifyDataSetChanged redraws
                        // the row with the new number.
                        if (data != null && data.getErrcode() == 1) {
                            PraiseMaker.savePraiseMaker(beans.get(position).getCid());
                            beans.get(position).setSupports(beans.get(position).getSupports() + 1);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Reads the bitmap of the tapped view to tell its orientation: an 800x600 image sets scape to
     * true, 600x800 sets it to false, and a square image sets true. The view's drawable must be a
     * BitmapDrawable. The full pics list, not the thumbs, is passed as an ArrayList along with the
     * tapped index.
     */
    private void imgClick(int position, View v, HuodongDetail.DataEntity.Comments_infoEntity bean) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) v).getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        Intent i = new Intent(mAct, XPicBrowserActivity.class);
        i.putExtra("index", position);
        i.putStringArrayListExtra("picList", (ArrayList<String>) bean.getPics());
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            i.putExtra("scape", true);
        } else {
            i.putExtra("scape", false);
        }
        mAct.startActivity(i);
    }

    /**
     * When clear is true, the owned list is emptied first, and a null or empty beans adds nothing.
     * notifyDataSetChanged is called only when appending, and isHide is stored last.
     */
    public void setData(boolean clear, List<HuodongDetail.DataEntity.Comments_infoEntity> beans, boolean isHide) {
        if (clear && this.beans != null) {
            this.beans.clear();
        }
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
        }
        if (!clear) {
            notifyDataSetChanged();
        }
        this.isHide = isHide;
    }

    /**
     * Child views of one reply row, cached in the row's tag.
     */
    class ViewHolder {
        public TextView content;
        public TextView user_name;
        public TextView time_view;
        public TextView number_text;
        public LinearLayout del_lay;
        public RoundedImageView user_icon_imageview;
        public ImageView img_view;
        public ImageView img_view1;
        public ImageView img_view2;
        public RelativeLayout img_lay;
        public RelativeLayout del_view;
        public TextView praiseText;
        public View praiseView;

    }
}
