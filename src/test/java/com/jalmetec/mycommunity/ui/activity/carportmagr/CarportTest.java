/*
 * Exercises the car registration screens: searching by plate or phone, registering a new car,
 * rejecting bad input, modifying a found car, and uploading a licence photo. search drives the
 * search screen through the keyboard's search action. openCar1 turns a search hit into the edit
 * screen in modify mode by starting AddCarportActivity from the intent the search screen recorded.
 * Results are checked in dialogs, on screen and in the backend's cars table, whose size cars
 * reports.
 */
package com.jalmetec.mycommunity.ui.activity.carportmagr;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BusinessTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarportTest extends BusinessTestBase {

    private static SelForCarActivitye search(String text) {
        SelForCarActivitye search = start(SelForCarActivitye.class, null);
        EditText box = search.findViewById(R.id.select_edit_car);
        box.setText(text);
        // The search runs from the editor action, as the keyboard's search key sends it, not from
        // a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** The car screen as a search hit for 京A opens it (modify mode of car 1). */
    private AddCarportActivity openCar1() throws Exception {
        SelForCarActivitye search = search("京A");
        ListView lv = search.findViewById(R.id.search_car_listview);
        waitFor(() -> lv.getCount() == 1);
        assertEquals("京A12345|13900000001|", texts(row(lv, 0)));
        lv.performItemClick(null, 0, 0);
        return start(AddCarportActivity.class, shadowOf(search).getNextStartedActivity());
    }

    private int cars() {
        return backend().table("cars").size();
    }

    @Test
    public void searchFindsACarAndAMissOrBlankInputSaysSo() throws Exception {
        SelForCarActivitye hit = search("13900000003");
        waitFor(() -> hit.findViewById(R.id.search_car_result).getVisibility() == View.VISIBLE);
        // A phone number matches as well: 13900000003 finds the 京B plate.
        assertEquals("京B67890|13900000003|", texts(row((ListView) hit.findViewById(R.id.search_car_listview), 0)));

        search("沪Z");
        waitFor(() -> dialogText().contains("没有查询到信息"));
        // A single space counts as blank: the prompt appears and the search box stays on show.
        SelForCarActivitye blank = search(" ");
        assertTrue(dialogText().contains("请输入正确的车牌号码"));
        assertEquals(View.VISIBLE, blank.findViewById(R.id.search_car).getVisibility());
    }

    @Test
    public void aNewCarIsRegisteredAndTheFormCleared() throws Exception {
        AddCarportActivity add = start(AddCarportActivity.class, null);
        type(add, R.id.carport_id_et, "京C24680");
        type(add, R.id.carport_name, "Gao Fei");
        type(add, R.id.carport_phone_nub, "13912345678");
        type(add, R.id.carport_address, "Block B, Room 201");
        tap(add.findViewById(R.id.car_edit_submit));
        waitFor(() -> dialogText().contains("提交成功"));
        JsonObject car = backend().first("cars", "plateNo", "京C24680");
        assertEquals("13912345678", car.get("linkManTel").getAsString());
        // The car is stored with community c1, though the form has no such field.
        assertEquals("c1", car.get("communityId").getAsString());
        clickInDialog("确定");
        // Confirming the success dialog clears the form for the next car.
        assertEquals("", ((EditText) add.findViewById(R.id.carport_id_et)).getText().toString());
    }

    @Test
    public void aBadPlateOrPhoneIsNotSent() throws Exception {
        AddCarportActivity add = start(AddCarportActivity.class, null);
        // Rejected, unlike 京C24680 below, which differs from it in letter case and length.
        type(add, R.id.carport_id_et, "京c2468");
        type(add, R.id.carport_name, "Gao Fei");
        type(add, R.id.carport_phone_nub, "13912345678");
        tap(add.findViewById(R.id.car_edit_submit));
        assertTrue(dialogText().contains("请输入正确的车牌号码"));
        clickInDialog("确定");
        type(add, R.id.carport_id_et, "京C24680");
        // The plate is now valid, so the phone number is what fails here.
        type(add, R.id.carport_phone_nub, "15412345678");
        tap(add.findViewById(R.id.car_edit_submit));
        assertTrue(dialogText().contains("请输入正确的手机号码"));
        clickInDialog("确定");
        type(add, R.id.carport_phone_nub, "13912345678");
        // A one-space name counts as missing.
        type(add, R.id.carport_name, " ");
        tap(add.findViewById(R.id.car_edit_submit));
        assertTrue(dialogText().contains("信息不完整带*号为必填项"));
        // None of the three tries reached the backend: the table keeps its two cars.
        assertEquals(2, cars());
    }

    @Test
    public void aFoundCarIsModifiedAndItsOwnerCanBeDialled() throws Exception {
        AddCarportActivity car = openCar1();
        assertEquals("京A12345", ((EditText) car.findViewById(R.id.carport_id_et)).getText().toString());
        tap(car.findViewById(R.id.car_icon_phone));
        Intent dial = shadowOf(car).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        type(car, R.id.carport_name, "Chen Jie Jr");
        tap(car.findViewById(R.id.car_edit_submit));
        waitFor(() -> dialogText().contains("修改成功！"));
        assertEquals("Chen Jie Jr", backend().first("cars", "id", "1").get("linkMan").getAsString());
        // Modifying without a new photo keeps the stored licence photo path. The unchanged row
        // count shows the car was updated in place, not added.
        assertEquals("pics/licence1.png", backend().first("cars", "id", "1").get("drivingLicensePhoto").getAsString());
        assertEquals(2, cars());
        clickInDialog("确定");
        // Confirming the modify dialog closes the screen, unlike after a new registration.
        assertTrue(car.isFinishing());
    }

    @Test
    public void aLicencePhotoIsUploadedAndRegisteredWithTheCar() throws Exception {
        cameraWithPhoto();
        AddCarportActivity add = start(AddCarportActivity.class, null);
        tap(add.findViewById(R.id.carport_driving_licence));
        cameraReturns(add);
        // No view shows the uploaded path, so the private returnurl field is read by reflection.
        // Submitting only after it changes makes the request carry the photo.
        java.lang.reflect.Field photo = AddCarportActivity.class.getDeclaredField("returnurl");
        photo.setAccessible(true);
        waitFor(() -> !"".equals(photo.get(add)));
        type(add, R.id.carport_id_et, "京C24680");
        type(add, R.id.carport_name, "Gao Fei");
        type(add, R.id.carport_phone_nub, "13912345678");
        tap(add.findViewById(R.id.car_edit_submit));
        waitFor(() -> dialogText().contains("提交成功"));
        String stored = backend().first("cars", "plateNo", "京C24680").get("drivingLicensePhoto").getAsString();
        // The stored path lies under upload/ and names a file the backend holds with content; the
        // assertion message shows the path if this fails.
        assertTrue(stored, stored.startsWith("upload/") && backend().file(stored).length > 0);
    }
}
