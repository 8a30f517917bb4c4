/*
 * Keeps the user's permissions as JSON in shared preferences and as a parsed Permissions object in
 * a static field, parsing lazily on first use. isPermit checks one permission by calling the named
 * no-argument method on that object through reflection and returning its int, where PERMIT means
 * allowed.
 */
package com.jalmetec.mycommunity.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.entity.Permissions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 权限工具
 */

public class PermissionsUtils {


    public final static int PERMIT = 1; //1 代表 允许操作
    private static Permissions permissions;

    /**
     * 保存权限json信息
     * */
    public static void savePermissions(String permissions) {
        SharePreferenceUtils.setPermissions(permissions);
        // Drops the parsed copy so the next getPermissions parses the newly saved JSON.
        PermissionsUtils.permissions = null;
    }

    /**
     * 获取保存的权限json
     * */
    public static String getSavePermissionsJson() {
        return SharePreferenceUtils.getPermissions();
    }

    /**
     * 清除当前保存的权限
     * */
    public static void clearPermissions() {
        // Only the in-memory copy is cleared; the saved JSON remains, so getPermissions parses it
        // again on the next call.
        permissions = null;
    }

    /**
     * 获取权限
     * */
    public static Permissions getPermissions() {
        if (permissions == null) {
            String json = getSavePermissionsJson();
            Log.i("Tovan", "getPermissions: " + json);
            if (json == null || json.equals(""))
                return null;
            permissions = new Gson().fromJson(json, Permissions.class);
        }
        return permissions;
    }

    /**
     * 反射方法设置
     * @param methodName 方法名，即权限字段name
     *                   例如：
     *                   isPermit("getIschangenickname")
     *                   获取更换昵称的业务的权限
     * */
    @SuppressWarnings("unchecked")
    public static int isPermit(String methodName)  {

        int res = 0;
        try{
            Permissions permissions = getPermissions();

            if (permissions != null) {

                Class c = permissions.getClass();
                Method mMethod = c.getDeclaredMethod(methodName);
                res = (int) mMethod.invoke(permissions);

            }
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }finally {
            // Returning from finally gives 0 whenever permissions are missing or the call fails.
            // It also discards any exception not caught above, such as a result that cannot be
            // cast to int.
            return res;
        }

    }
}
