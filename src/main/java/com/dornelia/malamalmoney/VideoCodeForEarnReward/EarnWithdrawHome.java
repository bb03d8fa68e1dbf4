/*
 * Lets the user trade stored coins for a fixed rupee payout. Each of the six amount rows sets
 * coin_val to its coin price and calls WithdrawMoney with the payout. WithdrawMoney compares the
 * stored point balance with coin_val and opens either a payout-details dialog or a
 * not-enough-coins dialog. Pressing the payout button with a contact number shows a progress
 * dialog for three seconds; getPayment then subtracts coin_val from the stored balance and shows a
 * confirmation that closes the screen. The dialog, myReward and coin_val fields carry state
 * between these steps, so coin_val must be set before WithdrawMoney runs.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EarnWithdrawHome extends MyBaseActivity implements View.OnClickListener {

    Toolbar header;
    /**
     * Holds whichever dialog is currently open; WithdrawMoney and getPayment each replace it, and
     * the click listeners dismiss the instance held at the moment they fire.
     */
    Dialog dialog;
    ImageView user_image;
    EditText user_name, email_id, amount, contact_number;
    TextView get_payment;
    CircleImageView profile_image;
    LinearLayout LL_400, LL_300, LL_250, LL_200, LL_150, LL_100;
    TextView tvPointToolbar;
    /**
     * Payout amount of the last chosen row, copied in WithdrawMoney and read again when getPayment
     * builds its message.
     */
    int myReward = 0;
    /**
     * Coin price of the last chosen row; stays 0 until a row is clicked and is read both for the
     * balance check and for the later deduction.
     */
    int coin_val = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_withdraw);
        PrefMethods.getSharedPref("UserData");
        LL_400 = findViewById(R.id.LL_400);
        LL_300 = findViewById(R.id.LL_300);
        LL_250 = findViewById(R.id.LL_250);
        LL_200 = findViewById(R.id.LL_200);
        LL_150 = findViewById(R.id.LL_150);
        LL_100 = findViewById(R.id.LL_100);
        header = findViewById(R.id.header);
        LL_400.setOnClickListener(this);
        LL_300.setOnClickListener(this);
        LL_250.setOnClickListener(this);
        LL_200.setOnClickListener(this);
        LL_150.setOnClickListener(this);
        LL_100.setOnClickListener(this);
        header.setNavigationOnClickListener(v -> onBackPressed());

        profile_image = findViewById(R.id.profile_image);
        TextView txtUserName = findViewById(R.id.txtUserName);
        tvPointToolbar = findViewById(R.id.tvPointToolbar);

        txtUserName.setText(PrefMethods.getName());

        if (PrefMethods.getUserPic() != null) {
            profile_image.setImageBitmap(PrefMethods.getUserPic());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the toolbar shows the balance after it was changed on
        // another screen.
        tvPointToolbar.setText(PrefMethods.getPoint());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: with a balance of 20000 and the 200 row (coin_val 18000), the payment dialog opens;
     * with 17999, the failure dialog opens. The stored point string must parse as an int,
     * otherwise Integer.parseInt throws NumberFormatException.
     */
    private void WithdrawMoney(final int reward, final Boolean inDollar) {
        myReward = reward;
        if (Integer.parseInt(PrefMethods.getPoint()) >= coin_val) {
            dialog = new Dialog(this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            dialog.show();
            user_image = dialog.findViewById(R.id.user_image);
            email_id = dialog.findViewById(R.id.email_id);
            user_name = dialog.findViewById(R.id.user_name);
            amount = dialog.findViewById(R.id.amount);
            contact_number = dialog.findViewById(R.id.contact_number);
            get_payment = dialog.findViewById(R.id.get_payment);

            Glide.with(user_image).load(PrefMethods.getUserPic()).into(user_image);
            user_name.setText(PrefMethods.getName());
            email_id.setText(PrefMethods.getEmail());
            get_payment.setOnClickListener(v -> {
                // Only a non-empty contact number lets the payout continue; an empty field keeps
                // the dialog open and shows a toast.
                if (!contact_number.getText().toString().equals("") && !contact_number.getText().toString().equals(null)) {
                    dialog.dismiss();
                    ProgressDialog progressDialog = new ProgressDialog(EarnWithdrawHome.this);
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Show the progress for a moment before confirming the payment
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        // The delayed task can fire after the user has left; returning early then
                        // avoids dismissing or opening dialogs on an activity that is going away.
                        if (isFinishing() || isDestroyed()) return;
                        progressDialog.dismiss();
                        getPayment(inDollar);
                    }, 3000);

                } else {
                    Toast.makeText(EarnWithdrawHome.this, "Please enter PayTM number", Toast.LENGTH_SHORT).show();
                }

            });
            // The currency sign only changes the label; myReward itself is the number passed in by
            // onClick.
            if (inDollar) {
                amount.setText(myReward + " $");
            } else {
                amount.setText(myReward + " ₹");
            }

        } else {

            dialog = new Dialog(this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.reward_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            MyAdsManager.Load_FB_Native_Banner(this, dialog.findViewById(R.id.native_banner_container), dialog.findViewById(R.id.ad), getResources().getString(R.string.fb_native_banner_id));

            LinearLayout btn = dialog.findViewById(R.id.dialog_btn);
            TextView title = dialog.findViewById(R.id.dialog_title);
            TextView rewardText = dialog.findViewById(R.id.reward_text);

            ImageView imageView = dialog.findViewById(R.id.dialog_image);
            imageView.setImageResource(R.drawable.paisa_fail);
            title.setText("Sorry");
            rewardText.setText("You have not enough coins");
            btn.setOnClickListener(v -> {
                PrefMethods.PlayMedia(R.raw.click);
                dialog.dismiss();
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }
    }

    /**
     * In this class it is reached only from the delayed task after the contact number was
     * accepted. Example: a balance of 20000 with coin_val 18000 stores 2000. The balance is read
     * again here rather than reused from WithdrawMoney, so it reflects any change made during the
     * three-second wait.
     */
    public void getPayment(final Boolean inDollar) {
        // Deduct the withdrawn coins from the stored balance
        int points = Integer.parseInt(PrefMethods.getPoint()) - coin_val;
        // Both keys receive the same reduced value; it stays at or above zero when the balance has
        // not changed since WithdrawMoney required it to be at least coin_val.
        PrefMethods.getEditor("point", String.valueOf(points));
        PrefMethods.getEditor("tempPoint", String.valueOf(points));
        dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.reward_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        MyAdsManager.Load_FB_Native_Banner(this, dialog.findViewById(R.id.native_banner_container), dialog.findViewById(R.id.ad), getResources().getString(R.string.fb_native_banner_id));


        LinearLayout btn = dialog.findViewById(R.id.dialog_btn);
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView rewardText = dialog.findViewById(R.id.reward_text);
        ImageView imageView = dialog.findViewById(R.id.dialog_image);
        imageView.setImageResource(R.drawable.reward);
        title.setText("Congratulations");
        if (inDollar) {
            rewardText.setText("You are going to receive " + myReward + "$ in 2 business days");
        } else {
            rewardText.setText("You are going to receive " + myReward + "₹ in 2 business days");
        }

        // Closing the confirmation also finishes the activity, returning to the previous screen.
        btn.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Coin price per payout differs by row, e.g. 100 costs 10000 coins (100 per rupee) while
        // 400 costs 35000 (87.5 per rupee); coin_val is assigned before each call because
        // WithdrawMoney reads it immediately.
        switch (v.getId()) {
            case R.id.LL_100:
                coin_val = 10000;
                WithdrawMoney(100, false);
                break;
            case R.id.LL_150:
                coin_val = 15000;
                WithdrawMoney(150, false);
                break;
            case R.id.LL_200:
                coin_val = 18000;
                WithdrawMoney(200, false);
                break;
            case R.id.LL_250:
                coin_val = 20000;
                WithdrawMoney(250, false);

                break;
            case R.id.LL_300:
                coin_val = 25000;
                WithdrawMoney(300, false);
                break;
            case R.id.LL_400:
                coin_val = 35000;
                WithdrawMoney(400, false);
                break;
        }
    }

}
