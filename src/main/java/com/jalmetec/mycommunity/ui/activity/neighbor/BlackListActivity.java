/*
 * Grid screen that lists the users blacklisted in one chat room and lets owners or managers take
 * users off the list. onCreate reads the room id and the current user's chat id, then issues two
 * POST requests. One fills blackUserList and installs MyAdapter. The other fills hashMap with each
 * owner or manager's user type and derives myUserType from it. Rows show nickname and avatar
 * through MemberInfoUtils. Tapping another user's row, when myUserType is not the default 3, opens
 * a picker whose first choice calls removeBlackUser, which on success updates the list in place.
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

public class BlackListActivity extends FragmentActivity {
    private EaseTitleBar title_bar;
    private GridView chatroom_blacklist ;
    /**
     * Chat user ids in server order; filled once by getBlackList and shrunk by removeBlackUser.
     * MyAdapter reads it directly by position.
     */
    private List<String> blackUserList = new ArrayList<>();
    /**
     * Null until the black-list response arrives; it is created only after blackUserList has been
     * filled.
     */
    private MyAdapter adapter ;
    private MemberInfoUtils memberInfoUtils ;
    private String roomId ;
    /**
     * Maps chat user id to the user type string returned by the owner list request.
     */
    private HashMap<String ,String> hashMap = new HashMap<>() ;
    private String myEmUserId ;
    /**
     * 3 is the default and grants no remove rights; getMyUserType replaces it only when the
     * current user appears in hashMap with a non-empty type.
     */
    private int myUserType = 3 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        memberInfoUtils = new MemberInfoUtils(this);
        roomId = getIntent().getStringExtra("roomId");
        myEmUserId = SharePreferenceUtils.getEmUserId();
        // The two requests run independently, so rows can appear before myUserType is known; until
        // then taps do nothing because myUserType is still 3.
        getBlackList();
        getManagerMap();
        initView();
        initData();
    }

    private void initView() {
        title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        chatroom_blacklist = (GridView) findViewById(R.id.chatroom_blacklist);
    }

    private void initData() {
        title_bar.setTitle("黑名单列表");
        title_bar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBlackList() {
        JSONObject jsonObjectHuanXin = new JSONObject() ;
        try {
            jsonObjectHuanXin.put("chatRoomId",roomId);
            // fromSize 0 with pageSize 6000 asks for a single page starting at the first entry, so
            // the whole list is expected in one response.
            jsonObjectHuanXin.put("fromSize",0);
            jsonObjectHuanXin.put("pageSize",6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.1:8080//emchatServer/services/iMChatRoomUserServer/findBlackUserList",
                jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));
                    // Only status 200 fills the list; any other status leaves the grid empty and
                    // shows no message.
                    if ((int)jsonObject.get("status") == 200){
                        JSONArray resultList = ((JSONObject)jsonObject.get("data")).getJSONArray("resultList");
                        for (int i=0 ; i<resultList.length() ; i++){
                            String emUserId = (String) ((JSONObject)resultList.get(i)).get("emUserId") ;
                            blackUserList.add(emUserId);
                        }
                        // The adapter is built after the loop, so getCount sees the complete list
                        // on first layout.
                        adapter = new MyAdapter() ;
                        chatroom_blacklist.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // Parsing errors such as a missing data or resultList key end here and show a
                    // failure toast.
                    e.printStackTrace();
                    Toast.makeText(BlackListActivity.this,"o(>﹏<)o 获取黑名单失败!",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                Toast.makeText(BlackListActivity.this,"o(>﹏<)o 网络连接失败...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getManagerMap() {
        JSONObject jsonObjectHuanXin = new JSONObject() ;
        try {
            jsonObjectHuanXin.put("chatRoomId",roomId);
            jsonObjectHuanXin.put("fromSize",0);
            jsonObjectHuanXin.put("pageSize",6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.1:8080//emchatServer/services/iMChatRoomUserServer/findOwnerList",
                        jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseBody) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new String(responseBody));
                            if ((int)jsonObject.get("status") == 200){
                                JSONArray resultList = ((JSONObject)jsonObject.get("data")).getJSONArray("resultList");
                                for (int i=0 ; i<resultList.length() ; i++){
                                    JSONObject json = (JSONObject) resultList.get(i);
                                    String emUserId = (String) json.get("emUserId") ;
                                    // userType arrives as a string, for example "1"; it is stored
                                    // as is and parsed only for the current user.
                                    String userType = (String) json.get("userType") ;
                                    hashMap.put(emUserId ,userType);
                                }
                                // Called after the map is complete, so the lookup sees every owner
                                // and manager entry.
                                getMyUserType();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BlackListActivity.this,"o(>﹏<)o 获取管理员列表失败!",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                        Toast.makeText(BlackListActivity.this,"o(>﹏<)o 网络连接失败...",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void removeBlackUser(final String emUserId){
        JSONObject jsonObjectHuanXin = new JSONObject() ;
        try {
            jsonObjectHuanXin.put("chatRoomId",roomId);
            jsonObjectHuanXin.put("emUserId",emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.1:8080//emchatServer/services/iMChatRoomUserServer/romoveBlackUser",
                jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));
                    if ((int)jsonObject.get("status") != 200){
                        Toast.makeText(BlackListActivity.this,"o(>﹏<)o 移除黑名单失败!",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(BlackListActivity.this,"移除黑名单成功!",Toast.LENGTH_SHORT).show();
                        // List.remove(Object) drops the first matching id, and
                        // notifyDataSetChanged redraws the grid without that row. adapter is
                        // non-null here because the row had to exist for this call.
                        blackUserList.remove(emUserId);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                Toast.makeText(BlackListActivity.this,"o(>﹏<)o 网络连接失败...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取当前用户即用户自己的类型
     */
    private void getMyUserType(){
        // Example: myEmUserId "u7" with hashMap {"u7": "2"} gives myUserType 2; an absent or empty
        // entry leaves 3.
        String meUserType = hashMap.get(myEmUserId);
        if (!TextUtils.isEmpty(meUserType)){
            myUserType = Integer.parseInt(meUserType) ;
        }
    }

    /**
     * Adapter
     */
    class MyAdapter extends BaseAdapter{
        /**
         * Rows are addressed only by position in blackUserList; getItem and getItemId return fixed
         * values.
         */
        @Override
        public int getCount() {
            return blackUserList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder.get hands back a recycled row when convertView is given, so name and icon
            // are set again below for every position.
            ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position, R.layout.chatroom_member_item);
            final TextView member_name = (TextView) viewHolder.getView(R.id.member_name) ;
            ImageView member_icon = (ImageView) viewHolder.getView(R.id.member_icon) ;
            //获取环信ID
            final String emUserId = blackUserList.get(position) ;
            String nickname = null ;
            String photo = null ;
            // Null when no member info is known for the id; the row then shows no name and the
            // default avatar.
            ChatRoomMemberInfo chatRoomMemberInfo = memberInfoUtils.getMemberInfo(emUserId);
            if (chatRoomMemberInfo != null){
                nickname = chatRoomMemberInfo.getNickname() ;
                photo = chatRoomMemberInfo.getPhoto();
            }
            if (!TextUtils.isEmpty(photo)){
                System.out.println("sjc-------"+photo);
                Picasso.with(BlackListActivity.this).load(photo).error(R.mipmap.ease_default_avatar).into(member_icon);
            } else {
                // Cancelling first keeps a load still pending for the user this recycled row
                // showed before from later replacing the default avatar.
                Picasso.with(BlackListActivity.this).cancelRequest(member_icon);
                member_icon.setImageResource(R.mipmap.ease_default_avatar);
            }
            member_name.setText(nickname) ;

            //设置条目的点击事件
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMyself = emUserId.equals(myEmUserId)? true :false;
                    //群主 , 管理员可以点击  如果点击人是自己的话是禁止点击的
                    if (myUserType != 3 || myUserType == 1 || myUserType == 2){
                        if (!isMyself){
                            StringPickerPopupWindow stringPickerPopupWindow = new StringPickerPopupWindow(BlackListActivity.this, R.array.manager_removeblackuser);
                            stringPickerPopupWindow.show(BlackListActivity.this);
                            stringPickerPopupWindow.setOnFinishListener(new StringPickerPopupWindow.OnFinishListener() {
                                @Override
                                public void onFinished(int selIndex, String selText) {
                                    // Only index 0 triggers removal; any other selection does
                                    // nothing.
                                    switch (selIndex){
                                        //移除黑名单
                                        case 0 :
                                            removeBlackUser(emUserId);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
            });

            return viewHolder.getConvertView();
        }
    }
}
