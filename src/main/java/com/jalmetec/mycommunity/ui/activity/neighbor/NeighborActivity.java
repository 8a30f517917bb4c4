/*
 * Shows the chat rooms of the user's current community and lets the user open one. On creation it
 * asks the server for the current community id, and that callback loads the room list. MyAdapter
 * renders the list, and the search button filters it locally by room name. Tapping a row fetches
 * that room's blacklist and opens ChatRoomActivity unless the signed-in chat user is on it. A
 * shared modal ProgressDialog covers each request and is closed from the callbacks, and leaving by
 * either back path logs out of the EMClient chat session.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.ChatRoomListBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.activity.HomePageNewActivity;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邻居聊天室列表页面
 *
 */
public class NeighborActivity extends FragmentActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate. titleText is the editable search box, and tvNodata
	 * takes chatroomList's place whenever the shown list is empty.
	 */
	@Bind(R.id.chatroom_list)
    ListView chatroomList;

    @Bind(R.id.titleText)
    EditText titleText;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;

    @Bind(R.id.backBtn)
	ImageButton backBtn;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;

    private ProgressDialog progressDialog;
    /**
     * The chat user id from preferences, checked against each room's blacklist before entering.
     */
    private String myEmUserId;
    /**
     * Stays null until the current-community request succeeds, and getChatRoomList is only called
     * after that.
     */
    String communityId = null;
	/**
	 * Replaced by the server's list on each successful load, so the search and the text watcher
	 * work from the latest full list.
	 */
	private List<ChatRoomListBean.DataBean.ResultListBean> resultList = new ArrayList<>();//返回的聊天室数据
	private List<ChatRoomListBean.DataBean.ResultListBean> keywordSearchList = new ArrayList<>();//关键字搜索结果

	/**
	 * Filled by getBlackList and cleared on each row tap, so ids from a previously tapped room
	 * never block entry.
	 */
	private List<String> blackUserList = new ArrayList<String>();//聊天室黑名单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighbor);

		// Must follow setContentView so the annotated views exist, and must precede initData,
		// which dereferences them.
		ButterKnife.bind(this);

        myEmUserId = SharePreferenceUtils.getEmUserId();
        // Starts the request chain: community id first, then the room list from its success
        // callback.
        getCommunityId();//小区ID
		initData();
		showProgressBar();
	}

	private void initData() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is asynchronous. finish() here closes the screen at once without waiting,
                // and the logout success callback calls finish() again.
                signOut();
                finish();
            }
        });
		//搜索回调
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordSearchList.clear();
                String keyword = titleText.getText().toString().trim();
                // A blank keyword leaves the current adapter untouched. The full list comes back
                // through the text watcher when the box is emptied.
                if(TextUtils.isEmpty(keyword)){
                    return;
                }
                if(resultList.size() > 0){
                    for(ChatRoomListBean.DataBean.ResultListBean item : resultList){
                        // A case-sensitive substring match on the room name, so "Garden" matches
                        // "Sun Garden 2" but not "sun garden".
                        if(item.getRoomsName().contains(keyword)){
                            keywordSearchList.add(item);
                        }
                    }
                    // With no loaded rooms, nothing is filtered and the adapter stays. An empty
                    // match list makes MyAdapter show the no-data text.
                    chatroomList.setAdapter(new MyAdapter(keywordSearchList));
                }
            }
        });
        //搜索框内容变化
        titleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit but acts only when the box becomes empty, restoring the
                // unfiltered list. Non-empty text waits for the search button.
                if(TextUtils.isEmpty(s)){//清空搜索框刷新数据
                    chatroomList.setAdapter(new MyAdapter(resultList));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

	}
    /**
     * 获取当前小区ID
     */
    private void getCommunityId() {
        JSONObject param = new JSONObject();
        String url = "http://203.0.113.10:8080/tc-appserver/ws/communityService/currentCommunity";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, param,new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    System.out.println("sjc-----小区" + jsonObject.toString());
                    // Only a status of "200" proceeds. Any other value toasts and closes the
                    // dialog, and a missing field lands in the JSONException branch.
                    if (TextUtils.equals(jsonObject.getString("status"), "200")) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        communityId = jsonObjectData.getString("communityId");
                        // Called with an empty roomsName. Name filtering on this screen is done
                        // locally by the search button.
                        getChatRoomList("");//获取聊天室列表
                    }else{
                        Toast.makeText(NeighborActivity.this, "o(>﹏<)o 聊天室列表获取失败...", Toast.LENGTH_SHORT).show();
                        closeProgressBar();
                    }
                } catch (JSONException e) {
                    closeProgressBar();
                    e.printStackTrace();
                    Log.d("sjc-------", "onSuccess: 获取当前小区信息失败(解析)");
                }
            }

            @Override
            public void onFailure(int statusCode, String ErrorMsg) {
                Log.d("sjc-------", "onSuccess: 获取当前小区信息失败(网络)");
                closeProgressBar();
                Toast.makeText(NeighborActivity.this, "o(>﹏<)o网络出问题了...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the community id with offset 0 and page size 200. On status 200 it maps the body with
     * Gson into ChatRoomListBean, keeps its result list in resultList and shows it. Every other
     * outcome closes the dialog and toasts, and a JSON error also switches to the no-data text.
     */
    private void getChatRoomList(String roomsName){
        JSONObject jsonObjectHuanXin = new JSONObject();
        try {
            jsonObjectHuanXin.put("communityId", communityId);
            jsonObjectHuanXin.put("fromSize", 0);
            jsonObjectHuanXin.put("roomsName", roomsName);
            jsonObjectHuanXin.put("pageSize", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080//emchatServer/services/iMChatRoomServer/findChatRoomList", jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    int status = (int) jsonObject.get("status");

                    if (status != 200) {
                        closeProgressBar();
                        Toast.makeText(NeighborActivity.this, "o(>﹏<)o加载失败...", Toast.LENGTH_SHORT).show();
                    } else {
                        closeProgressBar();
						Gson gson = new Gson();
						ChatRoomListBean chatRoomListBean = gson.fromJson(jsonObject.toString(), ChatRoomListBean.class);
                        resultList.clear();
                        resultList = chatRoomListBean.getData().getResultList();
                        chatroomList.setAdapter(new MyAdapter(resultList));
                    }
                } catch (JSONException e) {
                    closeProgressBar();
                    e.printStackTrace();
                    tvNodata.setVisibility(View.VISIBLE);
                    chatroomList.setVisibility(View.GONE);
                    Toast.makeText(NeighborActivity.this, "o(>﹏<)o加载失败...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                closeProgressBar();
                Toast.makeText(NeighborActivity.this, "o(>﹏<)o网络出问题了...", Toast.LENGTH_SHORT).show();
            }
        });
    }

	/**
	 * 手机本地退出登录
	 */
	@Override
	public void onBackPressed() {
        // Logout is started before the default handling, which finishes the activity.
        signOut();
        super.onBackPressed();
	}

    /**
     * 注销离开Activity
     */
    private void signOut() {
        // On success the activity is finished. An error is only logged.
        EMClient.getInstance().logout(false,new EMCallBack() {

            @Override
            public void onSuccess() {
				Log.i("sjc","logout success");
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                Log.i("chatlog", "logout error " + code + " - " + error);

            }
        });
    }

    /**
     * Sends the room id with offset 0 and page size 6000 and appends each entry's emUserId to
     * blackUserList. If myEmUserId is among them, it refuses entry with a toast. Otherwise it
     * opens ChatRoomActivity with the room id as "userId" and chatType 3. A non-200 status or a
     * JSON error only closes the dialog.
     */
    private void getBlackList(final String chatRoomId) {
        JSONObject jsonObjectHuanXin = new JSONObject();
        try {
            jsonObjectHuanXin.put("chatRoomId", chatRoomId);
            jsonObjectHuanXin.put("fromSize", 0);
            jsonObjectHuanXin.put("pageSize", 6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/findBlackUserList", jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    int status = (int) jsonObject.get("status");
                    if (status != 200) {
                        closeProgressBar();
                    } else {
                        JSONObject jsonObjectData = (JSONObject) jsonObject.get("data");
                        JSONArray resultList = jsonObjectData.getJSONArray("resultList");
                        for(int i = 0; i < resultList.length(); i++){
                            // blackUserList is appended to here, not reset. The row click handler
                            // clears it before calling this method.
                            String emUserId = (String) (((JSONObject)resultList.get(i)).get("emUserId"));
                            blackUserList.add(emUserId);
                        }
                        closeProgressBar();
                        if(blackUserList.contains(myEmUserId)){
                            Toast.makeText(NeighborActivity.this,"您被加入了该聊天室的黑名单!",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(NeighborActivity.this, ChatRoomActivity.class);
                            intent.putExtra("userId", chatRoomId);
                            intent.putExtra("chatType", 3);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    closeProgressBar();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                closeProgressBar();
                Toast.makeText(NeighborActivity.this, "o(>﹏<)o 网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cancels any dialog still referenced before creating a new one, so repeated calls keep a
     * single reference. The new dialog is made non-cancelable, which leaves its removal to
     * closeProgressBar.
     */
    private void showProgressBar(){
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Null-safe, so a second call after the dialog is gone does nothing and every callback path
     * can call it.
     */
    private void closeProgressBar(){
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
    }
    /**
     * An adapter over its own copy of the list it is given. Building one also switches between the
     * list and the no-data text.
     */
    public class MyAdapter extends BaseAdapter {

        private List<ChatRoomListBean.DataBean.ResultListBean> myList = new ArrayList<>();

        /**
         * For example, an empty search result hides chatroomList and shows tvNodata, and a list of
         * three rooms does the reverse. Later changes to the passed list do not reach this
         * adapter.
         */
        public MyAdapter(List<ChatRoomListBean.DataBean.ResultListBean> resultList) {
            myList.clear();
            myList.addAll(resultList);
            if(resultList.size() == 0){
                tvNodata.setVisibility(View.VISIBLE);
                chatroomList.setVisibility(View.GONE);
            }else{
                tvNodata.setVisibility(View.GONE);
                chatroomList.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        /**
         * Rows read myList directly in getView, and getItem and getItemId return null and 0 for
         * every position.
         */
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

            // Given convertView and the row layout, and the holder's convert view is what this
            // method returns.
            ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position, R.layout.chatroom_list_item);
            final ChatRoomListBean.DataBean.ResultListBean resultListBean = myList.get(position);

            TextView chatroom_title = (TextView) viewHolder.getView(R.id.chatroom_title);
            TextView chatroom_Detial = (TextView) viewHolder.getView(R.id.chatroom_Detial);
            TextView chatroom_num = (TextView) viewHolder.getView(R.id.chatroom_num);
            ImageView chatroom_icon = (ImageView) viewHolder.getView(R.id.chatroom_icon);

            chatroom_title.setText(resultListBean.getRoomsName());
            chatroom_Detial.setText(resultListBean.getRoomsDescription());
			String roomsMaxusers = resultListBean.getRoomsMaxusers();
			// The room's max-user value is written to preferences under its room id each time the
			// row is bound, including on rebinding after scrolling.
			SharePreferenceUtils.setRoomsMaxusers(resultListBean.getRoomId(), roomsMaxusers);
            chatroom_num.setText(roomsMaxusers + "人");
            // The bean's image path is appended to a fixed server base. If loading fails, the
            // default head image is shown.
            Picasso.with(NeighborActivity.this).load("http://203.0.113.10:8888/"+resultListBean.getRoomimageUrl()).error(R.mipmap.im_mrhead).into(chatroom_icon);

            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    blackUserList.clear();
                    // Without an earlier chat login, the user is sent to HomePageNewActivity and
                    // this screen closes. Otherwise the blacklist check decides whether the room
                    // opens.
                    if (!EMClient.getInstance().isLoggedInBefore()) {
                        Intent intent = new Intent(NeighborActivity.this, HomePageNewActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        getBlackList(resultListBean.getRoomId());
                        // Shown after the request is issued, and closed by getBlackList's
                        // callbacks.
                        showProgressBar();
                    }
                }
            });

        return viewHolder.getConvertView();
        }
    }

}
