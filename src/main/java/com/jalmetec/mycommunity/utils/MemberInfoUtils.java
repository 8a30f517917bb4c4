/*
 * Resolves a chat member's nickname and photo URL by checking an in-memory cache, then a local
 * database, then the server. getMemberInfo returns only what memory or the database already holds.
 * The server request fills the database and the cache from its response handler, so the fetched
 * data serves a later call. The memory cache is refreshed whenever a value is read from the
 * database or received from the server.
 */
package com.jalmetec.mycommunity.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.ChatRoomMemberDataInfo;
import com.jalmetec.mycommunity.bean.ChatRoomMemberInfo;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.db.EmUserInfoDao;
import com.jalmetec.mycommunity.utils.cacheUtils.MemoryCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoUtils {
    private EmUserInfoDao emUserInfoDao;
    private Context context;
    private MemoryCacheUtil memoryCacheUtil;

    public MemberInfoUtils(Context context) {
        this.context = context;
        emUserInfoDao = new EmUserInfoDao(context);
        //在内存中获取数据
        memoryCacheUtil = new MemoryCacheUtil();
    }

    /**
     * On a miss in both memory and the database, the returned object has null nickname and photo,
     * because the request below does not change these locals. Callers must expect empty values the
     * first time a member is seen.
     */
    public ChatRoomMemberInfo getMemberInfo(final String emUserId) {

        String nickName = null;
        String photo = null;

        ChatRoomMemberInfo chatRoomMemberInfo = memoryCacheUtil.getJsonLruCache(emUserId);
        if (chatRoomMemberInfo == null) {
            //在数据库中查询，没有再去网络请求数据
            ChatRoomMemberInfo chatRoomMemberInfoD = emUserInfoDao.queryInfo(emUserId);
            if (chatRoomMemberInfoD == null) {
                //如果数据库中没有数据,则去服务器获取请求并保存到数据库中；
                saveChatRoomMember(emUserId);
            } else {
                //如果有数据，则取出并保存到内存中；
                nickName = chatRoomMemberInfoD.getNickname();
                photo = chatRoomMemberInfoD.getPhoto();
                // Copies the database row into memory so the next lookup for this id skips the
                // database.
                memoryCacheUtil.addJsonLruCache(emUserId, new ChatRoomMemberInfo(nickName, photo));
            }

        } else {
            //在内存中拿出数据；
            nickName = chatRoomMemberInfo.getNickname();
            photo = chatRoomMemberInfo.getPhoto();
        }
        //昵称和头像都为空时重新请求数据
        if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(photo)) {
            saveChatRoomMember(emUserId);
        }
        ChatRoomMemberInfo chatRoomMemberInfo1 = new ChatRoomMemberInfo(nickName, photo);
        return chatRoomMemberInfo1;
    }

    private void saveChatRoomMember(final String emUserId) {
        JSONObject jsonObjectHuanXin = new JSONObject();

        try {
            jsonObjectHuanXin.put("emUserId", emUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(
                MyApp.getMycontext(),
                "http://203.0.113.10:8080//emchatServer/services/iMChatRoomUserServer/getNickName",
                jsonObjectHuanXin.toString(), new TCHttpUtil.TCHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, byte[] responseData) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseData));

                            // Only a status of 200 in the body is handled; any other status leaves
                            // the database and cache untouched.
                            if ((int) jsonObject.get("status") == 200) {
                                JSONObject data = (JSONObject) jsonObject.get("data");
                                ChatRoomMemberDataInfo chatRoomMemberDataInfo = new Gson().fromJson(
                                        data.toString(), ChatRoomMemberDataInfo.class);

                                String nickName;
                                String photo = null;

                                nickName = chatRoomMemberDataInfo.getNickName();
                                Object object = chatRoomMemberDataInfo.getPhoto();
                                if (object != null) {
                                    photo = (String) object;
                                }
                                // A non-empty photo value is prefixed with the image server base,
                                // so a path a/b.jpg becomes the base followed by a/b.jpg. A null
                                // or empty value stays unchanged.
                                if (!TextUtils.isEmpty(photo)) {
                                    photo = "http://203.0.113.10:8888/" + photo;
                                }

                                // Queries first so that a repeat fetch updates the existing row
                                // instead of adding a second one for the same emUserId.
                                ChatRoomMemberInfo chatRoomMemberInfo = emUserInfoDao.queryInfo(emUserId);
                                if (chatRoomMemberInfo == null) {
                                    emUserInfoDao.add(emUserId, nickName, photo);
                                } else {
                                    emUserInfoDao.update(emUserId, nickName, photo);
                                }
                                //保存到内存中
                                memoryCacheUtil.addJsonLruCache(emUserId, new ChatRoomMemberInfo(nickName, photo));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                    }

                });
    }
}
