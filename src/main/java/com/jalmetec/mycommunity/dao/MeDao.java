/*
 * Keeps the current user's name, type, mobile and password in static fields, read once from the
 * default SharedPreferences when the class loads. setAccessMe updates both the fields and the
 * preferences, and getsetAccessMe builds a fresh MeOrder from the cached fields. The current
 * community is held only in memory.
 */
package com.jalmetec.mycommunity.dao;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.MeOrder;

public class MeDao {


    private static String meOrder_name = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).getString("meOrder_name", "");
    private static String meOrder_type = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).getString("meOrder_type", "0");
    private static String meOrder_mobile = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).getString("meOrder_mobile", "");
    private static String meOrder_password = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).getString("meOrder_password", "");



    public static void setAccessMe(MeOrder me){
        meOrder_name=me.getName();
        meOrder_type=me.getType()+"";
        meOrder_mobile=me.getMobile();
        meOrder_password=me.getPassword();
        // Each value is written and committed separately, which makes four synchronous commits per
        // call.
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit().putString("meOrder_name", meOrder_name).commit();
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit().putString("meOrder_type", meOrder_type).commit();
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit().putString("meOrder_mobile", meOrder_mobile).commit();
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit().putString("meOrder_password", meOrder_password).commit();
    }


    public  static MeOrder getsetAccessMe(){
        MeOrder me = new MeOrder();
        me.setName(meOrder_name);
        // Type is stored as a string. Its default "0" parses to 0 before anything is saved, and
        // setAccessMe stores getType()+"", so the value reads back as the same number.
        me.setType(Integer.parseInt(meOrder_type));
        me.setMobile(meOrder_mobile);
        me.setPassword(meOrder_password);
        return me;
    }

    /**
     * Resolved once when the class loads, from the external storage root at that time.
     */
    public static final String ME_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath()+"/jalmetec/photo/head_portrait.jpg";

    /**
     * Not saved to preferences, so it returns to "" when the process restarts.
     */
    private static String meCurrentCommunity="";//当前社区
    public static void setMeCurrentCommunity(String str){
        meCurrentCommunity = str;
    }

    public static String getMeCurrentCommunity(){
        return meCurrentCommunity;

    }

}
