/*
 * Shows the maintenance records of one piece of equipment in a list, or a notice when there are
 * none. onCreate binds the views and attaches a SimpleAdapter to the shared recordData list. It
 * then asks EquipmentMaintenRecordModel for the records of the equipmentId passed in the intent.
 * The model reports back through the view methods showWaitting, hideWaitting and showRecord.
 * showRecord reads the model's records, copies them into recordData as key/value maps and tells
 * the adapter to redraw.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.EquipManage.IEquipmentMaintenRecordView;
import com.jalmetec.mycommunity.model.EquipManage.EquipmentMaintenRecordModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 维保记录
public class EquipmentMaintenActivity extends BaseActivity implements
        IEquipmentMaintenRecordView {

    @Bind(R.id.recordList)
    ListView recordList;
    @Bind(R.id.noRecordTips)
    TextView noRecordTips;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;


    /**
     * 显示的维保记录条目
     */
    ArrayList<HashMap<String, Object>> recordData = new ArrayList();

    /**
     * 每一条维保记录的适配器
     */
    SimpleAdapter recordListAdapter;

    /**
     * Created only when the intent carries an equipmentId. showRecord reads from it without a null
     * check, so that callback depends on a request having been made.
     */
    EquipmentMaintenRecordModel recordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_mainten);
        ButterKnife.bind(this);
        setTitle(getString(R.string.equipment_mainten_record));

        // The adapter is set up before the request goes out, so it already exists when showRecord
        // refills recordData.
        initRecordList();

        String equipmentId = getIntent().getStringExtra("equipmentId");
        // With no equipmentId no request is made, and the list keeps its initial empty state.
        if (equipmentId != null) {
            recordModel = new EquipmentMaintenRecordModel(this);
            recordModel.requestMaintenRecord(equipmentId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.equipment_mainten_record));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.equipment_mainten_record));
        MobclickAgent.onPause(this);
    }

    private void initRecordList() {
        // The keys and view ids are matched by position, so "taskType" fills R.id.taskType, and so
        // on. These keys must stay the same as the ones showRecord writes.
        recordListAdapter = new SimpleAdapter(
                this, recordData, R.layout.equipment_maintenrecord_item,
                new String[]{"taskType","taskNum","taskExcuPeople","finishTime"},
                new int[]{R.id.taskType,R.id.taskNum,R.id.taskExcuPeople,R.id.finishTime});
        recordList.setAdapter(recordListAdapter);
    }

    @Override
    public void hideWaitting() {
        loadWaiting.setVisibility(View.GONE);
    }

    @Override
    public void showWaitting() {
        loadWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecord() {

        List<EquipmentMaintenRecordModel.MaintenRecrod> maintenRecrods = recordModel.getMaintenRecrods();

        // An empty result hides the list, shows the notice and returns before any rows are
        // rebuilt.
        if (maintenRecrods.size() > 0) {
            // Clearing before refilling makes a repeated callback replace the rows rather than add
            // to them.
            recordData.clear();

            recordList.setVisibility(View.VISIBLE);
            noRecordTips.setVisibility(View.GONE);
        } else {
            recordList.setVisibility(View.GONE);
            noRecordTips.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < maintenRecrods.size(); i++) {
            EquipmentMaintenRecordModel.MaintenRecrod recordInfo = maintenRecrods.get(i);

            HashMap<String, Object> item = new HashMap();
            item.put("taskType", recordInfo.getTaskType());
            item.put("taskNum",recordInfo.getTaskNo());
            item.put("taskExcuPeople",recordInfo.getUserName());
            item.put("finishTime",recordInfo.getDealTime_String());
            recordData.add(item);
        }
        // The adapter holds recordData itself, so this call is enough to redraw the new rows.
        recordListAdapter.notifyDataSetChanged();
    }



}
