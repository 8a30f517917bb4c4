/*
 * A bottom pop-up with five wheels for year, month, day, hour and minute whose wheel indexes map
 * directly to values. The year index is an offset from startYear, the month index equals
 * Calendar's zero-based month, and the day index is the day minus one. The constructor fills the
 * fixed-range wheels, hooks year and month changes to updateDays, and positions everything at the
 * current time; updateDays rebuilds the day wheel for the selected month. Finish turns the five
 * indexes back into a Date for the listener, and both finish and cancel close the pop-up.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.BottomPushPopupWindow;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.OnItemSelectedListener;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择器：年、月、日、时、分五个滚轮，年份范围在构造时给出，
 * 日的数量随年月变化。点击完成回调选中的时间
 */
public class DateTimePickerPopupWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener {

    public enum Type {
        /** 年月日时分 */
        ALL
    }

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;
    /**
     * First year on the year wheel; each year value is startYear plus the wheel index.
     */
    private int startYear;
    private OnFinishListener onFinishListener;

    /**
     * wv* are set by generateCustomView during super(), so they have no initializer.
     */
    public DateTimePickerPopupWindow(Context context, Type type, int startYear, int endYear) {
        super(context, null);
        this.startYear = startYear;
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59));
        // WheelView reports a selection only after a scroll settles, so a user change of year or
        // month re-sizes the day wheel through this listener.
        OnItemSelectedListener dayUpdater = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(dayUpdater);
        wvMonth.setOnItemSelectedListener(dayUpdater);
        // The day wheel gets its first adapter inside this call, through updateDays.
        setTime(new Date());
    }

    @Override
    protected View generateCustomView(Void v) {
        View view = View.inflate(context, R.layout.popup_datetimepicker, null);
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHour = (WheelView) view.findViewById(R.id.hour);
        wvMinute = (WheelView) view.findViewById(R.id.min);
        TextView finishTV = (TextView) view.findViewById(R.id.finish);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel);
        finishTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        return view;
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHour.setCyclic(cyclic);
        wvMinute.setCyclic(cyclic);
    }

    /**
     * 滚轮定位到指定时间，null为当前时间；超出年份范围时取最近的年份
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // WheelView clamps out-of-range indexes, so a year before startYear selects the first year
        // and one after endYear the last.
        wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // Must run before the day is set: setCurrentItem never fires the selection listener, and
        // the day wheel has to match this month's length first.
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wvHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * 按选中的年月设置日的数量，原选中的日超出时取当月最后一天
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's fields, and day 1 keeps set() from rolling into the
        // next month, so getActualMaximum returns 28 to 31.
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before setAdapter replaces the wheel's items; e.g. index 30 (day 31) moving to a
        // 29-day February becomes min(30, 28) = 28, i.e. day 29.
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new NumericWheelAdapter(1, maxDay));
        wvDay.setCurrentItem(Math.min(day, maxDay - 1));
    }

    public void setOnFinishListener(OnFinishListener l) {
        onFinishListener = l;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish && onFinishListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The month index goes in unchanged because it is already zero-based; seconds and
            // milliseconds stay zero after clear().
            calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(),
                    wvDay.getCurrentItem() + 1, wvHour.getCurrentItem(), wvMinute.getCurrentItem());
            onFinishListener.onFinished(calendar.getTime());
        }
        // Reached for finish and cancel alike, with or without a listener.
        dismiss();
    }

    public interface OnFinishListener {
        void onFinished(Date date);
    }
}
