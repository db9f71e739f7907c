/*
 * Stand-in for the NoInternetDialog library (am.appwise.components.ni): a dialog on a gradient
 * background that shows itself while the device has no connection and closes when it returns.
 * It follows the connectivity broadcasts from build() on.
 */
package am.appwise.components.ni;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

public class NoInternetDialog extends Dialog {

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateForConnection();
        }
    };

    NoInternetDialog(Builder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        TextView message = new TextView(builder.context);
        message.setText("No Internet Connection");
        message.setTextColor(Color.WHITE);
        message.setTextSize(18);
        message.setGravity(Gravity.CENTER);
        int padding = Math.round(32 * builder.context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        message.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{builder.gradientStart, builder.gradientCenter, builder.gradientEnd}));
        setContentView(message);
    }

    private void updateForConnection() {
        NetworkInfo network = ((ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        if (connected && isShowing()) {
            dismiss();
        } else if (!connected && !isShowing()) {
            show();
        }
    }

    public static class Builder {

        private final Context context;
        private int gradientStart = Color.DKGRAY;
        private int gradientCenter = Color.DKGRAY;
        private int gradientEnd = Color.DKGRAY;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBgGradientStart(int color) {
            gradientStart = color;
            return this;
        }

        public Builder setBgGradientCenter(int color) {
            gradientCenter = color;
            return this;
        }

        public Builder setBgGradientEnd(int color) {
            gradientEnd = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NoInternetDialog build() {
            NoInternetDialog dialog = new NoInternetDialog(this);
            context.registerReceiver(dialog.connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            dialog.updateForConnection();
            return dialog;
        }
    }
}
