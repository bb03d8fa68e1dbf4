/*
 * Builds a modal loading dialog with no title whose only content is an indeterminate spinner
 * tinted with the given colour; MyAdsManager shows it while an interstitial loads.
 */
package com.dornelia.malamalmoney.CommonFiles;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog shown while an ad loads: a progress spinner in the given colour.
 */
public class CustomDialogClass extends Dialog {

    public CustomDialogClass(Activity activity, int color) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back cannot close it; only a dismiss() call removes it.
        setCancelable(false);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        setContentView(progressBar);
        // The transparent window leaves just the spinner visible over the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
