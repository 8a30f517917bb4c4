/*
 * Lists the user's leave requests and opens the detail screen for the tapped one. onCreate binds
 * the views, attaches an empty adapter, shows the loading panel and asks the history model for
 * data. The model answers through the view interface with either showHistoryList or
 * showFailReault, and both hide the panel. recordData is the list the adapter reads, so each
 * callback rebuilds it in place and then notifies the adapter.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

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
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.AskForLeave.IAskForLeaveHistoryView;
import com.jalmetec.mycommunity.model.AskForLeave.AskForLeaveHistoryModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class AskForLeaveRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener,IAskForLeaveHistoryView {

    @Bind(R.id.load_waiting) LinearLayout loadWaiting;
    @Bind(R.id.recordList) ListView recordList;

    SimpleAdapter recordListAdapter;
    /**
     * Must be changed in place and never reassigned, because the adapter keeps a reference to this
     * exact list.
     */
    ArrayList<HashMap<String,Object>> recordData = new ArrayList<>();

    private static final int APPROVER_DETAIL_INFO_ACTIVITY_RESULT = 1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_record);
        ButterKnife.bind(this);
        setTitle(getString(R.string.ask_for_leave_record_title));


        initRecordList();
        // The panel stays visible until one of the two model callbacks hides it.
        loadWaiting.setVisibility(View.VISIBLE);
        AskForLeaveHistoryModle historyModle = new AskForLeaveHistoryModle(this);
        historyModle.requestLeaveHistoryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.ask_for_leave_record_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.ask_for_leave_record_title));
        MobclickAgent.onPause(this);
    }

    private void initRecordList(){



        // Keys and view ids pair up by position: title to askForLeaveTitle, date to applyDate,
        // state to askForLeaveState. "state" holds a drawable resource id, which SimpleAdapter
        // shows as an image. The "data" key has no matching view and only carries the entity for
        // clicks.
        recordListAdapter = new SimpleAdapter(this,recordData,R.layout.ask_for_leave_record_item,
                new String[]{"title","date","state"}, new int[]{R.id.askForLeaveTitle,R.id.applyDate,R.id.askForLeaveState});
        recordList.setAdapter(recordListAdapter);
        recordList.setOnItemClickListener(this);
        recordListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the current rows, for example a tap that arrives just after
        // the list was cleared.
        if(position >=0 && position < recordData.size()){
            Intent intent = new Intent(this,AskForLeaveDetailInfoActivity.class);
            // Passes the entity stored under "data" to the detail screen, which reads it back
            // under the same "leaveInfo" key.
            intent.putExtra("leaveInfo",(AskLeaveInfo) recordData.get(position).get("data"));
            startActivity(intent);
        }
    }

    @Override
    public void showFailReault(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        loadWaiting.setVisibility(View.GONE);
    }

    @Override
    public void showHistoryList(ArrayList<AskLeaveInfo> historyList) {
        // Clearing first makes a repeated callback replace the rows instead of appending
        // duplicates.
        recordData.clear();
        for(int i = 0; i < historyList.size(); i++){
            AskLeaveInfo leaveInfo = historyList.get(i);
            HashMap<String,Object> data = new HashMap<>();
            data.put("data",leaveInfo);
            // Joins type and content with a full-width colon, so type "A" and content "B" give the
            // title "A：B".
            data.put("title",leaveInfo.getLeaveType().getString()+ "："+ leaveInfo.getLeaveContent());
            data.put("date",leaveInfo.getLeaveStartFormat());
            // Unknown statuses fall back to the same icon as a request still waiting for approval.
            switch (leaveInfo.getLeaveStatus()){
                case LEAVE_WAITPASS:
                    data.put("state",R.drawable.ask_for_leave_state1);
                    break;
                case LEAVE_PASS:
                    data.put("state",R.drawable.ask_for_leave_state2);
                    break;
                case LEAVE_REFUSE:
                    data.put("state",R.drawable.ask_for_leave_state3);
                    break;
                default:
                    data.put("state",R.drawable.ask_for_leave_state1);
                    break;
            }
            recordData.add(data);
        }
        recordListAdapter.notifyDataSetChanged();
        loadWaiting.setVisibility(View.GONE);
    }
}
