/*
 * Robolectric tests of the profile, edit-profile, invite, earn-history and withdraw screens. Each
 * screen reads and writes app preferences through PrefMethods. register() goes through the real
 * registration screen so that a six-character referral code exists. The profile and invite screens
 * must then show that code and share it in a chooser intent, which sharedIntent unwraps. Withdraw
 * tests follow the coin arithmetic: with 12000 coins, a 100-rupee payout takes 10000 and leaves
 * 2000, while 9999 coins is refused. A screen closed during the payment wait pays nothing.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.EarnWithdrawHome;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.ProfileActivity;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.ShareAppForExtraCoin;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.User_Detail;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.VideoLoginHome;
import com.dornelia.malamalmoney.VideoUIData.EarnHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileAndWalletTest extends AppTestCase {

    @Test
    public void profileShowsUserDataCopiesAndSharesReferralCodeAndOpensEditProfile() {
        String code = register();
        putPref("point", "750");
        // Point is seeded after register() and before the build, because the screen reads its
        // fields during setup.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Asha", text(profile, R.id.user_name));
        assertEquals("9876543210", text(profile, R.id.MobileNo));
        assertEquals("asha@example.com", text(profile, R.id.Emailid));
        assertEquals("750", text(profile, R.id.TotalBalance));
        assertEquals(code, text(profile, R.id.txt_referal));

        click(profile, R.id.imgCopy);
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the referral code, with nothing added.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        click(profile, R.id.imgShare);
        Intent send = sharedIntent(profile);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code : " + code));

        click(profile, R.id.EditProfile);
        // The edit button opens User_Detail, the screen tested below.
        openNext(profile, User_Detail.class);
    }

    @Test
    public void editProfileSavesNameMobileAndEmailAndCloses() {
        putPref("name", "Asha");
        putPref("email", "asha@example.com");
        User_Detail edit = Robolectric.buildActivity(User_Detail.class).setup().get();
        assertEquals("Asha", text(edit, R.id.name));
        // All three fields get new values, so each saved preference can be told apart from what
        // was seeded.
        fill(edit, "Ravi", "9123456780", "ravi@example.com");
        click(edit, R.id.btnsave);

        assertEquals("Ravi", PrefMethods.getName());
        assertEquals("9123456780", PrefMethods.getMobile());
        assertEquals("ravi@example.com", PrefMethods.getEmail());
        // After a save, getUserPic returns a picture even though none was picked in this test.
        assertNotNull(PrefMethods.getUserPic());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editProfileRefusesEmptyEmailAndSavesNothing() {
        putPref("name", "Asha");
        putPref("email", "asha@example.com");
        User_Detail edit = Robolectric.buildActivity(User_Detail.class).setup().get();
        // Only email is empty, so the save fails on email alone and not on name or mobile.
        fill(edit, "Ravi", "9123456780", "");
        click(edit, R.id.btnsave);

        assertEquals("Please Enter Email Id", ((EditText) edit.findViewById(R.id.email)).getError().toString());
        assertEquals("Asha", PrefMethods.getName());
        // "0" is what getMobile returns when no mobile was ever stored, which shows the failed
        // save wrote nothing.
        assertEquals("0", PrefMethods.getMobile());
        assertEquals("asha@example.com", PrefMethods.getEmail());
        // No picture was stored either, unlike a successful save.
        assertNull(PrefMethods.getUserPic());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void inviteShowsReferralCodeAndSharesInvitationText() {
        String code = register();
        ShareAppForExtraCoin invite = Robolectric.buildActivity(ShareAppForExtraCoin.class).setup().get();
        assertEquals(code, text(invite, R.id.refer_code));

        click(invite, R.id.share_app);
        Intent send = sharedIntent(invite);
        assertEquals("text/plain", send.getType());
        // Expected text is share_text, a space, the code, a space, then share_text1 followed
        // directly by the store address with the app's package name, with no space between them.
        assertEquals(invite.getString(R.string.share_text) + " " + code + " " + invite.getString(R.string.share_text1)
                        + "https://play.google.com/store/apps/details?id=" + invite.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void earnHistoryShowsTotalsPerSourceAndBalanceAndOpensWithdraw() {
        // Each earning source has its own preference key, and the history screen shows each value
        // as stored; Extratemp appears in the attendance field.
        putPref("spintemp", "120");
        putPref("scratchcardTemp", "45");
        putPref("videotemp", "300");
        putPref("Extratemp", "60");
        putPref("point", "1025");
        EarnHistoryActivity history = Robolectric.buildActivity(EarnHistoryActivity.class).setup().get();
        assertEquals("120", text(history, R.id.luckyspinpoint));
        assertEquals("45", text(history, R.id.scratchpoint));
        assertEquals("300", text(history, R.id.videopointss));
        assertEquals("60", text(history, R.id.dailyattendancepoint));
        assertEquals("1025", text(history, R.id.tvPointToolbar));

        click(history, R.id.withdraw);
        // openNext returns the started withdraw screen, so the test can check that its toolbar
        // shows the same balance.
        EarnWithdrawHome withdraw = openNext(history, EarnWithdrawHome.class);
        assertEquals("1025", text(withdraw, R.id.tvPointToolbar));
    }

    @Test
    public void withdrawingHundredRupeesTakesTenThousandCoinsAndConfirms() {
        putPref("name", "Asha");
        putPref("email", "asha@example.com");
        putPref("point", "12000");
        EarnWithdrawHome withdraw = Robolectric.buildActivity(EarnWithdrawHome.class).setup().get();
        // LL_100 is the 100-rupee option; 12000 coins is enough, so a payment dialog opens
        // prefilled with the stored name and email.
        click(withdraw, R.id.LL_100);
        Dialog payment = latestDialog();
        assertEquals("100 ₹", text(payment, R.id.amount));
        assertEquals("Asha", text(payment, R.id.user_name));
        assertEquals("asha@example.com", text(payment, R.id.email_id));

        ((EditText) payment.findViewById(R.id.contact_number)).setText("9876543210");
        payment.findViewById(R.id.get_payment).performClick();
        // Covers the wait the payment step runs before it pays.
        idle(3000);
        assertEquals("2000", PrefMethods.getPoint());
        // tempPoint, unseeded here, ends equal to the new balance of 2000 (12000 minus 10000), not
        // reduced by 10000.
        assertEquals("2000", PrefMethods.getTempPoint());
        Dialog reward = latestDialog();
        assertEquals("Congratulations", text(reward, R.id.dialog_title));
        assertEquals("You are going to receive 100₹ in 2 business days", text(reward, R.id.reward_text));
        reward.findViewById(R.id.dialog_btn).performClick();
        // Closing the Congratulations dialog finishes the withdraw screen.
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void withdrawRefusesTooFewCoinsAndMissingPayTmNumber() {
        // 9999 is one coin short of the 10000 a 100-rupee payout costs.
        putPref("point", "9999");
        EarnWithdrawHome withdraw = Robolectric.buildActivity(EarnWithdrawHome.class).setup().get();
        click(withdraw, R.id.LL_100);
        Dialog sorry = latestDialog();
        assertEquals("Sorry", text(sorry, R.id.dialog_title));
        assertEquals("You have not enough coins", text(sorry, R.id.reward_text));
        assertEquals("9999", PrefMethods.getPoint());

        // Raising the balance on the same screen lets the second tap open the payment dialog.
        putPref("point", "12000");
        click(withdraw, R.id.LL_100);
        Dialog payment = latestDialog();
        // No PayTM number has been typed, so this tap must be refused.
        payment.findViewById(R.id.get_payment).performClick();
        idle(3000);
        assertEquals("Please enter PayTM number", ShadowToast.getTextOfLatestToast());
        // The dialog stays open and neither balance changes, with tempPoint still at its unstored
        // "0".
        assertTrue(payment.isShowing());
        assertEquals("12000", PrefMethods.getPoint());
        assertEquals("0", PrefMethods.getTempPoint());

        // a screen gone during the wait pays nothing and shows nothing
        ((EditText) payment.findViewById(R.id.contact_number)).setText("9876543210");
        payment.findViewById(R.id.get_payment).performClick();
        // The dialog shown right after the tap is the waiting one; finishing the screen during the
        // wait must stop any later dialog or payment.
        Dialog wait = latestDialog();
        withdraw.finish();
        idle(3000);
        assertSame(wait, latestDialog());
        assertEquals("12000", PrefMethods.getPoint());
    }

    /**
     * Expects the next started activity to be a chooser wrapping an ACTION_SEND intent in
     * EXTRA_INTENT, and returns the inner intent; reading it takes it off the started-activity
     * queue.
     */
    private static Intent sharedIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Registers through the registration screen and returns the referral code it created. */
    private static String register() {
        VideoLoginHome home = Robolectric.buildActivity(VideoLoginHome.class).setup().get();
        // An empty referral field means no referral bonus is given during registration.
        StartAndRegistrationTest.fill(home, "Asha", "9876543210", "secret123", "");
        ((EditText) home.findViewById(R.id.email)).setText("asha@example.com");
        click(home, R.id.register);
        // The registration screen stores a six-character referral code.
        assertEquals(6, PrefMethods.getRefCode().length());
        return PrefMethods.getRefCode();
    }

    /**
     * Replaces all three edit fields, so an empty string leaves a field blank.
     */
    private static void fill(User_Detail edit, String name, String mobile, String email) {
        ((EditText) edit.findViewById(R.id.name)).setText(name);
        ((EditText) edit.findViewById(R.id.mobnum)).setText(mobile);
        ((EditText) edit.findViewById(R.id.email)).setText(email);
    }
}
