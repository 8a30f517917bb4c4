/*
 * Covers house information: the paged house list, search, a house's detail with its residents, and
 * editing. Editing includes the house's sale state and photos, and adding, changing and deleting
 * residents. The helpers editH1, addToH1 and firstResident all start from detailOfH1. Each then
 * starts the next screen with the intent the detail produced, so the extras match a real tap.
 * Results are checked in the backend's houses and residents tables as well as in toasts.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.BuildingUsers;
import com.jalmetec.mycommunity.ui.activity.BusinessTestBase;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseInfoTest extends BusinessTestBase {

    private static ListView results(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.searchResultList)).getRefreshableView();
    }

    /** The detail screen of house h1 as the list opens it, with its data loaded. */
    private HouseDetailInfoActivity detailOfH1() throws Exception {
        // Stores h1 as the current building, which the list does when a house is tapped, as the
        // list test shows.
        SharePreferenceUtils.setbuildingId("h1");
        HouseDetailInfoActivity detail = start(HouseDetailInfoActivity.class, new Intent().putExtra("buildingId", "h1"));
        ListView users = detail.findViewById(R.id.houseUserList);
        // h1 has two residents; waiting for both means the detail has finished loading.
        waitFor(() -> users.getCount() == 2);
        return detail;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theHouseListOpensTheTappedHousesDetail() throws Exception {
        InformationMgrActivity list = start(InformationMgrActivity.class, null);
        ListView lv = results(list);
        waitFor(() -> rows(lv) == 3);
        // The first data row shows the house number, its area and its type label.
        assertEquals("A-101|99.50|商铺|", texts(row(lv, 1)));
        // Clears the stored id so that the check below proves the tap itself wrote h2.
        SharePreferenceUtils.setbuildingId("");
        lv.performItemClick(null, 2, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h2", next.getStringExtra("buildingId"));
        assertEquals("h2", SharePreferenceUtils.getbuildingId());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() throws Exception {
        // Clones h3 eight times as x1 to x8, numbered C-1 to C-8, giving 11 houses. The first page
        // shows 10, with pulling from the end enabled. Pulling adds the 11th, C-8, and then
        // disables pulling because no further page exists.
        for (int i = 1; i <= 8; i++) {
            com.google.gson.JsonObject h = backend().first("houses", "buildingId", "h3").deepCopy();
            h.addProperty("buildingId", "x" + i);
            h.addProperty("buildingNo", "C-" + i);
            backend().table("houses").add(h);
        }
        InformationMgrActivity list = start(InformationMgrActivity.class, null);
        PullToRefreshListView ptr = list.findViewById(R.id.searchResultList);
        ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 10);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ptr.getMode());
        pull(ptr);
        waitFor(() -> rows(lv) == 11);
        assertTrue(texts(row(lv, 11)).startsWith("C-8|"));
        assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
    }

    @Test
    public void searchByPhoneFindsTheResidentsHouseAndAMissReportsIt() throws Exception {
        ClassifySearchActivity search = start(ClassifySearchActivity.class, null);
        EditText box = search.findViewById(R.id.searchEdit);
        tap(search.findViewById(R.id.btn_phonenum));
        // Makes the search box the current focus before the Enter event is dispatched.
        shadowOf(search).setCurrentFocus(box);
        box.setText("13900000003");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView lv = results(search);
        waitFor(() -> rows(lv) == 1);
        assertTrue(texts(row(lv, 1)).startsWith("A-102|"));

        // Reuses the same box in house-number mode. Z-9 matches nothing, so the not-found toast
        // appears and the result list is hidden.
        tap(search.findViewById(R.id.btn_housenum));
        box.setText("Z-9");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "没有搜索到相关房屋".equals(toast()));
        assertEquals(View.GONE, search.findViewById(R.id.searchResultList).getVisibility());
    }

    @Test
    public void theDetailShowsTheHouseAndItsResidentsAndOpensTheirScreens() throws Exception {
        HouseDetailInfoActivity detail = detailOfH1();
        assertEquals("A-101|", texts(detail.findViewById(R.id.serialnumber)));
        ListView users = detail.findViewById(R.id.houseUserList);
        // This resident list is read from position 0; the first row is Chen Jie, shown as owner,
        // with their phone number.
        assertEquals("Chen Jie|业主|13900000001|", texts(row(users, 0)));

        // Tapping the second resident opens the resident screen with operatorType 1 and that
        // resident's record, whose id is "2". The title button opens the same screen with
        // operatorType 3 instead.
        users.performItemClick(null, 1, 0);
        Intent user = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, user.getIntExtra("operatorType", 0));
        assertEquals("2", ((BuildingUsers) user.getSerializableExtra("userInfo")).getId());

        tap(detail.findViewById(R.id.funcBtn));
        assertEquals(3, shadowOf(detail).getNextStartedActivity().getIntExtra("operatorType", 0));

        tap(detail.findViewById(R.id.houseInfoItem));
        assertEquals(HouseInfoModifyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The house screen as the detail's house block opens it, switched to editing. */
    private HouseInfoModifyActivity editH1() throws Exception {
        HouseDetailInfoActivity detail = detailOfH1();
        tap(detail.findViewById(R.id.houseInfoItem));
        HouseInfoModifyActivity edit = start(HouseInfoModifyActivity.class, shadowOf(detail).getNextStartedActivity());
        // The house screen opens read-only: save stays hidden until modify is tapped.
        assertEquals(View.GONE, edit.findViewById(R.id.saveBtn).getVisibility());
        tap(edit.findViewById(R.id.modifyBtn));
        return edit;
    }

    @Test
    public void changingTheSaleStateIsSaved() throws Exception {
        HouseInfoModifyActivity edit = editH1();
        StringPickerView sale = edit.findViewById(R.id.saleState);
        assertEquals("已售", sale.getText().toString());
        // Selects item 0 of the sale picker. After saving, saleStatus is 0 while decorationStatus
        // keeps its 1, so only the edited field changed.
        sale.setSelectItem(0);
        tap(edit.findViewById(R.id.saveBtn));
        waitFor(() -> "房屋信息修改成功".equals(toast()));
        assertEquals(0, backend().first("houses", "buildingId", "h1").get("saleStatus").getAsInt());
        assertEquals(1, backend().first("houses", "buildingId", "h1").get("decorationStatus").getAsInt());
        waitFor(edit::isFinishing);
    }

    @Test
    public void aCameraPhotoIsUploadedAndSavedWithTheHouse() throws Exception {
        cameraWithPhoto();
        HouseInfoModifyActivity edit = editH1();
        PicAddView pics = edit.findViewById(R.id.housePicAddView);
        GridView grid = pics.findViewById(R.id.picList);
        // Tapping the grid's first cell opens the photo source dialog. Choosing the camera option
        // and returning the prepared photo leads to one uploaded URL. The saved attachment's
        // savePath is the tail of that URL, and the stored file is non-empty.
        tap(row(grid, 0));
        clickInDialog("拍照");
        cameraReturns(edit);
        waitFor(() -> pics.getUrls().size() == 1);
        tap(edit.findViewById(R.id.saveBtn));
        waitFor(() -> "房屋信息修改成功".equals(toast()));
        JsonArray saved = backend().first("houses", "buildingId", "h1").getAsJsonArray("attachments");
        assertEquals(1, saved.size());
        String path = saved.get(0).getAsJsonObject().get("savePath").getAsString();
        assertTrue(pics.getUrls().get(0).endsWith(path));
        assertTrue(backend().file(path).length > 0);
    }

    /** The resident screen as the detail's title button opens it (add mode, house h1). */
    private HouseUserInfoModifyActivity addToH1() throws Exception {
        HouseDetailInfoActivity detail = detailOfH1();
        tap(detail.findViewById(R.id.funcBtn));
        return start(HouseUserInfoModifyActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aKnownPhoneFillsTheFormAndTheResidentIsAdded() throws Exception {
        HouseUserInfoModifyActivity add = addToH1();
        EditText name = add.findViewById(R.id.userName);
        ((EditText) add.findViewById(R.id.userPhone)).setText("13900000003");
        // Typing a phone number that already belongs to Liu Yang fills in the name and sex without
        // any further tap.
        waitFor(() -> "Liu Yang".equals(name.getText().toString()));
        assertEquals("女", ((StringPickerView) add.findViewById(R.id.userSex)).getText().toString());
        ((StringPickerView) add.findViewById(R.id.userResideType)).setSelectItem(2);
        tap(add.findViewById(R.id.saveBtn));
        waitFor(() -> "添加住户成功".equals(toast()));
        assertEquals(3, backend().where("residents", "buildingId", "h1").size());
        // The new resident is the third row for h1, after the two existing ones.
        com.google.gson.JsonObject added = backend().where("residents", "buildingId", "h1").get(2);
        assertEquals(3, added.get("relationType").getAsInt());
        assertEquals("13900000003", added.getAsJsonObject("userBaseInfo").get("mobilePhone").getAsString());
        waitFor(add::isFinishing);
    }

    @Test
    public void anIncompleteResidentIsNotSent() throws Exception {
        HouseUserInfoModifyActivity add = addToH1();
        // The checks run in order: the empty name is reported first, then the phone. "1390000" has
        // 7 digits, not the required 11. Each toast is read without waiting, and h1 still has two
        // residents.
        tap(add.findViewById(R.id.saveBtn));
        assertEquals("姓名不能为空", toast());
        ((EditText) add.findViewById(R.id.userName)).setText("Gao Fei");
        ((EditText) add.findViewById(R.id.userPhone)).setText("1390000");
        tap(add.findViewById(R.id.saveBtn));
        assertEquals("请输入11位手机号码", toast());
        assertEquals(2, backend().where("residents", "buildingId", "h1").size());
    }

    /** The resident screen of Chen Jie (resident 1) as the detail's user row opens it. */
    private HouseUserInfoModifyActivity firstResident() throws Exception {
        HouseDetailInfoActivity detail = detailOfH1();
        ((ListView) detail.findViewById(R.id.houseUserList)).performItemClick(null, 0, 0);
        return start(HouseUserInfoModifyActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aResidentsRelationIsChanged() throws Exception {
        HouseUserInfoModifyActivity user = firstResident();
        assertEquals("Chen Jie", ((EditText) user.findViewById(R.id.userName)).getText().toString());
        // The resident screen also opens read-only, until modify is tapped.
        assertEquals(View.GONE, user.findViewById(R.id.saveBtn).getVisibility());
        tap(user.findViewById(R.id.modifyBtn));
        ((StringPickerView) user.findViewById(R.id.userResideType)).setSelectItem(1);
        tap(user.findViewById(R.id.saveBtn));
        waitFor(() -> "修改住户信息成功".equals(toast()));
        assertEquals(2, backend().first("residents", "id", "1").get("relationType").getAsInt());
    }

    @Test
    public void aResidentIsDeleted() throws Exception {
        // On an existing resident's screen the title button deletes that resident. Afterwards, the
        // lookup for id 1 returns null.
        tap(firstResident().findViewById(R.id.funcBtn));
        waitFor(() -> "删除住户成功".equals(toast()));
        assertEquals(null, backend().first("residents", "id", "1"));
    }

    @Test
    public void deletingAResidentRemovedMeanwhileFails() throws Exception {
        HouseUserInfoModifyActivity user = firstResident();
        // Removes resident 1 from the backend after the screen has opened. Deleting then fails
        // with a toast, and the loading indicator is hidden again.
        backend().table("residents").remove(backend().first("residents", "id", "1"));
        tap(user.findViewById(R.id.funcBtn));
        waitFor(() -> "删除住户失败".equals(toast()));
        assertEquals(View.GONE, user.findViewById(R.id.load_waiting).getVisibility());
    }
}
