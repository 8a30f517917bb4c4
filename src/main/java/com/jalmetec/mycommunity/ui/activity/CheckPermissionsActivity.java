/*
 * Base activity that asks only for the runtime permissions still missing from a set, then routes
 * the outcome to one of two hooks, keyed by the request code. checkPermissions calls
 * permissionsGrantededNext at once when nothing is missing; otherwise it requests the missing
 * permissions, and the system's answer arrives in onRequestPermissionsResult. Subclasses override
 * the hooks; by default the denied hook shows a toast.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要运行时权限的Activity基类：checkPermissions 申请缺少的权限，
 * 全部授予后回调 permissionsGrantededNext，有被拒绝的回调 permissionsDeniedNext
 */
public class CheckPermissionsActivity extends BaseActivity {

    /** 拍照并保存图片 */
    public static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** 读写通讯录 */
    public static final String[] PERMISSIONS_CONTACTS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    /**
     * 检查权限，已全部授予时直接回调 permissionsGrantededNext
     */
    protected void checkPermissions(int requestCode, String[] permissions) {
        List<String> needRequest = new ArrayList<>();
        // Filtering means a permission that is already granted is not asked for again; for
        // example, with CAMERA granted and storage not, only storage is requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            permissionsGrantededNext(requestCode);
        } else {
            // The user's answer arrives later in onRequestPermissionsResult, with this same
            // requestCode.
            ActivityCompat.requestPermissions(this, needRequest.toArray(new String[needRequest.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the platform delivers when the request is interrupted,
        // starts as false and so counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One refused permission is enough to take the denied path.
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            permissionsGrantededNext(requestCode);
        } else {
            permissionsDeniedNext(requestCode);
        }
    }

    /**
     * 权限已全部授予，由子类继续操作
     */
    protected void permissionsGrantededNext(int requestCode) {
    }

    /**
     * 有权限被拒绝
     */
    protected void permissionsDeniedNext(int requestCode) {
        // Subclasses that need different handling override this method; the default only informs
        // the user.
        Toast.makeText(this, "缺少必要的权限，请在设置中开启", Toast.LENGTH_SHORT).show();
    }
}
