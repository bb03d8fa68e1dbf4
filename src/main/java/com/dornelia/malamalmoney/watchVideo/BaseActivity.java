/*
 * A base screen for the video part, giving subclasses a connectivity check through Utility, a
 * no-internet dialog that ends the screen, and a short toast.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornelia.malamalmoney.R;

public class BaseActivity extends AppCompatActivity {

    public boolean checkNetworkConnectivity() {
        return Utility.CheckConnectivity(this);
    }

    /** The no-internet dialog; its OK closes the screen. */
    public void checkNetworkDialog() {
        // Not cancelable, so the only way out is OK, which also finishes this activity.
        final Dialog dialog = new Dialog(this, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        // The views are looked up only after setContentView has inflated the layout, and the
        // description replaces whatever text the layout holds.
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText("No internet connection available.");
        dialog.findViewById(R.id.btnOk).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
