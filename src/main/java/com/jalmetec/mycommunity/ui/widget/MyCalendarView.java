/*
 * Draws a seven-by-seven month grid, with weekday titles in row 0 and the selected month's days
 * plus grey days from the neighbouring months below, and turns taps and horizontal swipes into day
 * or month selection. onDraw rebuilds the layout from a shared Calendar on every frame and fills
 * daysString, which doClickAction later reads to map a tap back to a day number. The helper
 * methods move the shared Calendar to other dates and then restore the selected year, month and
 * day, so they must run in the order onDraw calls them. Plan highlights, selection marks and grid
 * lines depend on planType, and the host learns of changes through DateChange.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jalmetec.mycommunity.R;

import java.util.Calendar;
import java.util.List;

public class MyCalendarView extends View {

    //周信息
    private String weekString[] = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Position of the last ACTION_DOWN, kept so ACTION_UP can tell a tap from a swipe.
     */
    private int downX = 0;
    private int downY = 0;
    //日期信息 7行7列，第0行为周标题，其余补上月以及下月
    private int daysString[][];
    //列，行 长度和宽度
    private int mColumnSize, mRowSize;

    //日历信息
    private Calendar myCalendar = Calendar.getInstance();
    //设置画笔
    private Paint paint = new Paint();

    //像素设备
    private DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();

    //初始年 月 日
    private int mCurrYear = myCalendar.get(Calendar.YEAR);
    /**
     * Zero-based like Calendar.MONTH; together with the year and day it marks the date that gets
     * the small circle, and setLocalDate replaces it.
     */
    private int mCurrMonth = myCalendar.get(Calendar.MONTH);
    private int mCurrDay = myCalendar.get(Calendar.DAY_OF_MONTH);
    //选择的年 月 日
    private int mSelYear = mCurrYear;
    /**
     * Selected month; a swipe moves it and resets mSelDay to 1.
     */
    private int mSelMonth = mCurrMonth;
    private int mSelDay = mCurrDay;

    //该月那天有任务 被标注颜色
    private List<Integer> dayHasPlan;
    /**
     * Grid row numbers (1 to 6) whose days get the plan color in week mode, matched against the
     * row computed in onDraw.
     */
    private List<Integer> weekHasPlan;
    /**
     * When true in month mode, every day of the month gets the plan color.
     */
    private boolean isMonthHasPlan;

    /**
     * Month mode also disables taps and grid lines; week mode draws only horizontal lines.
     */
    private int planType = 0;//0是日，1是周，2是月


    /**
     * onMonthChange fires after a swipe and onDayChange after a tap on a day of the shown month.
     */
    public static interface DateChange {
        void onMonthChange();

        void onDayChange();
    }

    private DateChange dateChange;

    /**
     * Each plan setter stores its value and calls invalidate, so the next onDraw repaints the
     * highlights.
     */
    public void setMonthHasPlan(boolean monthHasPlan) {
        isMonthHasPlan = monthHasPlan;
        invalidate();
    }

    public void setWeekHasPlan(List<Integer> weekHasPlan) {
        this.weekHasPlan = weekHasPlan;
        invalidate();
    }

    public void setDayHasPlan(List<Integer> dayHasPlan) {
        this.dayHasPlan = dayHasPlan;
        invalidate();
    }

    public void setDateChange(DateChange dateChange) {
        this.dateChange = dateChange;
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            // The width is 300 dp converted to pixels, so 1.5 gives 450 px and 2.75 gives 825
            // px.
            widthSize = (int) (300 * mDisplayMetrics.density);
        }
        // Height under AT_MOST is the width, capped at three fifths of the screen height; e.g. a
        // 1920 px tall screen caps it at 1152, so an 825 px width stays 825.
        if (heightMode == MeasureSpec.AT_MOST) {
            int hh = mDisplayMetrics.heightPixels;
            heightSize = widthSize > hh * 3 / 5 ? hh * 3 / 5 : widthSize;
        }
        initColRow(widthSize, heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Cells are an integer seventh of each side, so up to six pixels are left over at the right
     * and bottom; doClickAction ignores taps there.
     */
    private void initColRow(int witdh, int height) {
        mColumnSize = witdh / 7;
        mRowSize = height / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取该月天数
        int mMonthDays = getCurrentMonthDay();
        //获取该月第一天 星期几
        int weekNumber = getFirstDayWeek();
        //获取上个月的天数
        int lastDay = getLastMonthDay();
        //获取选中日期所在的周
        int selRow = getSelDayWeek();

        //初始化本月日期的布局
        daysString = new int[7][7];

        // Size in scaled pixels, so the text follows the user's font scale.
        paint.setTextSize(14.0F * mDisplayMetrics.scaledDensity);

        //处理本月
        for (int i = 0; i < mMonthDays; i++) {
            final String str = (i + 1) + "";
            // weekNumber is 1 for Sunday, so day i+1 sits at cell index i+weekNumber-1; e.g. a
            // month starting on Wednesday (4) puts day 1 at row 1, col 3 and day 5 at row 2, col
            // 0.
            int col = (i + weekNumber - 1) % 7;//所在的列
            int row = (i + weekNumber - 1) / 7 + 1;//所在的行 + 1 是为了留出周标题行
            //设置值
            daysString[row][col] = i + 1;
            // Default text color; any highlight drawn below switches it to white before the number
            // is drawn.
            paint.setColor(getResources().getColor(R.color.color_666666));
            // Plan highlight: the whole month in mode 2, days whose grid row is listed in
            // weekHasPlan in mode 1, or days listed in dayHasPlan in mode 0.
            if (planType == 2 && isMonthHasPlan) {
                int left = mColumnSize * col;
                int top = mRowSize * row;
                int right = left + mColumnSize;
                int bottom = top + mRowSize;
                paint.setColor(getResources().getColor(R.color.color_EF77c734));
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setColor(getResources().getColor(R.color.white));
            } else if (planType == 1 && weekHasPlan != null && weekHasPlan.size() > 0) {//周计划
                if (weekHasPlan.contains(row)) {
                    int left = mColumnSize * col;
                    int top = mRowSize * row;
                    int right = left + mColumnSize;
                    int bottom = top + mRowSize;
                    paint.setColor(getResources().getColor(R.color.color_EF77c734));
                    canvas.drawRect(left, top, right, bottom, paint);
                    paint.setColor(getResources().getColor(R.color.white));

                }
            } else if (planType == 0 && dayHasPlan != null && dayHasPlan.size() > 0) {//日计划
                if (dayHasPlan.contains(i + 1)) {
                    int left = mColumnSize * col;
                    int top = mRowSize * row;
                    int right = left + mColumnSize;
                    int bottom = top + mRowSize;
                    paint.setColor(getResources().getColor(R.color.color_EF77c734));
                    canvas.drawRect(left, top, right, bottom, paint);
                    paint.setColor(getResources().getColor(R.color.white));
                }
            }
            //设置日期背景
            if (str.equals(mSelDay + "") && planType == 0) {
                // The selected day is matched by comparing day numbers as text and is painted over
                // any plan highlight.
                int left = mColumnSize * col;
                int top = mRowSize * row;
                int right = left + mColumnSize;
                int bottom = top + mRowSize;
                paint.setColor(getResources().getColor(R.color.color_31aa07));
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setColor(getResources().getColor(R.color.white));
            }
            // In week mode every day in the row of the selected date gets the selection color;
            // selRow comes from WEEK_OF_MONTH.
            if (row == selRow && planType == 1) {
                int left = mColumnSize * col;
                int top = mRowSize * row;
                int right = left + mColumnSize;
                int bottom = top + mRowSize;
                paint.setColor(getResources().getColor(R.color.color_31aa07));
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setColor(getResources().getColor(R.color.white));
            }

            //设置字体居中
            float strLen = paint.measureText(str);
            // Centred horizontally from the measured width; rr sets the baseline so the midpoint
            // of ascent and descent falls on the cell centre.
            int cc = (int) (col * mColumnSize + (mColumnSize - strLen) / 2);
            int rr = (int) (row * mRowSize + mRowSize / 2 - (paint.ascent() + paint.descent()) / 2);
            canvas.drawText(str, cc, rr, paint);
            //画圆
            if (mSelMonth == mCurrMonth && mSelYear == mCurrYear && str.equals(mCurrDay + "")) {
                // Drawn only when the shown month is the current one: a dot four fifths across and
                // one fifth down the cell, with a radius of a tenth of the column width.
                int cX = mColumnSize * col + (mColumnSize * 4 / 5);
                int cY = mRowSize * row + (mRowSize / 5);
                paint.setColor(getResources().getColor(R.color.actionsheet_blue));
                canvas.drawCircle(cX, cY, mColumnSize / 10, paint);
            }
        }
        // This color applies to the weekday titles and the neighbouring months' days drawn next.
        paint.setColor(getResources().getColor(R.color.color_cccccc));

        //画周
        for (int i = 0; i < weekString.length; i++) {
            final String str = weekString[i];
            int col = i;
            float strLen = paint.measureText(str);
            int cc = (int) (col * mColumnSize + (mColumnSize - strLen) / 2);
            int rr = (int) (mRowSize / 2 - (paint.ascent() + paint.descent())/2);
            canvas.drawText(str, cc, rr, paint);
        }

        // Running day number for the next month, filling the empty cells of rows 2 to 6 in
        // row-major order.
        int x = 1;
        //画不属于这个月的日期 放置数字的区域居中
        for (int row = 1; row < 7; row++) {
            for (int col = 0; col < 7; col++) {
                // Zero marks a cell that holds no day of this month.
                if (daysString[row][col] == 0) {
                    String str = "";
                    if (row == 1) {
                        // Blank cells in row 1 come before day 1, so they count back from the
                        // previous month's last day; e.g. weekNumber 4 and lastDay 30 give 28, 29
                        // and 30 in columns 0 to 2.
                        str = (lastDay - (weekNumber - 2 - col)) + "";
                    }else{
                        str = (x ++) + "";
                    }
                    float strLen = paint.measureText(str);
                    int cc = (int) (col * mColumnSize + (mColumnSize - strLen) / 2);
                    int rr = (int) (row * mRowSize + mRowSize / 2 - (paint.ascent() + paint.descent()) / 2);
                    canvas.drawText(str, cc, rr, paint);
                }
            }
        }
        // Month mode draws no grid lines.
        if(planType >= 2)return;
        //画线
        paint.setColor(Color.parseColor("#dfdfdf"));
        for (int i = 1; i < 7; i++) {
            // Four-pixel bars along each row boundary, plus one along the bottom edge.
            canvas.drawRect(0, mRowSize * i, getWidth(), mRowSize * i + 4, paint);
        }
        canvas.drawRect(0, getHeight() - 4, getWidth(), getHeight(), paint);
        // Week mode keeps only the horizontal bars; the vertical ones are drawn in day mode.
        if(planType >= 1)return;
        for (int i = 1; i < 7; i++) {
            canvas.drawRect(mColumnSize * i, 0, mColumnSize * i + 4, getHeight(), paint);
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below consumes ACTION_DOWN, which is what lets this view receive the
        // matching ACTION_UP.
        int eventCode = event.getAction();
        switch (eventCode) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                //点击
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    // A movement under 10 px on both axes is a tap at the midpoint; otherwise more
                    // than 50 px horizontally is a swipe, and anything in between is ignored.
                    this.performClick();
                    doClickAction((upX + downX) / 2, (upY + downY) / 2);
                } else if (Math.abs(upX - downX) > 50) {
                    //侧滑
                    doSlideAction(upX > downX);
                }
                break;

        }
        return true;
    }

    /**
     * isLeft is true when the finger moved right, which steps back one month; both directions wrap
     * the year at month 0 and 11, e.g. going back from 0 gives 11 of the previous year.
     */
    private void doSlideAction(boolean isLeft) {
        if (isLeft) {
            if (--mSelMonth < 0) {
                mSelMonth = 11;
                mSelYear--;
            }
        } else {
            if (++mSelMonth > 11) {
                mSelMonth = 0;
                mSelYear++;
            }
        }
        // The day resets to 1 so the stored day exists in the new month before the Calendar is
        // synced.
        mSelDay = 1;
        setSelectYearMonth();
        invalidate();
        if (dateChange != null)
            dateChange.onMonthChange();
    }

    private void doClickAction(int x, int y) {
        // Row and column come from integer division by the cell size; row 0 holds the titles and
        // only zeros in daysString, so taps there change nothing.
        int row = y / mRowSize;
        int col = x / mColumnSize;
        if (planType == 2) return;
        //点击在网格外的余下像素时忽略
        if (row >= 7 || col >= 7) return;
        // Only cells of this month are non-zero, so taps on neighbouring months' days are ignored.
        if (daysString[row][col] != 0) {
            mSelDay = daysString[row][col];//获取点击的日期
            setSelectYearMonth();
            invalidate();
            if (dateChange != null)
                dateChange.onDayChange();
        }
    }

    public void setPlanType(int planType) {
        this.planType = planType;
        invalidate();
    }

    public int getPlanType() {
        return planType;
    }

    /**
     * Sets both today's date and the selection; the month is zero-based, as everywhere in this
     * view.
     */
    public void setLocalDate(int year, int month, int day) {
        mCurrYear = year;
        mCurrMonth = month;
        mCurrDay = day;

        mSelYear = mCurrYear;
        mSelMonth = mCurrMonth;
        mSelDay = mCurrDay;
        setSelectYearMonth();

        invalidate();
    }

    /**
     * Returns the shared instance, which holds the selected date after a tap, a swipe or
     * setLocalDate.
     */
    public Calendar getMyCalendar() {
        return myCalendar;
    }

    private void setSelectYearMonth() {
        // Year and month are set before the day so the day applies within the chosen month.
        myCalendar.set(Calendar.YEAR, mSelYear);
        myCalendar.set(Calendar.MONTH, mSelMonth);
        myCalendar.set(Calendar.DATE, mSelDay);
    }

    private int getCurrentMonthDay() {
        // Rolling the date back from the 1st wraps to the month's last day without changing the
        // month; e.g. February 2024 gives 29. The selected day is then restored.
        myCalendar.set(Calendar.DATE, 1);//设置为1号,当前日期既为本月第一天
        myCalendar.roll(Calendar.DATE, -1);//在本月内回滚到最后一天
        int MaxDate = myCalendar.get(Calendar.DATE);//得到当月的最大日期数
        myCalendar.set(Calendar.DATE, mSelDay);//为当前日历设置选定的日期
        return MaxDate;//返回每个月的总天数
    }

    private int getFirstDayWeek() {//获取当月第一天是星期几（周日为1）
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching weekString, which starts
        // with Sunday.
        myCalendar.set(Calendar.DATE, 1);//设置为该月第一天
        int WeekDay = myCalendar.get(Calendar.DAY_OF_WEEK);//获取该月第一天的星期数

        myCalendar.set(Calendar.DATE, mSelDay);//为当前日历设置选定的日期
        return WeekDay;
    }

    //获取上个月的天数
    private int getLastMonthDay() {
        // Rolling MONTH changes only the month field, so January becomes December of the same
        // year; the last two sets restore the selected day and month.
        myCalendar.roll(Calendar.MONTH, -1);
        myCalendar.set(Calendar.DATE, 1);//设置为该月第一天
        myCalendar.roll(Calendar.DATE, -1);
        int MaxDate = myCalendar.get(Calendar.DATE);//得到上个月的最大日期数
        myCalendar.set(Calendar.DATE, mSelDay);//为当前日历设置选定的日期
        myCalendar.set(Calendar.MONTH, mSelMonth);
        return MaxDate;
    }

    private int getSelDayWeek() {
        // Compared in onDraw with grid rows, where row 1 holds the week of the 1st.
        return myCalendar.get(Calendar.WEEK_OF_MONTH);
    }

}
