/*
 * Shows a calendar of work plans by day, week or month, marks which periods have plans, and offers
 * a button to view or write the plan for the selected date. WorkPlanMgrModel is created with this
 * activity as its view and reports back through setMyCalendar, setWorkPlan and errorShow. A
 * segment change, a month change or any resume after the first triggers findWorkPlan. setWorkPlan
 * then marks the calendar and recomputes the button, as onDayChange does. The button's tag carries
 * the chosen mode to onClick, which opens WorkPlanEditActivity with matching extras.
 */
package com.jalmetec.mycommunity.ui.activity.workplanmagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.WorkPlan.IWorkPlanMrgView;
import com.jalmetec.mycommunity.model.WorkPlan.WorkPlanMgrModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.MyCalendarView;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.ui.widget.segmented.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 工作计划管理
 */
public class WorkPlanMgrActivity extends BaseActivity implements MyCalendarView.DateChange, IWorkPlanMrgView {

    @Bind(R.id.workplantime)
    TextView workplantime;
    @Bind(R.id.mycalendar)
    MyCalendarView mycalendar;
    @Bind(R.id.worktypechoice)
    SegmentedGroup worktypechoice;
    @Bind(R.id.workplanstatus)
    TextView workplanstatus;
    @Bind(R.id.workplanbutton)
    Button workplanbutton;

    private WorkPlanMgrModel workPlanMgrModel;
    private ProgressDialog progressDialog;

    /**
     * Makes only the first onResume skip findWorkPlan. Later resumes, such as after returning from
     * the edit screen, reload the plans.
     */
    private boolean isFirstOpen;

