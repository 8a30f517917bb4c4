/*
 * Shows one chat room's details (name, owner, member count and a grid of members) and lets a
 * privileged user promote, demote or blacklist members. onCreate starts a background fetch of the
 * room and its member ids from the Hyphenate chat SDK, then builds the grid on the UI thread in
 * initData. In parallel, an HTTP request fills hashMap with each privileged user's type, and
 * myUserType is derived from it. Tapping a member opens a picker, and each choice goes to a server
 * call that updates hashMap and, for blacklisting, memberList. EventBus join and leave messages
 * edit memberList and rebuild the grid.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.ChatRoomMemberInfo;
import com.jalmetec.mycommunity.bean.EventBusMsgBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerPopupWindow;
import com.jalmetec.mycommunity.utils.MemberInfoUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in fields shared by the fetch thread, the HTTP callbacks, the EventBus
 * handler and the adapter's click handlers.
 */
public class ChatRoomDetailsActivity extends FragmentActivity {
    private String roomId;
    private EaseTitleBar title_bar;
    private EaseExpandGridView chatroom_member;    //用户列表
    private TextView chatroom_name,chatroom_owner,chatroom_number,chatroom_managerlist,tv_isShowAllMember;
    private String name;
    private MyAdapter adapter;
    private EMChatRoom chatRoom;
    private List<String> memberList;
    private RelativeLayout leftLayout,rightLayout;
    /**
     * Maps an emUserId to its user type as a numeric string from the server; a user with no entry
     * is treated as type 3 everywhere it is read.
     */
    private HashMap<String,String> hashMap=new HashMap<>();
    private String myEmUserId;
    /**
     * Defaults to 3 until getMyUserType finds this user in hashMap; lower numbers carry more
     * rights in the checks below.
     */
    private int myUserType=3;
    private MemberInfoUtils memberInfoUtils;
    /**
     * Set only after both SDK fetches succeed; until then memberList is null, so the event handler
     * must ignore messages.
     */
    private boolean isinitialize=false;
    /**
     * Reused across rebuilds; getAdapter clears it before refilling so members are never
     * duplicated.
     */
    private List<String> portionMemberList=new ArrayList<>();
    /**
     * Tracks which list the grid currently shows; getAdapter resets it to false whenever it
     * rebuilds the truncated view.
     */
    private boolean isshowAll=false;
    /**
     * memberInfoUtils is assigned after getEMChatRoom starts, but initData is posted to the UI
     * thread, which is busy running this method, so initData cannot run before the assignment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_details);
        roomId = getIntent().getStringExtra("roomId");
        myEmUserId = SharePreferenceUtils.getEmUserId();
        EventBus.getDefault().register(this);
        //初始化界面
        initView();
        //获得群成员列表
        getEMChatRoom();
        //获得群成员详细信息工具
        memberInfoUtils=new MemberInfoUtils(this);
        // Runs independently of the SDK fetch, so myUserType may still be the default 3 if a
        // member is tapped before this response arrives.
        getManagerMap();
    }
    //异步获得群消息
    private void getEMChatRoom() {
        // SDK fetches block on the network, so they run off the UI thread; every view change goes
        // back through runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                try {
                    chatRoom = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomId,true);
                    // Requests members from offset 0 with a page size of 6000, so a room is read
                    // in one page up to that size.
                    memberList = EMClient.getInstance().chatroomManager().fetchChatRoomMembers(roomId, 0, 6000);
                    // Set before posting initData so the event handler accepts updates only once
                    // memberList exists.
                    isinitialize=true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                } catch (HyphenateException e) {
                    // On failure initData never runs, so the grid stays empty, isinitialize stays
                    // false and the event handler ignores all messages.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reads this user's entry from hashMap; with no entry or an empty value, myUserType keeps its
     * previous value. A non-numeric value would make parseInt throw.
     */
    private void getMyUserType() {
        String meUserType = hashMap.get(myEmUserId);
        if (!TextUtils.isEmpty(meUserType)) {
            myUserType = Integer.parseInt(meUserType);
        }
    }

    private void initView() {
        title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        leftLayout = title_bar.getLeftLayout();
        rightLayout = title_bar.getRightLayout();
        chatroom_member= (EaseExpandGridView) findViewById(R.id.chatroom_member);
        chatroom_name= (TextView) findViewById(R.id.chatroom_name);
        chatroom_owner= (TextView) findViewById(R.id.chatroom_owner);
        chatroom_number= (TextView) findViewById(R.id.chatroom_number);
        chatroom_managerlist= (TextView) findViewById(R.id.chatroom_managerlist);
        tv_isShowAllMember= (TextView) findViewById(R.id.tv_isShowAllMember);
    }

