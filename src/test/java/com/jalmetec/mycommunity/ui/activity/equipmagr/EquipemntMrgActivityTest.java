/*
 * Robolectric tests of the device management list and the screens it opens. They cover searching
 * by name, by type and by scanned code; adding, editing and deleting a device; and viewing its
 * maintenance records and manuals. Tests read the activities' fields directly, start each
 * follow-on screen from the intent the previous one started, and pass results back with
 * receiveResult. The stored equipment rows are then checked for what each save wrote.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.MipcaActivityCapture;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerPopupWindow;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EquipemntMrgActivityTest extends OfficeTestBase {

    /**
     * Waits until the first load has put both seeded devices in the list, so the searches that
     * follow start from a full list.
     */
    private static EquipemntMrgActivity loaded() throws Exception {
        EquipemntMrgActivity m = start(EquipemntMrgActivity.class, null);
        waitFor(() -> m.list.size() == 2);
        return m;
    }

    private static List<String> rows(ListView l) {
        List<String> out = new ArrayList<>();
        // Each list item is a map, and its "dev_list_name" entry is the name shown in the row.
        for (int i = 0; i < l.getCount(); i++) out.add((String) ((Map<?, ?>) l.getItemAtPosition(i)).get("dev_list_name"));
        return out;
    }

    /**
     * Enter in the search field starts the search, and the waiting view going back to GONE marks
     * that the results are in.
     */
    private static void searchByName(EquipemntMrgActivity m, String name) throws Exception {
        m.devSearch.setText(name);
        m.devSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> m.devWaiting.getVisibility() == View.GONE);
    }

    /**
     * Tapping a picker opens its popup; the test sets the index on the latest popup and taps its
     * finish button to confirm.
     */
    private static void pick(StringPickerView v, int index) {
        click(v);
        StringPickerPopupWindow p = (StringPickerPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.setSelect(index);
        p.getContentView().findViewById(R.id.finish).performClick();
    }

    /** The edit screen of the listed device at the row, as a tap opens it. */
    private static EquipmentEditActivity openRow(EquipemntMrgActivity m, int row) {
        // The row tap only records the started intent, so the test starts the edit screen from it
        // itself.
        shadowOf(m.devList).performItemClick(row);
        return start(EquipmentEditActivity.class, shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void devicesAreFoundByNameAndByType() throws Exception {
        EquipemntMrgActivity m = loaded();
        searchByName(m, "Lift");
        assertEquals(List.of("Lift A1"), rows(m.devList));
        assertEquals(View.VISIBLE, m.devList.getVisibility());

        click(m.devType);
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.dev_type_grid);
        // Grid item 1 of the type popup sets the label to "Pump" and lists only the water pump,
        // even though the earlier "Lift" name search had hidden it.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("Pump", m.devType.getText().toString());
        waitFor(() -> rows(m.devList).equals(List.of("Water pump 1")));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        EquipemntMrgActivity m = loaded();
        // A name that matches no device gives the no-results toast and shows the search tips view.
        searchByName(m, "Boiler");
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, m.devSearchTips.getVisibility());
    }

    @Test
    public void aScannedCodeFindsItsDevice() throws Exception {
        // Both permissions are granted before the list loads, so the scan button goes straight to
        // the scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EquipemntMrgActivity m = loaded();
        click(m.findViewById(R.id.dev_qr));
        Intent toScanner = shadowOf(m).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), toScanner.getComponent().getClassName());
        // A JSON result with equipment.equipmentId narrows the list to the device with that id,
        // here the water pump.
        shadowOf(m).receiveResult(toScanner, Activity.RESULT_OK, new Intent().putExtra("result", "{\"equipment\":{\"equipmentId\":\"C0000002\"}}"));
        waitFor(() -> rows(m.devList).equals(List.of("Water pump 1")));

        // A bare id string is rejected with the format toast.
        shadowOf(m).receiveResult(toScanner, Activity.RESULT_OK, new Intent().putExtra("result", "C0000002"));
        assertEquals("二维码格式不正确！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceIsAdded() throws Exception {
        EquipemntMrgActivity m = loaded();
        click(m.findViewById(R.id.funcBtn));
        Intent toAdd = shadowOf(m).getNextStartedActivity();
        EquipmentEditActivity e = start(EquipmentEditActivity.class, toAdd);
        // A save with no fields filled is refused with the required-field toast.
        click(e.devButton);
        assertEquals("必填项不能为空", ShadowToast.getTextOfLatestToast());
        e.devEdit1.setText("Pump 2");
        // The name and the three picks are expected to store type code T02, area id a2 and status
        // 4.
        pick(e.devEdit2, 1);
        pick(e.devEdit3, 1);
        pick(e.devEdit8, 4);
        click(e.devButton);
        waitFor(e::isFinishing);
        JsonObject row = backend().first("equipment", "equipmentName", "Pump 2");
        assertEquals("T02", row.get("equipmentTypeCode").getAsString());
        assertEquals("a2", row.get("communityAreaId").getAsString());
        assertEquals(4, row.get("equipmentStatus").getAsInt());

        // Passing the edit screen's result back reloads the list to just the new device. Its
        // reopened screen shows area Block B and a non-empty device code.
        shadowOf(m).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        waitFor(() -> rows(m.devList).equals(List.of("Pump 2")));
        EquipmentEditActivity added = openRow(m, 0);
        assertEquals("Block B", added.devEdit3.getText().toString());
        assertFalse(added.devCode.getText().toString().isEmpty());
    }

    @Test
    public void aDeviceIsEditedThenDeleted() throws Exception {
        EquipemntMrgActivity m = loaded();
        searchByName(m, "Lift");
        EquipmentEditActivity e = openRow(m, 0);
        assertEquals("Lift A1", e.devEdit1.getText().toString());
        // The model field is disabled until the first button tap switches the screen into editing;
        // the second tap saves.
        assertFalse(e.devEdit5.isEnabled());
        click(e.devButton);
        e.devEdit5.setText("X300");
        pick(e.devEdit3, 1);
        click(e.devButton);
        waitFor(e::isFinishing);
        assertEquals("X300", backend().first("equipment", "id", "1").get("equipmentModel").getAsString());
        assertEquals("Block B", backend().first("equipment", "id", "1").get("communityAreaName").getAsString());
        // The type code stays T01 because only the model and the area were changed.
        assertEquals("T01", backend().first("equipment", "id", "1").get("equipmentTypeCode").getAsString());

        // Deleting needs editing mode first, then the function button and the positive button of
        // the confirm dialog; afterwards no stored row has id "1".
        EquipmentEditActivity d = openRow(m, 0);
        click(d.devButton);
        click(d.findViewById(R.id.funcBtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        waitFor(d::isFinishing);
        assertNull(backend().first("equipment", "id", "1"));
    }

    @Test
    public void maintenanceRecordsAndManualsOfADevice() throws Exception {
        EquipemntMrgActivity m = loaded();
        // An empty name search lists both devices, the lift first.
        searchByName(m, "");
        EquipmentEditActivity lift = openRow(m, 0);
        lift.devRecord.performClick();
        EquipmentMaintenActivity rec = start(EquipmentMaintenActivity.class, shadowOf(lift).getNextStartedActivity());
        // The lift has one maintenance record and one manual, "Lift manual".
        waitFor(() -> rec.recordList.getCount() == 1);
        lift.devManual.performClick();
        EquipmentListActivity manuals = start(EquipmentListActivity.class, shadowOf(lift).getNextStartedActivity());
        ListView ml = (ListView) manuals.findViewById(R.id.manualList);
        assertEquals("Lift manual", ((TextView) ml.getAdapter().getView(0, null, ml).findViewById(R.id.file_name)).getText().toString());

        EquipmentEditActivity pump = openRow(m, 1);
        // The pump has no manual, so a toast is shown instead of a new screen, and its record
        // screen shows the no-record tips.
        pump.devManual.performClick();
        assertEquals("暂无设备手册", ShadowToast.getTextOfLatestToast());
        pump.devRecord.performClick();
        EquipmentMaintenActivity none = start(EquipmentMaintenActivity.class, shadowOf(pump).getNextStartedActivity());
        waitFor(() -> none.noRecordTips.getVisibility() == View.VISIBLE);
    }
}
