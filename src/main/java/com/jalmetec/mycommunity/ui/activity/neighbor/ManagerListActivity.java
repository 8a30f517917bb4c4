/*
 * Shows a chat room's managers in a grid and lets a user whose type is 1 either remove a manager
 * or blacklist them. onCreate reads the room id from the intent and the signed-in user's id from
 * preferences, then posts a request whose success handler fills managerUserList and hashMap,
 * attaches the adapter and derives myUserType from the map. Clicking a grid cell checks, in order,
 * that the target is not the signed-in user, that the map is not empty and that myUserType is 1
 * before showing a picker. The picker's choice calls removeManager or addBlackUser, and each of
 * these drops the id from the list and refreshes the adapter when the server answers with status
 * 200.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.ChatRoomMemberInfo;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerPopupWindow;
import com.jalmetec.mycommunity.utils.MemberInfoUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerListActivity extends FragmentActivity {
    private EaseTitleBar title_bar;
    private GridView chatroom_managerlist;
    private MemberInfoUtils memberInfoUtils;
    private String roomId;
    /**
     * Member ids in the order the server returned them; this list backs the grid, and the remove
     * and blacklist callbacks shrink it.
     */
    private List<String> managerUserList = new ArrayList<String>();
    private String myEmUserId;
    private MyAdapter adapter;
    /**
     * Maps each returned emUserId to its userType string and is filled only from the manager-list
     * response, so a size of 0 means no entries have been loaded.
     */
    private HashMap<String, String> hashMap = new HashMap<String,String>();
    /**
     * Starts at 3 and changes only when the signed-in id is found in hashMap with a non-empty
     * type; only the value 1 unlocks the picker.
     */
    private int myUserType = 3; //我的权限

    /**
     * onCreate方法
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        memberInfoUtils = new MemberInfoUtils(this);
        roomId = getIntent().getStringExtra("roomId");
        myEmUserId = SharePreferenceUtils.getEmUserId();
        // The response handler uses chatroom_managerlist, which initView assigns, so the response
        // has to be delivered after initView has run.
        getManagerMap();
        initView();
        initData();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        chatroom_managerlist = (GridView) findViewById(R.id.chatroom_blacklist);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        title_bar.setTitle("管理员列表");
        title_bar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取管理员列表
     */
    private void getManagerMap() {
        JSONObject jsonObjectHuanXin = new JSONObject();
        try {
            // Asks for entries from offset 0 with a page size of 6000, so one request covers up to
            // 6000 managers and no further pages are fetched.
            jsonObjectHuanXin.put("chatRoomId",roomId);
            jsonObjectHuanXin.put("fromSize",0);
            jsonObjectHuanXin.put("pageSize",6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/findOwnerList", jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The status is cast to Integer and compared with 200; any other status leaves
                    // the list empty and no adapter attached.
                    Integer status = (Integer) jsonObject.get("status");
                    if (status == 200) {
                        JSONObject json = (JSONObject) jsonObject.get("data");
                        JSONArray jsonArray = json.getJSONArray("resultList");
                        // Each entry is added to both collections, so an id sent twice appears
                        // twice in the grid but only once in the map.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject personal_json = (JSONObject) jsonArray.get(i);
                            String emUserId = (String) personal_json.get("emUserId");
                            String userType = (String) personal_json.get("userType");
                            hashMap.put(emUserId,userType);
                            managerUserList.add(emUserId);
                        }
                        // The adapter is created only after the data has arrived, so the grid
                        // stays empty until then.
                        adapter = new MyAdapter();
                        chatroom_managerlist.setAdapter(adapter);
                        // This must come after the loop, because it reads the signed-in user's
                        // type from the map the loop has just filled.
                        getMyUserType();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                // On failure the collections stay empty, so the grid shows nothing and myUserType
                // keeps its default of 3.
                Toast.makeText(ManagerListActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 大聊天室管理员解除管理
     * @param emUserId
     */
    private void removeManager(final String emUserId) {
        // The request body carries the room and the target member; the same pair of fields is sent
        // to the blacklist endpoint.
        JSONObject jsonObjectHuanXin = new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId", roomId);
            jsonObjectHuanXin.put("emUserId", emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/removefitOwner", jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Integer status = (Integer) jsonObject.get("status");
                    if (status == 200) {
                        Toast.makeText(ManagerListActivity.this, "解除成功!", Toast.LENGTH_SHORT).show();
                        // Only the displayed list changes here; hashMap keeps the removed member's
                        // entry.
                        managerUserList.remove(emUserId);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ManagerListActivity.this, "o(>﹏<)o 解除失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                Toast.makeText(ManagerListActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加入黑名单
     * @param emUserId
     */
    private void addBlackUser(final String emUserId){
        JSONObject jsonObjectHuanXin = new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId",roomId);
            jsonObjectHuanXin.put("emUserId",emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/addBlackUser", jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Integer status = (Integer) jsonObject.get("status");
                    if (status == 200) {
                        Toast.makeText(ManagerListActivity.this, "加入黑名单成功!", Toast.LENGTH_SHORT).show();
                        // A blacklisted member is also taken out of the displayed manager list, so
                        // the grid shrinks just as it does after removal.
                        managerUserList.remove(emUserId);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ManagerListActivity.this, "o(>﹏<)o 加入黑名单失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                Toast.makeText(ManagerListActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取自己的user类型
     */
    private void getMyUserType() {
        // For example, if the map holds "1" for the signed-in id, myUserType becomes 1; if the id
        // is absent or its type is empty, the default of 3 stays.
        String meUserType = hashMap.get(myEmUserId);
        if (!TextUtils.isEmpty(meUserType)) {
            myUserType = Integer.parseInt(meUserType);
        }
    }



    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows managerUserList, so after a removal followed by
            // notifyDataSetChanged the grid has one fewer cell.
            return managerUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // ViewHolder.get either reuses convertView or inflates chatroom_member_item, and its
            // getConvertView is the cell that gets returned.
            ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position,
                    R.layout.chatroom_member_item);
            TextView member_name = viewHolder.getView(R.id.member_name);
            ImageView member_icon = viewHolder.getView(R.id.member_icon);
            final String emUserId = managerUserList.get(position);
            // Profile data is looked up by id through memberInfoUtils; if nothing is found, the
            // nickname and photo stay null and the default avatar is shown.
            ChatRoomMemberInfo chatRoomMemberInfo = memberInfoUtils.getMemberInfo(emUserId);
            String nickname = null;
            String photo = null;
            if (chatRoomMemberInfo != null) {
                nickname = chatRoomMemberInfo.getNickname();
                photo = chatRoomMemberInfo.getPhoto();
            }
            if (!TextUtils.isEmpty(photo)) {
                // When loading fails, Picasso shows the default avatar instead.
                Picasso.with(ManagerListActivity.this).load(photo).error(R.mipmap.ease_default_avatar).into(member_icon);
            } else {
                // Cancelling any pending load on a recycled view stops an earlier member's photo
                // from replacing the default avatar set on the next line.
                Picasso.with(ManagerListActivity.this).cancelRequest(member_icon);
                member_icon.setImageResource(R.mipmap.ease_default_avatar);
            }
            // A null nickname leaves the name empty, since TextView treats null text as empty.
            member_name.setText(nickname);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // emUserId is captured per cell, so each click acts on the member at the
                    // position it was bound to.
                    boolean judge = emUserId.equals(myEmUserId);
                    if (judge){
                        Toast.makeText(ManagerListActivity.this, "您不能对自己进行操作!", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty map is treated as a failed load and only shows a network toast.
                        if (hashMap.size() == 0) {
                            Toast.makeText(ManagerListActivity.this, "o(>﹏<)o 网络出问题了...", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a user type of 1 may act; any other type, including the default
                            // 3, gets the "not the main manager" toast.
                            if (myUserType == 1 && !judge) {
                                final StringPickerPopupWindow stringPickerPopupWindow = new StringPickerPopupWindow(ManagerListActivity.this,
                                        R.array.manager_mamagernumber);
                                stringPickerPopupWindow.show(ManagerListActivity.this);
                                stringPickerPopupWindow.setOnFinishListener(new StringPickerPopupWindow.OnFinishListener() {
                                    @Override
                                    public void onFinished(int selIndex, String selText) {
                                        // The picker's first entry removes the manager and its
                                        // second blacklists them; any other index does nothing.
                                        switch (selIndex) {
                                            case 0:
                                                removeManager(emUserId);
                                                break;
                                            case 1:
                                                addBlackUser(emUserId);
                                                break;
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(ManagerListActivity.this, "您不是主管理员,无法操作!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // The same cell view gets the click listener and is returned, so a recycled cell's
            // listener is replaced with one for the new position.
            return viewHolder.getConvertView();
        }
    }
}
