/*
 * Reads and writes small per-user values through PreferencesLoader, using the application context
 * from MyApp. Every call opens a fresh loader, so nothing is cached here and values persist only
 * in the underlying store. Most keys go through a loader created with an empty name, while
 * permissions use a separate loader named "permissions". Analytics profile sign-in is reported in
 * setAccessUserID, and sign-off in clearAcecessToken.
 */
package com.jalmetec.mycommunity.utils;

import com.jalmetec.mycommunity.common.MyApp;
import com.umeng.analytics.MobclickAgent;

public class SharePreferenceUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private SharePreferenceUtils() {}

    /**
     * No method keeps a handle to its loader, so each read goes back to the store. A value saved
     * by a setter is visible to the next getter without any refresh step.
     */
    public static int getLogin_count() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(),  "");
        return pre.getInt("count");
    }

    public static void setLoginCount( int count) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveInt("count", count);
    }

    public static int getPush_mark() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(),  "");
        return pre.getInt("push");
    }

    public static void setPush_mark( int push) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveInt("push", push);
    }

    public static String getAccessToken() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("token");
    }

    public static void setAccessToken( String token) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("token", token);
    }

    /**
     * Reports sign-off to MobclickAgent before blanking the token. The key is overwritten with an
     * empty string rather than removed.
     */
    public static void clearAcecessToken() {
        MobclickAgent.onProfileSignOff();
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("token", "");
    }

    public static String getAccessUserID() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("userID");
    }

    public static void setAccessUserID( String userID) {
        // The user id is reported to MobclickAgent as the signed-in profile before it is stored.
        MobclickAgent.onProfileSignIn(userID);
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("userID", userID);
    }

    /**
     * Only the stored id is blanked. No sign-off is reported here, and the token is left as it is.
     */
    public static void clearAcecessUserID() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("userID", "");
    }

    public static String getBase_pic_path() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("pic_path");
    }

    public static void setBasePicPath(String url) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("pic_path", url);
    }

    public static String getBase_apk_path() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("apk_path");
    }

    public static void setBaseApkPath(String url) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("apk_path", url);
    }

    public static String getPermissions() {
        // Reads from the loader named "permissions" rather than the empty-named one, so the other
        // methods here never touch this value.
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "permissions");
        return pre.getString("permissions");
    }

    public static void setPermissions( String permissions) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "permissions");
        pre.saveString("permissions", permissions);
    }

    public static String getbuildingId() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("buildingId");
    }

    public static void setbuildingId( String count) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("buildingId", count);
    }

    //获取环信账号
    public static String getUserHuanXinMsg() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("userHuanXinMsg");
    }

    public static void setUserHuanXinMsg( String userHuanXinMsg) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("userHuanXinMsg", userHuanXinMsg);
    }

    public static String getCommunityId() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("communityId");
    }

    public static void setCommunityId( String communityId) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("communityId", communityId);
    }

    //获取电话号码
    public static String getPhone() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("phone");
    }

    public static void setPhone( String phone) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("phone", phone);
    }

    //获取用户在环信第三方的ID    emUserId
    public static String getEmUserId() {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString("emUserId");
    }

    public static void setEmUserId( String emUserId) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString("emUserId", emUserId);
    }

    //获取群聊最大人数 需要加roomid
    public static String getRoomsMaxusers(String roomId) {
        // The key is the room id followed directly by "roomsMaxusers", so room "42" reads
        // "42roomsMaxusers". A null roomId becomes "nullroomsMaxusers" through string
        // concatenation.
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        return pre.getString(roomId + "roomsMaxusers");
    }

    /**
     * Stores the second argument as the value under the same room-specific key that
     * getRoomsMaxusers reads. Both calls must be given the same roomId to meet.
     */
    public static void setRoomsMaxusers( String roomId, String emUserId) {
        PreferencesLoader pre = new PreferencesLoader(MyApp.getMycontext(), "");
        pre.saveString(roomId + "roomsMaxusers", emUserId);
    }


}
