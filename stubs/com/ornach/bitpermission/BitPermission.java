/*
 * Stand-in for the BitPermission helper (com.ornach.bitpermission): reports granted at once when
 * every permission is held, else asks for the missing ones through a headless fragment of the
 * activity and reports the user's answer.
 */
package com.ornach.bitpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class BitPermission {

    private static final int REQUEST_CODE = 0x5e;
    private static final String FRAGMENT_TAG = "com.ornach.bitpermission";

    private final Context context;
    private final PermissionListener listener;
    private final String[] permissions;

    BitPermission(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.permissions = builder.permissions;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void request() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public BitPermission build() {
            return new BitPermission(this);
        }
    }

    /**
     * Receives the answer to the request it made, reports it and removes itself.
     */
    public static class RequestFragment extends Fragment {

        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (denied.isEmpty() && permissions.length > 0) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
