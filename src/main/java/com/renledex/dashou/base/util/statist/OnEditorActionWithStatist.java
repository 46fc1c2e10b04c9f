/*
 * Reports editor actions to Umeng the same way. Module and event come from setModule or, while
 * module is empty, from @Statist on the runtime class's public onEditorAction(TextView, int,
 * KeyEvent), and are then kept in the fields. A subclass override is tracked only when it calls
 * super.onEditorAction.
 */
package com.renledex.dashou.base.util.statist;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renledex.dashou.base.DashouApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class OnEditorActionWithStatist extends BaseStatist
    implements TextView.OnEditorActionListener {

    private String TAG;

    public OnEditorActionWithStatist(){
        TAG = this.getClass().getSimpleName();
    }

    private String module;
    private String event;

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if(TextUtils.isEmpty(module)){
            try {
                Statist statist =
                    this.getClass().getMethod("onEditorAction",
                            TextView.class, int.class, KeyEvent.class)
                    .getAnnotation(Statist.class);
                module = statist.module();
                event = statist.event();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // A failed lookup returns false and sends nothing, so the action counts as not
                // handled.
                return false;
            }
        }
        MobclickAgent.onEvent(DashouApplication.context,module,event);
        // Reaching here always returns true, which Android reads as the action being consumed.
        return true;
    }

    public void setModule(String module,String event){
        this.module = module;
        this.event = event;
    }
}
