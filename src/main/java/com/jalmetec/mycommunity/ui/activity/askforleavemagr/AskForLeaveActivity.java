/*
 * Leave request form that validates the user's input and submits it. The begin and end rows open
 * date-time pickers that are created on first tap. Each picker writes the chosen time into its
 * TextView as text and stores the exact Date as that view's tag, and checkValue reads those tags.
 * The approver row opens the approver selector for a result that fills in approverUserId and the
 * displayed name. Commit runs checkValue, shows the loading overlay and passes the built
 * AskLeaveInfo to AskForLeaveModle. The onCommitSucc and onCommitFail callbacks hide the overlay,
 * and a success also clears the form.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.AskForLeave.IAskForLeaveView;
import com.jalmetec.mycommunity.model.AskForLeave.AskForLeaveModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.PickerView.DateTimePickerPopupWindow;
import com.jalmetec.mycommunity.ui.widget.segmented.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AskForLeaveActivity extends BaseActivity implements IAskForLeaveView{

    @Bind(R.id.segmentedGroup)
    SegmentedGroup segmentedGroup;
    @Bind(R.id.contentEdit)
    EditText contentEdit;
    @Bind(R.id.beginTimeText)
    TextView beginTimeText;
    @Bind(R.id.endTimeText)
    TextView endTimeText;
    @Bind(R.id.approverText)
    TextView approverText;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    /**
     * Each picker is created once and reused, so its year range is fixed when it is first opened.
     */
    DateTimePickerPopupWindow beginTimePickerPopup;
    DateTimePickerPopupWindow endTimePickerPopup;

    /**
     * Set only by a successful approver selection and cleared after a successful commit;
     * checkValue refuses to build a request while it is null or empty.
     */
    String approverUserId;

    /**
     * Request code used to match the approver selector's result in onActivityResult.
     */
    private static final int APPROVER_SELECT_ACTIVITY_RESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave);

        ButterKnife.bind(this);

        setTitle(R.string.ask_for_leave_title);
        setFuncBtn(true, getString(R.string.ask_for_leave_record_title));

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPageStart and onPageEnd get the same string, so the tracked page start and end pair
        // up.
        MobclickAgent.onPageStart(getResources().getString(R.string.ask_for_leave_title)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getResources().getString(R.string.ask_for_leave_title));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or any other request code leaves the previously chosen approver in
        // place. The extra keys "userId" and "employeeName" must match the ones the selector puts
        // into its result.
        if(requestCode == APPROVER_SELECT_ACTIVITY_RESULT && resultCode == RESULT_OK) {
            if (data != null) {
                approverUserId = data.getStringExtra("userId");
                approverText.setText(data.getStringExtra("employeeName"));
            }
        }
    }

    private void initView() {
        // Preselects normal leave; checkValue also falls back to normal leave for an unknown
        // segment id.
        segmentedGroup.setChecked(R.id.askForLeave);
    }

    @OnClick({R.id.beginTimeLayout, R.id.endTimeLayout, R.id.approverLayout, R.id.commitBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beginTimeLayout:
                // The begin picker's years run from this year to next year, except during the
                // first 14 days of January. Then they start at last year, because
                // isBeginDateInTwoWeek accepts a begin up to 14 days in the past. Example: on
                // January 10 of year Y the range is Y-1 to Y+1; on January 15 it is Y to Y+1.
                if (beginTimePickerPopup == null) {
                    Calendar myCalendar = Calendar.getInstance();
                    int beginYear = myCalendar.get(Calendar.YEAR);
                    if(myCalendar.get(Calendar.MONTH) == Calendar.JANUARY) {
                        if(myCalendar.get(Calendar.DATE) < 15) {
                            beginYear -= 1;
                        }
                    }
                    beginTimePickerPopup = new DateTimePickerPopupWindow(this, DateTimePickerPopupWindow.Type.ALL, beginYear,
                            myCalendar.get(Calendar.YEAR) + 1);
                    beginTimePickerPopup.setCyclic(false);
                    beginTimePickerPopup.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                        @Override
                        public void onFinished(Date date) {
                            // The text is for display only; the Date tag set next is what
                            // validation and submission use.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            beginTimeText.setText(sDateFormat.format(date));
                            beginTimeText.setTag(date);
                        }
                    });
                }
                // When reopened, the picker starts at the previously chosen time, or at the
                // current time if none is set.
                if (!beginTimePickerPopup.isShowing()) {
                    Date beginDate = (Date) beginTimeText.getTag();
                    if(beginDate == null) {
                        beginDate = new Date();
                    }
                    beginTimePickerPopup.setTime(beginDate);
                    beginTimePickerPopup.show(this);
                }
                break;
            case R.id.endTimeLayout:
                if (endTimePickerPopup == null) {
                    Calendar myCalendar = Calendar.getInstance();
                    // The end picker allows two years on either side of the current year,
                    // independent of the begin picker's range.
                    endTimePickerPopup = new DateTimePickerPopupWindow(this, DateTimePickerPopupWindow.Type.ALL, myCalendar.get(Calendar.YEAR) - 2,
                            myCalendar.get(Calendar.YEAR) + 2);
                    endTimePickerPopup.setCyclic(false);
                    endTimePickerPopup.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                        @Override
                        public void onFinished(Date date) {
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            endTimeText.setText(sDateFormat.format(date));
                            endTimeText.setTag(date);
                        }
                    });
                }
                if (!endTimePickerPopup.isShowing()) {
                    Date endDate = (Date) endTimeText.getTag();
                    if(endDate == null) {
                        endDate = new Date();
                    }
                    endTimePickerPopup.setTime(endDate);
                    endTimePickerPopup.show(this);
                }
                break;
            case R.id.approverLayout:
                Intent intent = new Intent(this, AskForLeaveApproverSelectActivity.class);
                // With false the selector runs in its normal mode and returns as soon as a row is
                // tapped.
                intent.putExtra("isTransferApproval", false);
                startActivityForResult(intent, APPROVER_SELECT_ACTIVITY_RESULT);
                break;
            case R.id.commitBtn:
                commit();
                break;
        }
    }

    @Override
    protected void onFuncBtnClick() {
        // The title bar function button, enabled in onCreate, opens the leave record list.
        startActivity(new Intent(this, AskForLeaveRecordActivity.class));
    }

    private void commit() {
        // A null result means validation failed and checkValue has already shown the reason.
        final AskLeaveInfo leaveInfo = checkValue();

        if(leaveInfo != null) {
            loadWaiting.setVisibility(View.VISIBLE);
            // A new model is created per submission, with this activity as the view that receives
            // the commit callbacks.
            final AskForLeaveModle askForLeaveModle = new AskForLeaveModle(this);
            askForLeaveModle.requestCommitLeave(leaveInfo);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: content 1 to 400
     * characters, begin set, begin within the two-week window, end set, begin strictly before end,
     * approver chosen. It returns null on any failure, otherwise a filled request.
     */
    private AskLeaveInfo checkValue() {
        AskLeaveInfo askLeaveInfo = null;
        String content = contentEdit.getText().toString();
        if(!content.isEmpty() && content.length() <= 400) {
            Date beginDate = (Date) beginTimeText.getTag();
            Date endDate = (Date) endTimeText.getTag();
            if(beginDate == null) {
                Toast.makeText(this,
                        getString(R.string.ask_for_leave_begintime_illegal), Toast.LENGTH_SHORT).show();
            }
            else if(!isBeginDateInTwoWeek(beginDate)) {
                Toast.makeText(this,
                        getString(R.string.ask_for_leave_begin_beyord_two_weeks), Toast.LENGTH_SHORT).show();
            }
            else if(endDate == null) {
                Toast.makeText(this,
                        getString(R.string.ask_for_leave_endtime_illegal), Toast.LENGTH_SHORT).show();
            }
            else if(beginDate.compareTo(endDate) >= 0) {
                Toast.makeText(this,
                        getString(R.string.ask_for_leave_begintime_bigthan_endtime), Toast.LENGTH_SHORT).show();
            }
            else if(approverUserId == null || approverUserId.isEmpty()) {
                Toast.makeText(this,
                        getString(R.string.ask_for_leave_please_select_approver_tips), Toast.LENGTH_SHORT).show();
            }
            else {
                askLeaveInfo = new AskLeaveInfo();
                // Maps the checked segment button id to the leave type code sent with the request.
                switch (segmentedGroup.getChecked()) {
                    case R.id.askForLeave:
                        askLeaveInfo.setLeaveType(AskLeaveInfo.LeaveType.LEAVE_NORMAL.toInt());
                        break;
                    case R.id.compensationLeave:
                        askLeaveInfo.setLeaveType(AskLeaveInfo.LeaveType.COMPENSATION_LEAVE.toInt());
                        break;
                    case R.id.workOvertime:
                        askLeaveInfo.setLeaveType(AskLeaveInfo.LeaveType.WORK_OVERTIME.toInt());
                        break;
                    default:
                        askLeaveInfo.setLeaveType(AskLeaveInfo.LeaveType.LEAVE_NORMAL.toInt());
                        break;

                }
                askLeaveInfo.setLeaveContent(content);
                // Start and end are sent as epoch milliseconds taken from the picker Dates, not
                // parsed from the displayed text.
                askLeaveInfo.setLeaveStart(beginDate.getTime());
                askLeaveInfo.setLeaveEnd(endDate.getTime());
                // Every new request is submitted with the waiting-for-approval status.
                askLeaveInfo.setLeaveStatus(AskLeaveInfo.LeaveState.LEAVE_WAITPASS.toInt());
                askLeaveInfo.setApprovalUser(approverUserId);
            }
        }
        else {
            Toast.makeText(this,
                    getString(R.string.ask_for_leave_content_limit_tips), Toast.LENGTH_SHORT).show();
        }
        return askLeaveInfo;
    }

    @Override
    public void onCommitFail(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        // The form is left filled in so the user can retry without re-entering anything.
        loadWaiting.setVisibility(View.GONE);
    }

    @Override
    public void onCommitSucc(String tips) {
        loadWaiting.setVisibility(View.GONE);
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        contentEdit.setText("");
        beginTimeText.setText("");
        endTimeText.setText("");
        // Clearing the tags makes the next picker open at the current time and forces both times
        // to be chosen again. The segmented leave type is not reset.
        beginTimeText.setTag(null);
        endTimeText.setTag(null);
        approverText.setText("");
        approverUserId = null;
    }

    /**
     * 开始时间是否在两周以内
     * @param beginDate
     * @return
     */
    private boolean isBeginDateInTwoWeek(Date beginDate) {
        // Returns true when the begin day plus 14 days is not earlier than today, so any future
        // begin passes and a past begin passes only if it is at most 14 days old. Example: with
        // today at midnight T, a begin 14 days earlier gives exactly T and passes; 15 days earlier
        // gives T minus one day and fails.
        boolean inTwoWeek = false;
        GregorianCalendar current = new GregorianCalendar();
        current.setTime(new Date());
        // Both calendars are cut to local midnight so whole days are compared and the time of day
        // has no effect.
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        GregorianCalendar begin = new GregorianCalendar();
        begin.setTime(beginDate);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        // Calendar.add rolls over month and year boundaries when adding the 14 days.
        begin.add(Calendar.DATE, 14);

        if(begin.getTimeInMillis() >= current.getTimeInMillis()) {
            inTwoWeek = true;
        }

        return inTwoWeek;
    }
}
