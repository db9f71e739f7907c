/*
 * Stand-in for the BitPermission helper (com.ornach.bitpermission): the outcome of a request.
 */
package com.ornach.bitpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
