/*
 * Asks for one runtime permission at a time, first showing an explanatory dialog when the platform
 * says a rationale is due. The dialog is kept in a field so onStop can close it. Its OK button
 * makes the same request that is made directly when no rationale is needed, and the outcome
 * reaches the subclass's onRequestPermissionsResult under the given request code.
 */
package com.BelsaLix.snowfallphotoeffect;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class BasePermissionActivity extends AppCompatActivity {

    /**
     * Last dialog shown by showPermissionDialog; null until one is shown, and replaced on each
     * call.
     */
    private AlertDialog rationaleDialog;

    public void requestPermission(final String permission, String rationale, final int requestCode) {
        // This is false for a first request and after a permanent refusal, so those cases go
        // straight to the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // Cancel has a null listener, so it only closes the dialog and no request is made.
            showPermissionDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat
                                    .requestPermissions(BasePermissionActivity.this, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from outliving the stopped activity's window.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
    }

    public void showPermissionDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener, String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        this.rationaleDialog = builder.show();
    }
}
