/*
 * Shows the points-task screen. onCreate wires click areas for sign-in, inviting friends, joining
 * activities and the points explanation, then shows a spinner while UserController.getTaskInfo
 * fetches task data and fills in the score, sign-in reward, sign-in status and invite reward.
 * Tapping the sign-in area sends a sign-in request through DasHttp and, on success, updates the
 * score and status text in place. isSignin holds the last known sign-in state from either path.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.ResultSignin;
import com.renledex.dashou.ui.entity.TaskInfo;
import com.renledex.dashou.ui.module.activitydetail.HuodongMainActivity;

import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 积分任务
 */
public class MissionActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout signin_lay;
    private TextView score_btn;
    private TextView signin_score;
    private TextView invite_score;
    private TextView score_text;
    private TextView status;
    private CircleProgressBar mProgressBar;
    /**
     * Set from the task list's sign_in status and set to true after a successful sign-in request.
     */
    private boolean isSignin = false;
    private RelativeLayout invite_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
        initBackToolbar("积分任务");

        // Every tap on the sign-in area sends a new request; isSignin is not checked first.
        signin_lay = (RelativeLayout) findViewById(R.id.signin_lay);
        signin_lay.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "签到任务", module = "MISSION_SIGNIN")
            public void onClick(android.view.View v) {
                super.onClick(v);
                signin();
            }
        });
        invite_lay = (RelativeLayout) findViewById(R.id.invite_lay);
        invite_lay.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "邀请好友任务", module = "MISSION_INVITE")
            public void onClick(android.view.View v) {
                super.onClick(v);
                Intent intent = new Intent(MissionActivity.this, InviteActivity.class);
                startActivity(intent);
            }
        });
        // Opens the activity list screen to earn points by taking part in activities.
        RelativeLayout mainDeliver = (RelativeLayout) findViewById(R.id.task_activity_relativelayout);
        mainDeliver.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "参与活动", module = "MISSION_ACTIVITY_INVITE")
            public void onClick(android.view.View v) {
                super.onClick(v);
                Intent intent = new Intent(MissionActivity.this, HuodongMainActivity.class);
                startActivity(intent);
            }
        });
        score_btn = (TextView) findViewById(R.id.score_btn);
        score_btn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "查看积分说明", module = "INTEGRALE_EXPLAIN")
            public void onClick(android.view.View v) {
                super.onClick(v);
                Intent intent = new Intent(MissionActivity.this, IntegralExplainActivity.class);
                startActivity(intent);
            }
        });
        status = (TextView) findViewById(R.id.status_text);
        signin_score = (TextView) findViewById(R.id.signin_score);
        invite_score = (TextView) findViewById(R.id.invite_score);
        score_text = (TextView) findViewById(R.id.score_text);
        mProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // The spinner stays up until the task-info callback runs, which dismisses it first in
        // every branch.
        showCircleProgress();
        UserController.getTaskInfo(this, new IController() {
            @Override
            public void onControllerCallback(Object data) {
                dismissCircleProgress();
                TaskInfo info = (TaskInfo) data;
                if (info != null) {
                    // A non-zero error code shows the server's message; a null result shows a
                    // generic network toast.
                    if (info.getError() == 0) {
                        score_text.setText("当前积分:" + info.getU_score());
                        // getData is used without a null check, so the code expects data to exist
                        // whenever the error code is 0.
                        ArrayList<TaskInfo.Info> everydays = info.getData().getEveryday();
                        if (everydays != null) {
                            for (int i = 0; i < everydays.size(); i++) {
                                // Only the entry keyed "sign_in" is used. Its value becomes the
                                // "+N分" label, and status 1 means already signed in today, while
                                // any other status shows the tap-to-sign-in text.
                                if (everydays.get(i).getKey().equals("sign_in")) {
                                    signin_score.setText("+" + everydays.get(i).getValue() + "分");
                                    if (everydays.get(i).getStatus() == 1) {
                                        status.setText("已签到");
                                        isSignin = true;
                                    } else {
                                        status.setText("点此签到");
                                        isSignin = false;
                                    }

                                }
                            }
                        }
                        // A null special list is skipped; the "invite" entry, if present, sets the
                        // invite reward label.
                        ArrayList<TaskInfo.Info> specials = info.getData().getSpecial();
                        if (specials != null) {
                            for (int i = 0; i < specials.size(); i++) {
                                if (specials.get(i).getKey().equals("invite")) {
                                    invite_score.setText("+" + specials.get(i).getValue() + "分");
                                }
                            }
                        }
                    } else {
                        CommonUtils.showToast(MissionActivity.this, info.getMsg());
                    }
                } else {
                    CommonUtils.showToast(MissionActivity.this, "网络异常，请检查网络情况~");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 签到
     */
    private void signin() {
        showCircleProgress();
        // The params are empty, so no uid is sent here, unlike the sign-in in MainListActivity.
        HttpParams params = new HttpParams();
        DasHttp.get(AppConf.USER_SIGNIN, params, false, new DasHttpCallBack<ResultSignin>(ResultSignin.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, ResultSignin signin) {
                // The spinner is dismissed before any branch, so it never stays up after a reply.
                dismissCircleProgress();
                if (!isSuccess) {
                    CommonUtils.showToast(MissionActivity.this, getResources().getString(R.string.network_error));
                } else {
                    // A transport failure gives the network-error toast. A reply with a non-zero
                    // code, or a null body, gives a failure snackbar.
                    if (signin != null && signin.getError() == 0) {
                        Snackbar.with(DashouApplication.context)
                                .text("签到成功")
                                .show(MissionActivity.this);
                        // On success, the data field is shown as the new point total and the
                        // status switches to signed-in without refetching task info.
                        score_text.setText("当前积分： " + signin.getData());
                        status.setText("已签到");
                        isSignin = true;
                    } else {
                        Snackbar.with(DashouApplication.context)
                                .text("抱歉签到失败," + (signin != null ? signin.getMsg() : "错误代码:0000001"))
                                .show(MissionActivity.this);
                    }
                }
            }
        });
    }
}
