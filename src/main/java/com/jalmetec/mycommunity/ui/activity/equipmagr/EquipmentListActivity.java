/*
 * Shows a list of manuals handed in through the intent and opens the tapped one with
 * FileActivity.openFile, which launches a viewer for its url. The list comes from the serializable
 * extra and falls back to an empty list, so a missing extra gives an empty screen rather than a
 * null adapter. onResume and onPause report page start and end to MobclickAgent under the title
 * string.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.FileOrder;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.filemagr.FileActivity;
import com.jalmetec.mycommunity.ui.adapter.FileAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an equipment's manuals (extra "listobj", a List of FileOrder); tapping one opens it.
 */
public class EquipmentListActivity extends BaseActivity {

    private List<FileOrder> files;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_list);
        setTitle(R.string.equipment_manual_title);
        // Unchecked cast: the extra must hold FileOrder items, or the click handler fails when it
        // reads one.
        files = (List<FileOrder>) getIntent().getSerializableExtra("listobj");
        if (files == null)
            files = new ArrayList<>();
        ListView manualList = (ListView) findViewById(R.id.manualList);
        manualList.setAdapter(new FileAdapter(files));
        manualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no header row here, so the position indexes files directly.
                FileActivity.openFile(EquipmentListActivity.this, files.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.equipment_manual_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.equipment_manual_title));
        MobclickAgent.onPause(this);
    }
}
