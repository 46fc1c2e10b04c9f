/*
 * Reports each click to Umeng with MobclickAgent.onEvent, sending module as the event id and event
 * as its label. Both strings come from setModule or, while module is empty, from the @Statist
 * annotation on the runtime class's public onClick(View). A subclass that overrides onClick is
 * tracked only if its override calls super.onClick.
 */
package com.renledex.dashou.base.util.statist;

import android.text.TextUtils;
import android.view.View;

import com.renledex.dashou.base.DashouApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class OnClickWithStatist extends BaseStatist implements View.OnClickListener {

    private String TAG;

    public OnClickWithStatist(){
        TAG = this.getClass().getSimpleName();
    }

    private String module;
    private String event;

    @Override public void onClick(View v) {
        if (TextUtils.isEmpty(module)) {
            // Read module/event from the @Statist annotation on the subclass override
            try {
                Statist statist =
                    this.getClass().getMethod("onClick", View.class).getAnnotation(Statist.class);
                // The found method must carry @Statist, because getAnnotation returns null
                // otherwise and reading module from null throws.
                module = statist.module();
                event = statist.event();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        MobclickAgent.onEvent(DashouApplication.context, module, event);
    }

    /**
     * A non-empty module set here skips the annotation lookup on every later click, while an empty
     * one is overwritten by that lookup.
     */
    public void setModule(String module, String event) {
        this.module = module;
        this.event = event;
    }
}
