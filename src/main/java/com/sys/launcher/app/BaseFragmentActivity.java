/*
 * Base FragmentActivity that owns a PermissionDelegate from onCreate to onDestroy and routes
 * permission requests and results through it. Activity results and permission results are handed
 * to the delegate after super runs. Each use checks for null, so a request made before onCreate
 * returns false.
 */
package com.sys.launcher.app;

import app.util.PermissionDelegate;
import app.util.PermissionHelper;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity implements PermissionHelper.PermissionActivity,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private PermissionDelegate permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionDelegate(this);
    }

    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed can throw IllegalStateException once the fragment state has been
            // saved. The exception is printed and the press is dropped instead of crashing.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean requestPermissions(PermissionHelper.PermissionCallback callback, boolean requireResult,
            int requestCode, String... permissions) {
        if (permissionHelper != null) {
            return permissionHelper.requestPermissions(callback, requireResult, requestCode, permissions);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionHelper != null) {
            permissionHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Keeps only the low 16 bits, so a request code of 0x10005 reaches the delegate as 5.
            permissionHelper.handlePermissionsResult(requestCode & 0xFFFF, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionHelper != null) {
            permissionHelper.release();
        }
    }
}
