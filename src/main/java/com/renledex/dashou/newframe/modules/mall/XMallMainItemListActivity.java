/*
 * Reads one section passed as the serializable "DATA" extra, uses its title for the toolbar and
 * shows its goods two per row through XMallMainItemAdapter. Nothing is loaded from the network:
 * everything shown comes in the Intent.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;

/**
 * All goods of one mall section ("DATA", from the section's "more" button) in a two-column grid.
 */
public class XMallMainItemListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_mall_main_item_list_activity);
        // The extra must be an XMallMainModel.DataBeanX; the title and goods read below expect it
        // to be present.
        XMallMainModel.DataBeanX bean = (XMallMainModel.DataBeanX) getIntent().getSerializableExtra("DATA");
        initBackToolbar(bean.getTitle());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        XMallMainItemAdapter adapter = new XMallMainItemAdapter(mActivity, bean.getData());
        // The adapter gets the same section title as the toolbar, as its tag title.
        adapter.setTagTitle(bean.getTitle());
        recyclerView.setAdapter(adapter);
    }
}