    /**
     * Button tags read back by onClick as the literals 1, 2 and 3. 1 means a past period with a
     * plan (view only), 2 a current or later period with a plan (edit with id), and 3 a current or
     * later period with no plan (write new).
     */
    private final int BUTTON_1 = 1;
    private final int BUTTON_2 = 2;
    private final int BUTTON_3 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_plan);
        ButterKnife.bind(this);
        setTitle(R.string.work_plan_title);
        workPlanMgrModel = new WorkPlanMgrModel(this);
        workPlanMgrModel.init();
        isFirstOpen = true;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getResources().getString(R.string.visiting_title) + "Mgr");
        MobclickAgent.onResume(this);
        if (!isFirstOpen) {
            workPlanMgrModel.findWorkPlan(mycalendar.getMyCalendar(), mycalendar.getPlanType());
        } else {
            isFirstOpen = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getResources().getString(R.string.visiting_title) + "Mgr");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialog before the window goes away.
        closeProgressBar();
        super.onDestroy();
    }

    private void initView() {
        // Calendar.MONTH counts from 0, hence +1; month 0 shows as 1月.
        String time = mycalendar.getMyCalendar().get(Calendar.YEAR) + "年" +
                (mycalendar.getMyCalendar().get(Calendar.MONTH) + 1) + "月";
        workplantime.setText(time);
        // The day segment is checked before the listener is attached, so this initial check does
        // not start a fetch.
        worktypechoice.setChecked(R.id.workplanday);
        worktypechoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked segment to the plan type used throughout: 0 day, 1 week, 2
                // month.
                int planType = 0;
                switch (i) {
                    case R.id.workplanday:
                        planType = 0;
                        break;
                    case R.id.workplanweek:
                        planType = 1;
                        break;
                    case R.id.workplanmonth:
                        planType = 2;
                        break;
                }
                mycalendar.setPlanType(planType);
                showProgressBar();
                workPlanMgrModel.findWorkPlan(mycalendar.getMyCalendar(), planType);
            }
        });
        mycalendar.setDateChange(this);
        mycalendar.setPlanType(0);
        // The button stays hidden and the status text shown until the first setWorkPlan result
        // runs setWorkPlanButton. The dialog shown next is closed by setWorkPlan or errorShow.
        workplanbutton.setVisibility(View.GONE);
        workplanstatus.setVisibility(View.VISIBLE);
        showProgressBar();
    }

    @Override
    public void onDayChange() {
        setWorkPlanButton(mycalendar.getMyCalendar(),mycalendar.getPlanType());
    }

    @Override
    public void onMonthChange() {
        // A month change updates the header and reloads the plans for the new month with the
        // current plan type.
        Calendar c = mycalendar.getMyCalendar();
        String time = c.get(Calendar.YEAR) + "年" +
                (c.get(Calendar.MONTH) + 1) + "月";
        workplantime.setText(time);
        showProgressBar();
        workPlanMgrModel.findWorkPlan(c, mycalendar.getPlanType());
    }

    private void setWorkPlanButton(Calendar c, int type) {
        // Runs first, so getCurrentLog, getCurrentId and getCurrentImages below and in onClick
        // describe the selected date.
        workPlanMgrModel.setWorkLogAndId(c, type);
        // overtime means the selected period lies before the server's date. Year is compared
        // first, then month in the same year, then the day (type 0) or WEEK_OF_MONTH (type 1) in
        // the same month; months compare only year and month. For example, day 5 against server
        // day 12 in the same month is overtime, while the same day is not.
        Boolean overtime = false;
        if (type == 0) {
            if (c.get(Calendar.YEAR) < workPlanMgrModel.getServCalendar().get(Calendar.YEAR)) {
                overtime = true;
            } else if (c.get(Calendar.MONTH) < workPlanMgrModel.getServCalendar().get(Calendar.MONTH) &&
                    c.get(Calendar.YEAR) == workPlanMgrModel.getServCalendar().get(Calendar.YEAR)) {
                overtime = true;
            } else if (c.get(Calendar.DAY_OF_MONTH) < workPlanMgrModel.getServCalendar().get(Calendar.DAY_OF_MONTH) &&
                    c.get(Calendar.YEAR) == workPlanMgrModel.getServCalendar().get(Calendar.YEAR) &&
                    c.get(Calendar.MONTH) == workPlanMgrModel.getServCalendar().get(Calendar.MONTH)) {
                overtime = true;
            }
        } else if (type == 1) {
            if (c.get(Calendar.YEAR) < workPlanMgrModel.getServCalendar().get(Calendar.YEAR)) {
                overtime = true;
            } else if (c.get(Calendar.MONTH) < workPlanMgrModel.getServCalendar().get(Calendar.MONTH) &&
                    c.get(Calendar.YEAR) == workPlanMgrModel.getServCalendar().get(Calendar.YEAR)) {
                overtime = true;
            } else if (c.get(Calendar.WEEK_OF_MONTH) < workPlanMgrModel.getServCalendar().get(Calendar.WEEK_OF_MONTH) &&
                    c.get(Calendar.YEAR) == workPlanMgrModel.getServCalendar().get(Calendar.YEAR) &&
                    c.get(Calendar.MONTH) == workPlanMgrModel.getServCalendar().get(Calendar.MONTH)) {
                overtime = true;
            }
        } else if (type == 2) {
            if (c.get(Calendar.YEAR) < workPlanMgrModel.getServCalendar().get(Calendar.YEAR)) {
                overtime = true;
            } else if (c.get(Calendar.MONTH) < workPlanMgrModel.getServCalendar().get(Calendar.MONTH) &&
                    c.get(Calendar.YEAR) == workPlanMgrModel.getServCalendar().get(Calendar.YEAR)) {
                overtime = true;
            }
        }
        // With a plan, the button reads "查看计划" and its tag picks view-only or editable. Without a
        // plan, a past period shows only the status text and a current or later one offers "写计划".
        if (workPlanMgrModel.getCurrentLog() != null) {
            workplanstatus.setVisibility(View.GONE);
            workplanbutton.setVisibility(View.VISIBLE);
            workplanbutton.setText("查看计划");
            if (overtime) {
                workplanbutton.setTag(BUTTON_1);
            } else {
                workplanbutton.setTag(BUTTON_2);
            }
        } else {
            if (overtime) {
                workplanbutton.setVisibility(View.GONE);
                workplanstatus.setVisibility(View.VISIBLE);
            } else {
                workplanstatus.setVisibility(View.GONE);
                workplanbutton.setVisibility(View.VISIBLE);
                workplanbutton.setText("写计划");
                workplanbutton.setTag(BUTTON_3);
            }
        }
    }

    @Override
    public void setWorkPlan(List<Integer> logs, int type) {
        closeProgressBar();
        // Days and weeks pass the list to the calendar. Months only need to know whether any plan
        // exists, so null or an empty list means none.
        if (type == 0) {
            mycalendar.setDayHasPlan(logs);
        } else if (type == 1) {
            mycalendar.setWeekHasPlan(logs);
        } else if (type == 2) {
            if (logs != null && logs.size() > 0) {
                mycalendar.setMonthHasPlan(true);
            } else {
                mycalendar.setMonthHasPlan(false);
            }
        }
        // The button is recomputed because the new results may change whether the selected period
        // has a plan.
        setWorkPlanButton(mycalendar.getMyCalendar(), mycalendar.getPlanType());
    }

    @Override
    public void setMyCalendar(int year, int month, int day) {
        // Lets the model set the calendar's date, for example from the server.
        mycalendar.setLocalDate(year, month, day);
    }

    @Override
    public void errorShow() {
        // On a failed request only the dialog is closed; the calendar and button keep their
        // previous state.
        closeProgressBar();
    }

    /**
     * 显示进度条
     */
    private void showProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, null);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    private void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @OnClick(R.id.workplanbutton)
    public void onClick() {
        // The date is sent as yyyy-MM-dd together with the current plan type.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(mycalendar.getMyCalendar().getTime());
        Intent intentSkip = new Intent();
        intentSkip.setClass(this, WorkPlanEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("type", mycalendar.getPlanType());
        // Tag 3 puts no "detail", so the edit screen sees null and opens in new mode. Tag 1 puts
        // no id and sets isEdit false, which gives read-only mode.
        switch ((Integer) workplanbutton.getTag()) {
            case 1:
                bundle.putString("detail", workPlanMgrModel.getCurrentLog());
                bundle.putStringArray("images", workPlanMgrModel.getCurrentImages());
                bundle.putBoolean("isEdit", false);
                break;
            case 2:
                bundle.putString("detail", workPlanMgrModel.getCurrentLog());
                bundle.putInt("id", workPlanMgrModel.getCurrentId());
                bundle.putStringArray("images", workPlanMgrModel.getCurrentImages());
                bundle.putBoolean("isEdit", true);
                break;
            case 3:
                break;
        }
        intentSkip.putExtras(bundle);
        startActivity(intentSkip);
    }
}