    /**
     * Must run on the UI thread after chatRoom and memberList are set; it fills the header texts,
     * builds the grid through getAdapter and wires every click listener.
     */
    private void initData() {
        //标题栏
        name=chatRoom.getName();
        title_bar.setTitle(name);
        setTitlebarRightlayout();
        //标题栏监听
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //去除gridview点击的黑色背景
        chatroom_member.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //群名称
        chatroom_name.setText("聊天室名称 :"+chatRoom.getName());
        //群管理员
        if(!memberList.contains(chatRoom.getOwner())){
            memberList.add(chatRoom.getOwner());
        }
        ChatRoomMemberInfo memberInfo = memberInfoUtils.getMemberInfo(chatRoom.getOwner());
        chatroom_owner.setText("主管理员 :"+memberInfo.getNickname());
        //群成员数量
        chatroom_number.setText(memberList.size()+"/"+SharePreferenceUtils.getRoomsMaxusers(roomId));
        //----------------------查看群成员列表----------------------
        getAdapter();
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到黑名单列表
                startActivity(new Intent(ChatRoomDetailsActivity.this,BlackListActivity.class).putExtra("roomId",roomId));
            }
        });
        chatroom_managerlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到管理员列表
                startActivity(new Intent(ChatRoomDetailsActivity.this,ManagerListActivity.class).putExtra("roomId",roomId));
            }
        });
        // Each tap builds a new adapter from the full or the truncated list, then flips isshowAll.
        // For example, with 12 members the first tap shows all 12 with the label 收起, and the next
        // shows the first 8 again.
        tv_isShowAllMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isshowAll){
                    adapter = new MyAdapter(memberList);
                    chatroom_member.setAdapter(adapter);
                    tv_isShowAllMember.setText("收起");
                }else {
                    adapter = new MyAdapter(portionMemberList);
                    chatroom_member.setAdapter(adapter);
                    tv_isShowAllMember.setText("查看全部成员");
                }
                isshowAll=!isshowAll;
            }
        });
    }

    /**
     * Rebuilds the grid from memberList. With more than 8 members it copies the first 8 into
     * portionMemberList and shows the toggle; with 8 or fewer it hides the toggle and shows
     * everyone. For example, 9 members give 8 cells plus the toggle, while exactly 8 give 8 cells
     * and no toggle. The collapsed state is always restored, even if the user had expanded the
     * list.
     */
    private void getAdapter() {
        adapter =null;
        if (memberList.size() > 8) {
            portionMemberList.clear();
            // 如果群成员大于8个， 就只显示前8个群成员以及查看全部按钮
            for(int i=0;i<memberList.size() && i<8;i++){
                portionMemberList.add(memberList.get(i));
            }
            tv_isShowAllMember.setVisibility(View.VISIBLE);
            tv_isShowAllMember.setText("查看全部成员");
            isshowAll=false;
            adapter = new MyAdapter(portionMemberList);
            chatroom_member.setAdapter(adapter);
        } else {
            tv_isShowAllMember.setVisibility(View.GONE);
            adapter = new MyAdapter(memberList);
            chatroom_member.setAdapter(adapter);
        }
    }

    // 设置标题栏右侧布局
    private void setTitlebarRightlayout() {
        // Builds the blacklist label that initData wires to the right layout's click listener.
        TextView textview=new TextView(this);
        textview.setText("黑名单");// 设置文字
        textview.setTextSize(15);// 设置文字大小
        textview.setGravity(Gravity.CENTER);// 设置文字居中
        textview.setTextColor(Color.WHITE);
        rightLayout.addView(textview);
        rightLayout.setVisibility(View.VISIBLE);
        // getLayoutParams returns params only after addView has attached the view, and the cast
        // relies on the parent being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textview.getLayoutParams();
        layoutParams.height= RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width= RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    //群管理员列表
    private void getManagerMap() {
        // Asks the server for the room's privileged users from offset 0 with a page size of 6000,
        // matching the member fetch size.
        JSONObject jsonObjectHuanXin =new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId", roomId);
            jsonObjectHuanXin.put("fromSize",0);
            jsonObjectHuanXin.put("pageSize",6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/findOwnerList",
                jsonObjectHuanXin.toString(),
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            // Only a status of 200 in the body is treated as success; any other
                            // value leaves hashMap and myUserType unchanged.
                            int status = (int) jsonObject.get("status");
                            if(status==200){
                                JSONArray resultList =((JSONObject)jsonObject.get("data")).getJSONArray("resultList");
                                for (int i=0;i<resultList.length();i++){
                                   JSONObject json= (JSONObject) resultList.get(i);
                                    String emUserId =(String) json.get("emUserId");
                                    String userType =(String) json.get("userType");
                                    // A repeated emUserId in the result overwrites the earlier
                                    // entry, so each user keeps the last type listed.
                                    hashMap.put(emUserId,userType);
                                }
                                // Must follow the loop so this user's own entry is already in
                                // hashMap.
                                getMyUserType();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {

                    }
                });
    }
    //设置群管理员
    private void setManager(final String emUserId) {
        // Asks the server to make emUserId a manager; the picker calls this only when this user is
        // type 1 and the target is not already type 2.
        JSONObject jsonObjectHuanXin =new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId", roomId);
            jsonObjectHuanXin.put("emUserId",emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/addfitOwner",
                jsonObjectHuanXin.toString(),
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            int status = (int) jsonObject.get("status");
                            if(status!=200){
                                Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 设置失败!", Toast.LENGTH_SHORT).show();
                            }else {
                                // Records the new manager as type 2 locally, so later picker
                                // checks see the change without a reload.
                                hashMap.put(emUserId,"2");
                                Toast.makeText(ChatRoomDetailsActivity.this, "设置成功!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                        Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //解除群管理员
    private void removeManager(final String emUserId) {
        // Asks the server to remove emUserId's manager role; the picker calls this only when the
        // target's stored type is 2.
        JSONObject jsonObjectHuanXin =new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId", roomId);
            jsonObjectHuanXin.put("emUserId",emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/removefitOwner",
                jsonObjectHuanXin.toString(),
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            int status = (int) jsonObject.get("status");
                            if(status!=200){
                                Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 解除失败!", Toast.LENGTH_SHORT).show();
                            }else {
                                // Removes the entry rather than storing a value, so the user falls
                                // back to the default type 3 in later checks.
                                hashMap.remove(emUserId);
                                Toast.makeText(ChatRoomDetailsActivity.this, "解除成功!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                        Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //加入黑名单
    private void addBlackUser(final String emUserId) {
        // Asks the server to blacklist emUserId, then drops the user from hashMap and memberList
        // and rebuilds the grid and count.
        JSONObject jsonObjectHuanXin =new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId", roomId);
            jsonObjectHuanXin.put("emUserId",emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/addBlackUser",
                jsonObjectHuanXin.toString(),
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            int status = (int) jsonObject.get("status");
                            if(status!=200){
                                Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 加入黑名单失败", Toast.LENGTH_SHORT).show();
                            }else {
                                hashMap.remove(emUserId);
                                Toast.makeText(ChatRoomDetailsActivity.this, "加入黑名单成功!", Toast.LENGTH_SHORT).show();
                                // Removes the user by value from memberList; only the first
                                // matching entry goes.
                                memberList.remove(emUserId);
                                // 适配器持有列表副本，需要重建
                                getAdapter();
                                // Recomputed because memberList shrank; the denominator comes from
                                // the stored room limit for roomId.
                                chatroom_number.setText(memberList.size()+"/"+ SharePreferenceUtils.getRoomsMaxusers(roomId));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                        Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //成员加群和离群时刷新界面
    @Subscribe
    public void onEventMainThread(EventBusMsgBean message) {
        // Drops messages that arrive before the fetch finishes or after onDestroy has cleared the
        // flag.
        if(isinitialize) {
            String emUserId = message.getEmUserId();
            if (message.getIsjoin()) {
                Log.i("sjc-----------", "onEventMainThread: 加入了");
                // The contains checks keep memberList free of duplicates when the same join or
                // leave message arrives twice.
                if (!memberList.contains(emUserId)) {
                    memberList.add(emUserId);
                }
            } else {
                Log.i("sjc-----------", "onEventMainThread: 离开了");
                if (memberList.contains(emUserId)) {
                    memberList.remove(emUserId);
                }
            }
            // adapter is non-null only after getAdapter has run once, so the grid is not rebuilt
            // before initData.
            if (adapter!=null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter();
                        chatroom_number.setText(memberList.size()+"/"+ SharePreferenceUtils.getRoomsMaxusers(roomId));
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared so any message delivered during teardown is ignored.
        isinitialize =false;
        super.onDestroy();
    }

    /**
     * Grid adapter that binds an avatar and nickname for each emUserId and opens the admin picker
     * on tap.
     */
    class MyAdapter extends BaseAdapter{

        private List<String> adapterList=new ArrayList<>();

        /**
         * Copies the given list, so later edits to memberList or portionMemberList do not reach
         * this adapter; callers rebuild it instead.
         */
        public MyAdapter(List<String> memberList) {
            adapterList.clear();
            adapterList.addAll(memberList);
        }

        @Override
        public int getCount() {
            return adapterList.size();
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
            // ViewHolder.get takes convertView and the item layout, so a cell view can be reused
            // for another position.
            ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position, R.layout.chatroom_member_item);
            TextView member_name = viewHolder.getView(R.id.member_name);
            ImageView member_icon= viewHolder.getView(R.id.member_icon);
            final String emUserId = adapterList.get(position);
            String photo=null;
            String nickname=null;
            ChatRoomMemberInfo chatRoomMemberInfo = memberInfoUtils.getMemberInfo(emUserId);
            if(chatRoomMemberInfo!=null){
                nickname=chatRoomMemberInfo.getNickname();
                photo=chatRoomMemberInfo.getPhoto();
            }
            // Loads the avatar URL, showing the default image on error; with no member info or an
            // empty photo, the default is shown directly.
            if(!TextUtils.isEmpty(photo)){
                Picasso.with(ChatRoomDetailsActivity.this).load(photo).error(R.mipmap.ease_default_avatar).into(member_icon);
            }else {
                // Cancels any pending load on the view so an earlier request cannot later replace
                // the default avatar.
                Picasso.with(ChatRoomDetailsActivity.this).cancelRequest(member_icon);
                member_icon.setImageResource(R.mipmap.ease_default_avatar);
            }
            member_name.setText(nickname);
            //----------------监听设置群管理员---------------
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean equals = emUserId.equals(myEmUserId);
                    if(equals){
                        Toast.makeText(ChatRoomDetailsActivity.this, "您不能对自己进行操作!", Toast.LENGTH_SHORT).show();
                    }else {
                        // An empty hashMap means the privileged list never loaded, so permissions
                        // cannot be judged and the tap stops here.
                        if(hashMap.size()==0){
                            Toast.makeText(ChatRoomDetailsActivity.this, "o(>﹏<)o 网络出问题了...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a stored type of 3, including the default, is turned away here;
                        // types 1 and 2 reach the picker.
                        if(myUserType==3 && myUserType!=1 && myUserType!=2 || equals){
                            Toast.makeText(ChatRoomDetailsActivity.this, "您不是管理员,无法操作!", Toast.LENGTH_SHORT).show();
                        }else {
                            final StringPickerPopupWindow stringPickerPopupWindow = new StringPickerPopupWindow(ChatRoomDetailsActivity.this, R.array.manager_blacknumber);
                            stringPickerPopupWindow.show(ChatRoomDetailsActivity.this);
                            stringPickerPopupWindow.setOnFinishListener(new StringPickerPopupWindow.OnFinishListener() {
                                @Override
                                public void onFinished(int selIndex, String selText) {
                                    // The target's type is read when an option is chosen, not when
                                    // the cell was bound, so changes from earlier picks are seen.
                                    int memberUserType =3;
                                    String userType = hashMap.get(emUserId);
                                    if(!TextUtils.isEmpty(userType)){
                                        memberUserType = Integer.parseInt(userType);
                                    }
                                    // selIndex follows the order of the picker's string array; as
                                    // the case labels say, 0 is set manager, 1 is remove manager
                                    // and 2 is blacklist.
                                    switch (selIndex){
                                        case 0:     //设置管理员
                                            if(myUserType!=1){
                                                Toast.makeText(ChatRoomDetailsActivity.this, "您没有权限进行该操作!", Toast.LENGTH_SHORT).show();
                                            }else {
                                                if(memberUserType==2){
                                                    Toast.makeText(ChatRoomDetailsActivity.this, "该成员已经是管理员!", Toast.LENGTH_SHORT).show();
                                                }else {
                                                    setManager(emUserId);
                                                }
                                            }
                                            break;
                                        case 1:     //解除管理员
                                            if(myUserType!=1){
                                                Toast.makeText(ChatRoomDetailsActivity.this, "您没有权限进行该操作!", Toast.LENGTH_SHORT).show();
                                            }else {
                                                if(memberUserType!=2){
                                                    Toast.makeText(ChatRoomDetailsActivity.this, "该成员不是管理员!", Toast.LENGTH_SHORT).show();
                                                }else {
                                                    removeManager(emUserId);
                                                }
                                            }
                                            break;
                                        case 2:     //加入黑名单
                                            // Blacklisting needs a strictly lower type than the
                                            // target's. For example, a type 2 user may blacklist a
                                            // type 3 member but not another manager or a type 1
                                            // user, while a type 1 user may blacklist a type 2 or
                                            // type 3 member.
                                            if(myUserType>=memberUserType){
                                                Toast.makeText(ChatRoomDetailsActivity.this, "您没有权限进行该操作!", Toast.LENGTH_SHORT).show();
                                            }else {
                                                addBlackUser(emUserId);
                                            }
                                            break;

                                    }
                                }
                            });
                        }
                    }
                }
            });
            // Returns the reused or newly inflated cell that ViewHolder holds, with this binding's
            // data and listener.
            return viewHolder.getConvertView();
        }
    }
}
