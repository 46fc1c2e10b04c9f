/*
 * Loads the earn-points data through XUserEarnScorePresenter each time the screen resumes and
 * rebuilds the list from it. The score goes into a text view, and the everyday tasks, then the
 * special ones, become rows of the inner TaskAdapter. Tapping a row not yet done goes through
 * doTask, which picks the screen to open by the task's key. The empty view serves both as the
 * retry button and as the error display: it is shown on a failed reply or request and hidden on
 * success. onCreate starts no load because onResume always follows it.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.booking.XMyInviteActivity;
import com.renledex.dashou.newframe.modules.models.XEarnScoreModel;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;
import com.renledex.dashou.ui.entity.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚玉米币: the user's points and the daily and one-off tasks that earn them; a task not done yet
 * opens the screen where it is done (share, invite, bind phone).
 */
public class XUserEarnScoreActivity extends MvpActivity<XUserEarnScorePresenter> implements XUserEarnScoreView {

    private TextView scoreText;
    private RecyclerView recyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_user_earn_score_activity);
        initBackToolbar("赚玉米币");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        scoreText = (TextView) findViewById(R.id.score_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        // Retry runs the same request as onResume.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mvpPresenter.getEarnScoreData();
            }
        });
    }

    /**
     * Reloaded on each return, so a task done meanwhile shows as done.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        mvpPresenter.getEarnScoreData();
    }

    @Override
    protected XUserEarnScorePresenter createPresenter() {
        return new XUserEarnScorePresenter(this);
    }

    @Override
    public void getEarnScoreData(XEarnScoreModel model) {
        // Success needs error 0 and a data object; the score is read from the model itself, not
        // from data.
        if (model != null && model.getError() == 0 && model.getData() != null) {
            scoreText.setText("当前玉米币：" + model.getU_score());
            // Everyday tasks come first, then special ones. For example, two daily and one special
            // task give rows 0 and 1 daily and row 2 special. A null group is skipped.
            List<TaskInfo.Info> tasks = new ArrayList<>();
            if (model.getData().getEveryday() != null) {
                tasks.addAll(model.getData().getEveryday());
            }
            if (model.getData().getSpecial() != null) {
                tasks.addAll(model.getData().getSpecial());
            }
            // A new adapter is set on each reply, so the rows always show the latest statuses.
            recyclerView.setAdapter(new TaskAdapter(tasks));
            comNoResultsView.setVisibility(View.GONE);
        } else {
            if (model != null) {
                toastShow(model.getMsg());
            }
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the screen of a task by its key; keys without one (sign_in is done on the user
     * centre) do nothing.
     */
    private void doTask(TaskInfo.Info task) {
        // The constant is on the left, so a null key falls through with no action. For share, the
        // row's displayed value is passed under SCORE_KEY.
        if ("share".equals(task.getKey())) {
            Intent intent = new Intent(mActivity, XShareSubActivity.class);
            intent.putExtra(XShareSubActivity.SCORE_KEY, task.getValue());
            startActivity(intent);
        } else if ("invite".equals(task.getKey())) {
            startActivity(new Intent(mActivity, XMyInviteActivity.class));
        } else if ("bind_mobile".equals(task.getKey())) {
            Intent intent = new Intent(mActivity, XRegisterActivity.class);
            // Opens the register screen in its bind-phone mode.
            intent.putExtra(XRegisterActivity.TYPE_KEY, XRegisterActivity.TYPE_BIND_PHONE);
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        // Only the spinner is hidden; this screen has no pull-refresh to end.
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        // Unlike the mall page, a failure here always shows the empty view, even when a list was
        // already loaded.
        toastShow(msg);
        comNoResultsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataFail(int msg) {
    }

    /**
     * One row per task: its text and whether it is done (status 1).
     */
    class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemViewHolder> {
        /**
         * The combined list built in getEarnScoreData; it is never null when passed from there.
         */
        List<TaskInfo.Info> list;

        TaskAdapter(List<TaskInfo.Info> list) {
            this.list = list;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.x_user_earn_score_itemview, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // final so the listener can capture it. Each bind sets a new listener, so a recycled
            // row acts on its current task.
            final TaskInfo.Info task = list.get(position);
            holder.titleText.setText(task.getValue());
            // Only status 1 counts as done; any other value, 0 included, shows the row as to do
            // and makes it clickable.
            holder.statusText.setText(task.getStatus() == 1 ? "已完成" : "去完成");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (task.getStatus() != 1) {
                        doTask(task);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView statusText;

            ItemViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.title_text);
                statusText = (TextView) itemView.findViewById(R.id.status_text);
            }
        }
    }
}
