/*
 * Lists past daily readings and returns the one the user taps to the screen that opened it.
 * onCreate binds the views, hooks the list to a SimpleAdapter backed by historyData, and asks
 * MorningReadHistoryModle for the readings. They arrive through showHistoryList, or a message
 * arrives through showResult on failure. Each row map holds the display values plus the
 * MorningRead itself, which onItemClick sends back under the morningReadInfo key before finishing.
 */
package com.jalmetec.mycommunity.ui.activity.morningread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.iview.MorningRead.IMorningReadHistoryView;
import com.jalmetec.mycommunity.model.MorningRead.MorningReadHistoryModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MorningReadHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        IMorningReadHistoryView {

    @Bind(R.id.historyList)
    ListView historyList;

    SimpleAdapter historyAdapter;

    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    MorningReadHistoryModle morningReadHistoryModle;

    ArrayList<HashMap<String, Object>> historyData = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morningread_history);
        // Must run before initHistoryList, which uses the bound historyList.
        ButterKnife.bind(this);
        setTitle(R.string.morning_read_history);
        initHistoryList();
        morningReadHistoryModle = new MorningReadHistoryModle(this);
        morningReadHistoryModle.requestMorningReadHistory();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.morning_read_history));
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.morning_read_history));
        MobclickAgent.onPause(this);
    }

    private void initHistoryList() {
        // Only the three listed keys are displayed. The morningreadinfo entry rides along in each
        // map so that a click can retrieve the reading.
        historyAdapter = new SimpleAdapter(this,historyData,R.layout.morningread_history_item,
                new String[]{"todayReadImage","title","date"},new int[]{R.id.todayReadImage,R.id.title,R.id.date});
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The range check skips any position outside historyData.
        if (position >=0 && position < historyData.size()) {
            MorningRead morningReadInfo = (MorningRead)historyData.get(position).get("morningreadinfo");
            Intent intent = new Intent();
            intent.putExtra("morningReadInfo",morningReadInfo);
            // MorningReadActivity reads the reading from the morningReadInfo key when the result
            // is RESULT_OK.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }


    @Override
    public void showHistoryList(ArrayList<MorningRead> morningReadList) {
        // Rebuilds the rows from scratch on each call, in the order received, then refreshes the
        // adapter once.
        historyData.clear();
        for(int i=0;i<morningReadList.size();i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            MorningRead morningReadInfo = morningReadList.get(i);
            map.put("morningreadinfo",morningReadInfo);

            SimpleDateFormat sTodayFormat = new SimpleDateFormat("yyyy-MM-dd");
            String  todayDate = sTodayFormat.format(new Date());
            // Each row's yyyy-MM-dd text is compared with today's, and only a match gets the today
            // icon.
            if (todayDate.equals(morningReadInfo.getReadTimeFormat()) == true)
                map.put("todayReadImage",R.drawable.today_read_icon);
            else
                map.put("todayReadImage",R.drawable.not_today_read_icon);
            map.put("title",morningReadInfo.getTitle());
            map.put("date", morningReadInfo.getReadTimeFormat());
            historyData.add(map);
        }
        historyAdapter.notifyDataSetChanged();
        // The loading view is hidden on both paths, here after the list is filled and in
        // showResult after an error message.
        loadWaiting.setVisibility(View.GONE);
    }

    @Override
    public void showResult(String result) {
        Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
        loadWaiting.setVisibility(View.GONE);
    }
}
