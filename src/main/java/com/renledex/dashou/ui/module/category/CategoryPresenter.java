/*
 * Fetches the category list over HTTP and reports it to a CategoryView. getData shows loading,
 * then issues a GET to the category URL. The TypeToken parses the response as a list of
 * CategoryData.
 */
package com.renledex.dashou.ui.module.category;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.ui.module.category.model.CategoryData;

import java.util.List;

public class CategoryPresenter {
    CategoryView mCategoryView;
    public CategoryPresenter(CategoryView view){
        mCategoryView = view;
    }

    /**
     * 获取数据
     */
    void getData(){
        mCategoryView.showLoading();
        DasHttp.get(AppConf.URL_CATEGORY,null,false,new DasHttpCallBack<List<CategoryData>>(new TypeToken<List<CategoryData>>(){}.getType()){

            @Override
            public void doFinish(boolean successed, boolean failure, List<CategoryData> result) {
                mCategoryView.hideLoading();
                // The result is passed on whatever the success flags say, and the view treats null
                // as the empty state.
                mCategoryView.getData(result);
            }
        });
    }

}
