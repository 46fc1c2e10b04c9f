/*
 * Sends one Umeng event per list-item click, reading module and event from setModule or, while
 * module is empty, from @Statist on the runtime class's public onItemClick(AdapterView, View, int,
 * long). Unlike the other listeners it extends no base class. When a subclass overrides
 * onItemClick, it is tracked only through super.onItemClick.
 */
package com.renledex.dashou.base.util.statist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.dashou.base.DashouApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class OnItemClickWithStatist
    implements AdapterView.OnItemClickListener {

    private String module;
    private String event;

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(TextUtils.isEmpty(module)) {
            try {
                Statist statist =
                    this.getClass()
                        .getMethod("onItemClick"
                            , AdapterView.class, View.class, int.class, long.class)
                        .getAnnotation(Statist.class);
                module = statist.module();
                event = statist.event();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Also reached after a failed lookup, and then it uses whatever module and event the
        // fields already hold.
        MobclickAgent.onEvent(DashouApplication.context,module,event);
    }

    public void setModule(String module,String event){
        this.module = module;
        this.event = event;
    }
}
