/*
 * Fetches the start-picture configuration and caches it for the next launch. On status 1 the model
 * is serialized to the loading data path, and each listed picture with a non-empty address is
 * downloaded and written as startPic.png plus its index, the names LoadingActivity later decodes.
 * Any other status, or a null model, resets the start_times counter and deletes the saved model
 * file, while a failed request changes nothing. The view passed to the constructor is attached at
 * once, and the work runs through addSubscriptionBackgroud with one blocking Picasso load per
 * picture.
 */
package com.renledex.dashou.ui.module.loading;

import android.content.Context;
import android.graphics.Bitmap;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LoadingPresenter extends BasePresenter<LoadingView> {

    public LoadingPresenter(LoadingView mLoadingView) {
        attachView(mLoadingView);
    }

    public void getLoadingPicData(final Context mContext) {
        addSubscriptionBackgroud(apiStores.getLoadingPicData(),
                new SubscriberCallBack<>(new ApiCallback<LoadingModel>() {
                    @Override
                    public void onSuccess(LoadingModel model) {
                        if (model != null) {
                            if (model.getErr_code() == 1) {
                                FileUtil.serialize2Local(model, AppConf.getLoadingDataDirs(DashouApplication.context));
                                // The loop index i becomes the file suffix, so picture i on disk
                                // matches list entry i, which LoadingActivity selects with
                                // picIndex.
                                final int size = model.getData().getList().size();
                                for(int i = 0 ; i < size ; i++){
                                    LoadingModel.DataEntity.ListEntity mListEntity = model.getData().getList().get(i);
                                    // Entries with a null or empty pic are skipped, leaving any
                                    // file already stored under that index in place.
                                    if (mListEntity.getPic() != null && !mListEntity.getPic().isEmpty()) {
                                        try {
                                            // Picasso's get() loads synchronously and throws
                                            // IOException on failure; the exception is caught
                                            // below and the loop moves on to the next entry.
                                            Bitmap bitmap = Picasso.with(mContext).load(mListEntity.getPic()).get();
                                            if (bitmap != null) {
                                                File file = new File(DashouApplication.getStartPicSaveDir());
                                                try {
                                                    if (!file.exists()) { // 判断是否存在文件
                                                        // mkdirs also creates any missing parent
                                                        // directories.
                                                        file.mkdirs();
                                                    }
                                                    // 在指定路径创建文件
                                                    String picName = DashouApplication.getStartPicSaveDir() + "startPic.png" + i;
                                                    File picFile = new File(picName);
                                                    // createNewFile does nothing when the file already
                                                    // exists, and FileOutputStream then overwrites its
                                                    // contents.
                                                    picFile.createNewFile();
                                                    FileOutputStream out = new FileOutputStream(picFile);
                                                    // 100 is the highest compression quality value.
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                    out.close();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Resetting the counter restarts the rotation at entry 0 once a
                                // new picture list arrives.
                                SPUtils.setIntPreference(mContext, "dashou_default", "start_times", 0);
                                File dataFile = new File(AppConf.getLoadingDataDirs(DashouApplication.context));
                                if (dataFile.exists()){
                                    dataFile.delete();
                                }
                            }
                        } else {
                            SPUtils.setIntPreference(mContext, "dashou_default", "start_times", 0);
                            File dataFile = new File(AppConf.getLoadingDataDirs(DashouApplication.context));
                            if (dataFile.exists()){
                                dataFile.delete();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves the cached model, the pictures and the counter
                    // untouched.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
    }
}
