/*
 * Lets the user search equipment, open a result for editing or add a new one, and find equipment
 * by scanning a QR code. onCreate binds the views, builds one adapter over the model's result list
 * and one over the local category list, then starts the model. The model reports back through
 * loading, showing, showTyping and error. Searches run by free text (mode 0), by a category picked
 * in a popup grid (mode 1), or by an equipment id read from a scan. An editor result (request 1)
 * re-runs a search; a scanner result (request 2) searches by id.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.Equipment;
import com.jalmetec.mycommunity.iview.EquipManage.IEquipmentMrgView;
import com.jalmetec.mycommunity.model.EquipManage.EquipmentMrgModel;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.activity.MipcaActivityCapture;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipemntMrgActivity extends CheckPermissionsActivity implements IEquipmentMrgView {

    @Bind(R.id.dev_search_tips)
    LinearLayout devSearchTips;
    @Bind(R.id.dev_type_details)
    View devTypeDetails;
    @Bind(R.id.dev_list)
    ListView devList;
    @Bind(R.id.dev_waiting)
    LinearLayout devWaiting;
    @Bind(R.id.dev_search)
    EditText devSearch;
    @Bind(R.id.dev_type)
    TextView devType;

    /**
     * The model gets this activity as its view; onCreate calls its init only after views and
     * adapters exist, so its callbacks find them ready.
     */
    private EquipmentMrgModel equipmentMrgModel = new EquipmentMrgModel(this);
    /**
     * A new popup is built on every tap of the type label.
     */
    private PopupWindow typeWindow = null;
    //搜索设备类别的grid
    private SimpleAdapter gridAdapter = null;
    //搜索出来的设备list
    private SimpleAdapter listAdapter = null;
    //存放设备类别  用于grid的显示
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipemnt_mrg);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        equipmentMrgModel.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page timing under the title string; onPause ends it under the same
        // name.
        MobclickAgent.onPageStart(getResources().getString(R.string.equipment_mgr_tilte));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.equipment_mgr_tilte));
        MobclickAgent.onPause(this);
    }

    private void initView(){
        setTitle(R.string.equipment_mgr_tilte);
        setFuncBtn(true, "新增设备");
        devSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                // Only ENTER on key-down triggers a search, so the matching key-up does not search
                // again; other keys return false and reach the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    equipmentMrgModel.searchByProperty(devSearch.getText().toString(), 0);
                    InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(devSearch.getWindowToken(),0);
                    // Resetting the label to 类型 marks text-search mode, which onActivityResult
                    // checks.
                    devType.setText("类型");
                    handled = true;
                }
                return handled;
            }
        });

        //设备类别
        gridAdapter = new SimpleAdapter(this, list, R.layout.dev_type_item, new String[]{"dev_type_name"}, new int[]{R.id.dev_type_name});
        //设备搜索结果
        listAdapter = new SimpleAdapter(this, equipmentMrgModel.getDevList(), R.layout.dev_list_item, new String[]{"dev_list_name", "dev_list_num", "dev_list_type"}, new int[]{R.id.dev_list_name, R.id.dev_list_num, R.id.dev_list_type});
        devList.setAdapter(listAdapter); //显示设备搜索结果
        devList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                List<Map<String, Object>> devList = equipmentMrgModel.getDevList();
                // Each row map holds its Equipment under "equip"; position indexes the same list
                // the adapter shows.
                Equipment eq = (Equipment)devList.get(position).get("equip");
                Intent intent = new Intent();
                intent.setClass(EquipemntMrgActivity.this, EquipmentEditActivity.class);
                // The editor gets the category and area JSON; request code 1 routes its result
                // back to onActivityResult.
                intent.putExtra("devTypeList", equipmentMrgModel.getDevTypeJsonString());
                intent.putExtra("areaTypeList", equipmentMrgModel.getAreaTypeJsonString());
                Bundle   bundle   =   new   Bundle();
                bundle.putSerializable("equip", eq);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onFuncBtnClick() {
        super.onFuncBtnClick();

        Intent intent = new Intent();
        // Same extras as a row click but with no equipment bundle, so the editor opens without an
        // existing item.
        intent.putExtra("devTypeList", equipmentMrgModel.getDevTypeJsonString());
        intent.putExtra("areaTypeList", equipmentMrgModel.getAreaTypeJsonString());
        intent.setClass(this, EquipmentEditActivity.class);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.dev_type)
    public void onClick() {
        if (gridAdapter != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_dropdown, null);
            GridView devTypeGrid = (GridView)view.findViewById(R.id.dev_type_grid);
            devTypeGrid.setAdapter(gridAdapter);
            devTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String name = ((TextView)view.findViewById(R.id.dev_type_name)).getText().toString();

                    // Searches by the category code in mode 1 and keeps the index as the tag, so a
                    // later editor result can repeat this search.
                    equipmentMrgModel.searchByProperty(list.get(i).get("dev_type_code"), 1);
                    devType.setText(name);
                    devType.setTag(i);
                    typeWindow.dismiss();
                }
            });
            // The popup fills the screen below devTypeDetails, with a translucent dark background.
            typeWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0x66000000);
            // 设置弹出窗体的背景
            typeWindow.setBackgroundDrawable(dw);
            typeWindow.setFocusable(true);
            typeWindow.setTouchable(true);
            typeWindow.setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    int height = view.findViewById(R.id.dev_type_grid).getBottom();
                    int y = (int)motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && y > height) {
                        typeWindow.dismiss();
                    }
                    return true;
                }
            });
            typeWindow.showAsDropDown(devTypeDetails, 0, 0);
        }
    }

    @Override
    public void loading() {
        // The spinner replaces the list until showing or error runs.
        devWaiting.setVisibility(View.VISIBLE);
        devList.setVisibility(View.GONE);
    }

    @Override
    public void showing() {
        devWaiting.setVisibility(View.GONE);
        // The count comes from the model's list, so an empty search lands in the else branch.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            listAdapter.notifyDataSetChanged();
            devList.setVisibility(View.VISIBLE);
        } else {
            // The list stays hidden as loading left it; only the tips and a toast appear.
            devSearchTips.setVisibility(View.VISIBLE);
            Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showTyping() {
        // Appends one name/code map per JSON entry to the grid's list. A malformed entry ends the
        // loop early; entries already added stay, and the grid is refreshed anyway.
        devWaiting.setVisibility(View.GONE);
        devSearchTips.setVisibility(View.VISIBLE);
        if (equipmentMrgModel.getDevTypeJsonString() != null) {
            try {
                JSONArray devTypeList = new JSONArray(equipmentMrgModel.getDevTypeJsonString());
                for (int i = 0; i < devTypeList.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("dev_type_name", devTypeList.getJSONObject(i).getString("equipmentTypeName"));
                    map.put("dev_type_code", devTypeList.getJSONObject(i).getString("equipmentTypeCode"));
                    list.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(int statusCode, String msg) {
        devWaiting.setVisibility(View.GONE);
        devList.setVisibility(View.GONE);
        devSearchTips.setVisibility(View.VISIBLE);
        // Status 1113 shows the message text; any other status shows a fixed timeout toast.
        if (statusCode == 1113) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "the network is overtime", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
            // A missing operateType counts as 1: search by the returned equipment string and reset
            // both filters. Any other value repeats the current filter: with the label at 类型, the
            // box text, or the returned string if the box is empty; otherwise the category at the
            // stored tag.
            int operateType = data.getIntExtra("operateType", 1);
            if (operateType == 1) {
                equipmentMrgModel.searchByProperty(data.getStringExtra("equipment"), 0);
                devType.setText("类型");
                devSearch.setText("");
            } else {
                if (devType.getText().toString().equals("类型")) {
                    if (devSearch.getText().toString().isEmpty()) {
                        equipmentMrgModel.searchByProperty(data.getStringExtra("equipment"), 0);
                    } else {
                        equipmentMrgModel.searchByProperty(devSearch.getText().toString(), 0);
                    }

                } else {
                    // The tag holds the Integer set in the grid click, so the cast unboxes it back
                    // to a list index.
                    equipmentMrgModel.searchByProperty(list.get((int)devType.getTag()).get("dev_type_code"), 1);
                }
            }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The scan result must parse as JSON with equipment.equipmentId; a parse failure or a
            // missing key shows the format toast instead of searching.
            Bundle bundle = data.getExtras();
            try {
                String equipmentId = new JSONObject(bundle.getString("result")).getJSONObject("equipment").getString("equipmentId");
               equipmentMrgModel.searchByEquipmentId(equipmentId);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "二维码格式不正确！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a bitmap with set cells black and others white. Pixel (i, j) goes to index i + j*w;
     * with w = 500, cell (2, 1) lands at 502.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 suffices because only black and white are drawn.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Encodes the content as a 500 by 500 QR code; returns null if encoding fails.
     */
    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @OnClick(R.id.dev_qr)
    public void onClick_qr() {
        // Camera permission is checked first; once granted, permissionsGrantededNext opens the
        // scanner.
        checkPermissions(2, PERMISSIONS_CAMERA);
    }

    @Override
    protected void permissionsGrantededNext(int requestCode) {
        super.permissionsGrantededNext(requestCode);
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        // Request code 2 sends the scan result to onActivityResult, whatever requestCode was
        // passed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
    }
}
