/*
 * Reports menu-item clicks to Umeng, keeping module and event taken from setModule or, while
 * module is empty, from @Statist on the runtime class's public onMenuItemClick(MenuItem).
 * Overrides are tracked only by calling super.onMenuItemClick, whose boolean they can pass on.
 */
package com.renledex.dashou.base.util.statist;

import android.text.TextUtils;
import android.view.MenuItem;

import com.renledex.dashou.base.DashouApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class OnMenuItemClickWithStatist extends BaseStatist
    implements MenuItem.OnMenuItemClickListener {

    private String TAG;

    public OnMenuItemClickWithStatist(){
        TAG = this.getClass().getSimpleName();
    }

    private String module;
    private String event;

    @Override public boolean onMenuItemClick(MenuItem item) {
        if (TextUtils.isEmpty(module)) {
            try {
                // A @Statist with an empty module leaves the field empty, so this lookup then
                // repeats on every click.
                Statist statist =
                    this.getClass().getMethod("onMenuItemClick", MenuItem.class)
                        .getAnnotation(Statist.class);
                module = statist.module();
                event = statist.event();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // On a failed lookup the click is reported as not handled and no event is sent.
                return false;
            }
        }
        MobclickAgent.onEvent(DashouApplication.context, module, event);
        return true;
    }

    public void setModule(String module, String event) {
        this.module = module;
        this.event = event;
    }
}
