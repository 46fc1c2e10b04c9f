/*
 * Shows a vertical list of categories loaded through CategoryPresenter. onCreate builds the views
 * first, then creates the presenter with an anonymous CategoryView and requests data. A non-null
 * result installs a fresh adapter and hides the empty view. A null result shows the empty view,
 * and tapping that view asks the presenter for data again. Loading state toggles
 * mCircleProgressBar, and failure messages appear as toasts.
 */
package com.renledex.dashou.ui.module.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v7.widget.DividerItemDecoration;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.module.category.model.CategoryData;

import java.util.List;

public class CategoryActivity extends BaseActivity {
    private CategoryActivity activity;
    private RecyclerView mRecyclerView;
    private CategoryAdapter mCategoryAdapter;
    private ComNoRestultView comNoResultsView;
    private CategoryPresenter mCategoryPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        activity = this;
        // prepareView must run before setPresenter, because getData is requested at once and its
        // callbacks use mRecyclerView and comNoResultsView.
        prepareView();
        setPresenter();
    }

    private void setPresenter() {

        mCategoryPresenter = new CategoryPresenter(new CategoryView() {
            @Override
            public void getData(List<CategoryData> categoryDataList) {
                // Each load builds a new adapter over the returned list instead of updating the
                // old one. A non-null but empty list still hides the empty view and shows no rows.
                if(categoryDataList != null){
                    mCategoryAdapter = new CategoryAdapter(activity,categoryDataList);
                    mRecyclerView.setAdapter(mCategoryAdapter);
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String errorMsg) {
                CommonUtils.showToast(activity, errorMsg);
            }

            @Override
            public void getDataFail(int errorResId) {
                CommonUtils.showToast(activity, errorResId);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });

        mCategoryPresenter.getData();
    }

    private void prepareView() {
        initBackToolbar("分类");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 1 = vertical list divider
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry on tap. mCategoryPresenter is already assigned by the time a tap can
                // arrive, since setPresenter finishes inside onCreate.
                mCategoryPresenter.getData();
            }
        });
    }

}
