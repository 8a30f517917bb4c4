/*
 * Collects filters for a file list and hands them to FileActivity as intent extras, then closes
 * itself. The filters are a name typed in a search field and an optional upload time range picked
 * from two date-time popups. Three paths start that hand-off: the keyboard action on the search
 * field sends only the name, the submit button sends whatever bounds were picked, and finishing
 * the end-time picker runs Search() at once. Each picked date is kept twice: as "yyyy-MM-dd HH:mm"
 * text in its label, which Search() parses back, and as the Date tag on that label, which reopens
 * the picker at the last choice.
 */
package com.jalmetec.mycommunity.ui.activity.filemagr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.ui.widget.PickerView.DateTimePickerPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelFileActivity extends Activity implements View.OnClickListener {
    private EditText selfile_search;
    private Button finish_sel, file_sel_submit;

    private ImageView ivDeleteText;

    private LinearLayout selfile_date_begin, selfile_date_end;
    private TextView selfile_date_begin_text, selfile_date_end_text;

    /**
     * 开始时间选择框
     */
    private DateTimePickerPopupWindow beginTimePickerPopup;
    /**
     * End-time picker despite its name; like beginTimePickerPopup it is created on the first tap
     * of its row and reused after that.
     */
    private DateTimePickerPopupWindow beginTimePickerPopupend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_file);

        initActivity();

    }

    /**
     * Looks up the views, routes every click to onClick, and wires the search field's keyboard
     * action and text watcher. Must run after setContentView, since findViewById reads the
     * inflated layout.
     */
    private void initActivity() {
        selfile_search = (EditText) findViewById(R.id.selfile_search);
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        selfile_date_begin = (LinearLayout) findViewById(R.id.selfile_date_begin);
        selfile_date_end = (LinearLayout) findViewById(R.id.selfile_date_end);
        selfile_date_begin_text = (TextView) findViewById(R.id.selfile_date_begin_text);
        selfile_date_end_text = (TextView) findViewById(R.id.selfile_date_end_texts);
        finish_sel = (Button) findViewById(R.id.finish_sel);
        file_sel_submit = (Button) findViewById(R.id.file_sel_submit);

        file_sel_submit.setOnClickListener(this);
        finish_sel.setOnClickListener(this);
        selfile_search.setOnClickListener(this);
        selfile_date_end.setOnClickListener(this);
        selfile_date_begin.setOnClickListener(this);

        selfile_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the editor action id 3 triggers the search; any other id returns false so
                // default handling proceeds. Both time bounds are sent as empty strings here,
                // whatever the labels show.
                if (3 == actionId) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before leaving, but only when the input method
                    // reports itself active.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    Intent intent = new Intent(SelFileActivity.this, FileActivity.class);
                    intent.putExtra("documentTypeId", 0);
                    intent.putExtra("documentName", selfile_search.getText().toString());
                    intent.putExtra("uploadTimeBegin", "");
                    intent.putExtra("uploadTimeEnd", "");
                    startActivity(intent);
                    // finish() removes this screen, so Back from FileActivity does not return to
                    // the filter.
                    finish();
                    return true;
                }
                return false;
            }
        });
        selfile_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even one that empties the field, shows the clear icon.
                ivDeleteText.setVisibility(View.VISIBLE);
            }
        });
        ivDeleteText.setOnClickListener(this);
    }

    /**
     * Parses both labels with the same pattern the pickers write, then either warns about a
     * reversed range or opens FileActivity with the label texts as bounds. Equal times pass, since
     * only begin > end is rejected. If either label does not parse, for example while it still
     * holds prompt text, the ParseException is caught, its trace printed, and the screen stays
     * open with no dialog.
     */
    private void Search() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date begintime = sDateFormat.parse(String.valueOf(selfile_date_begin_text.getText()));
            Date endtime = sDateFormat.parse(String.valueOf(selfile_date_end_text.getText()));
            Calendar calendar = Calendar.getInstance();
            if (begintime.getTime() > endtime.getTime()) {
                // The dialog's button listener does nothing, so both picked times remain and the
                // screen stays open for another choice.
                new AlertDialog(SelFileActivity.this).builder().setTitle("提示信息").setMsg("起始时间大于结束时间，请重新选择")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                Intent intent = new Intent(SelFileActivity.this, FileActivity.class);
                intent.putExtra("documentTypeId", 0);
                intent.putExtra("documentName", selfile_search.getText().toString());
                intent.putExtra("uploadTimeBegin", selfile_date_begin_text.getText().toString());
                intent.putExtra("uploadTimeEnd", selfile_date_end_text.getText().toString());
                startActivity(intent);
                finish();
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_sel:
                finish();
                break;
            case R.id.selfile_search:
                ivDeleteText.setVisibility(View.VISIBLE);
                break;

            case R.id.ivDeleteText:
                selfile_search.setText("");
                break;
            case R.id.selfile_date_begin:

                // The picker is built once and kept; later taps only reset its time and show it.
                if (beginTimePickerPopup == null) {
                    Calendar calendar = Calendar.getInstance();
                    // With current year Y the wheel spans Y-1 to Y, widened to Y-2 to Y while the
                    // month is January (0) and the day is below 15.
                    int beginYear = calendar.get(Calendar.YEAR) - 1;
                    if (calendar.get(Calendar.MONTH) == 0 && calendar.get(Calendar.DAY_OF_MONTH) < 15) {
                        beginYear -= 1;
                    }
                    beginTimePickerPopup = new DateTimePickerPopupWindow(this, DateTimePickerPopupWindow.Type.ALL,
                            beginYear, calendar.get(Calendar.YEAR));
                    beginTimePickerPopup.setCyclic(false);
                    beginTimePickerPopup.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                        @Override
                        public void onFinished(Date date) {
                            // Writes the label in the same pattern Search() parses, and keeps the
                            // Date in the tag so the next opening starts from it.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            selfile_date_begin_text.setText(sDateFormat.format(date));
                            selfile_date_begin_text.setTag(date);
                        }
                    });
                }
                // Avoids a second show while the popup is already open; with no stored tag the
                // picker starts at the current time.
                if (!beginTimePickerPopup.isShowing()) {
                    Date beginDate = (Date) selfile_date_begin_text.getTag();
                    if (beginDate == null) beginDate = new Date();
                    beginTimePickerPopup.setTime(beginDate);
                    beginTimePickerPopup.show(this);
                }
                break;

            case R.id.selfile_date_end:
                // A label still equal to this prompt text means no begin time was picked, since
                // the begin picker's listener is what replaces it; in that case the end picker
                // does not open.
                if (selfile_date_begin_text.getText().toString().equals("选择开始时间")) {
                    new AlertDialog(SelFileActivity.this).builder().setTitle("提示信息").setMsg("您还没有设置起始时间")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                } else {
                    if (beginTimePickerPopupend == null) {
                        Calendar calendar = Calendar.getInstance();
                        // Unlike the begin picker, the end range is always last year to this year,
                        // with no January widening.
                        int beginYear = calendar.get(Calendar.YEAR) - 1;
                        beginTimePickerPopupend = new DateTimePickerPopupWindow(this, DateTimePickerPopupWindow.Type.ALL,
                                beginYear, calendar.get(Calendar.YEAR));

                        beginTimePickerPopupend.setCyclic(false);
                        beginTimePickerPopupend.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                            @Override
                            public void onFinished(Date date) {
                                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                selfile_date_end_text.setText(sDateFormat.format(date));
                                selfile_date_end_text.setTag(date);
                                // Picking an end time runs Search() at once, so choosing the end
                                // both checks the range and leaves the screen when the order
                                // holds.
                                Search();
                            }
                        });
                    }
                    if (!beginTimePickerPopupend.isShowing()) {
                        Date beginDate = (Date) selfile_date_end_text.getTag();
                        if (beginDate == null) beginDate = new Date();
                        beginTimePickerPopupend.setTime(beginDate);
                        beginTimePickerPopupend.show(this);
                    }
                }
                break;
            case R.id.file_sel_submit:
                String begin;
                // Each bound whose label still shows its prompt becomes an empty string, meaning
                // no limit on that side.
                if (selfile_date_begin_text.getText().toString().equals("选择开始时间")) {
                    begin = "";
                } else {
                    begin = selfile_date_begin_text.getText().toString();
                }
                String end;
                if (selfile_date_end_text.getText().toString().equals("选择结束时间")) {
                    end = "";
                } else {
                    end = selfile_date_end_text.getText().toString();
                }

                // With both bounds set, Search() checks their order and opens the list itself.
                if (!begin.isEmpty() && !end.isEmpty()) {
                    Search();
                    break;
                }
                // With zero or one bound set there is no order to check, so the extras go out
                // directly; every path from this screen sends documentTypeId 0.
                Intent intent = new Intent(SelFileActivity.this, FileActivity.class);
                intent.putExtra("documentTypeId", 0);
                intent.putExtra("documentName", selfile_search.getText().toString());
                intent.putExtra("uploadTimeBegin", begin);
                intent.putExtra("uploadTimeEnd", end);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
