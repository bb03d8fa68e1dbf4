/*
 * Robolectric tests of the launch and registration flow. After its delay the splash opens
 * registration, or StartActivity once the "register" flag in the "testapp" preferences is "true";
 * offline it shows a near-full-width dialog that closes the app. Registration checks name, then
 * phone, then password, showing one error at a time. It stores the profile and a picked photo,
 * creates a six-character referral code, and gives 500 coins for a six-character referral code
 * entered. A first start goes through the scratch card to home, and a later start goes straight
 * home. scratchAll and fill are shared with other test classes.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.SplashActivity;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.VideoLoginHome;
import com.dornelia.malamalmoney.VideoUIData.EarnScratchCardActivity;
import com.dornelia.malamalmoney.VideoUIData.HomeActivity;
import com.dornelia.malamalmoney.VideoUIData.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class StartAndRegistrationTest extends AppTestCase {

    @Test
    public void splashOpensRegistrationForNewUserAndStartForRegisteredOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4000 ms covers the splash delay before it routes and finishes.
        idle(4000);
        assertTrue(splash.isFinishing());
        assertEquals(VideoLoginHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Setting the flag that registration writes sends the next splash to StartActivity
        // instead.
        registered().edit().putString("register", "true").commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4000);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithoutInternetShowsDialogAndClosesOnOk() {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4000);
        // Offline, the splash starts nothing and shows a dialog instead.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TextView description = latestDialog().findViewById(R.id.tvDescription);
        assertEquals("No internet connection available.", description.getText().toString());
        // wide enough to show its text and button whole
        assertTrue(latestDialog().getWindow().getDecorView().getWidth() * 10 >= splash.getWindow().getDecorView().getWidth() * 9);
        latestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registrationStoresProfileAndPickedPhotoGivesReferralBonusAndLeadsOn() throws Exception {
        VideoLoginHome activity = Robolectric.buildActivity(VideoLoginHome.class).setup().get();
        click(activity, R.id.imgpick);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 3×2 PNG with a known pixel pattern stands for the photo picked from the gallery.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.RED, Color.BLUE, Color.GREEN}, 3, 2,
                    Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as the result of the pick intent, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        fill(activity, "Asha", "9876543210", "secret123", "ABC123");
        ((EditText) activity.findViewById(R.id.email)).setText("asha@example.com");
        click(activity, R.id.register);

        assertEquals("Asha", PrefMethods.getName());
        assertEquals("9876543210", PrefMethods.getMobile());
        assertEquals("asha@example.com", PrefMethods.getEmail());
        Bitmap stored = PrefMethods.getUserPic();
        assertEquals(3, stored.getWidth());
        // Pixel (1, 0) is the second colour of the first row, BLUE, so the stored picture keeps
        // the picked image's size and pixels.
        assertEquals(Color.BLUE, stored.getPixel(1, 0));
        assertEquals(6, PrefMethods.getRefCode().length());
        // The six-character code "ABC123" earns the 500-coin bonus; compare "ABC12" below, which
        // registers with 0 coins.
        assertEquals("500", PrefMethods.getPoint());
        assertEquals("You get 500 coins", ShadowToast.getTextOfLatestToast());
        openNext(activity, StartActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registrationChecksNameThenPhoneThenPasswordAndNeedsSixCharacterCode() {
        VideoLoginHome activity = Robolectric.buildActivity(VideoLoginHome.class).setup().get();
        EditText name = activity.findViewById(R.id.user_name);
        EditText phone = activity.findViewById(R.id.phone_number);
        EditText password = activity.findViewById(R.id.pass_word);

        // Each round fixes one field, which shows that checks run in order and that a later field
        // gets no error while an earlier one fails; "Ash" is rejected and "Asha" passes.
        fill(activity, "Ash", "123", "short", "");
        click(activity, R.id.register);
        assertEquals("Enter Valid Username", name.getError().toString());
        assertNull(phone.getError());

        fill(activity, "Asha", "123", "short", "");
        click(activity, R.id.register);
        assertEquals("Enter Valid Phone Number", phone.getError().toString());
        assertNull(password.getError());

        fill(activity, "Asha", "9876543210", "short", "");
        click(activity, R.id.register);
        // The message is compared exactly as the screen sets it, including its spelling and
        // trailing space.
        assertEquals("Enter Atlist 8 Character ", password.getError().toString());
        idle(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed check starts nothing and leaves the register flag unset.
        assertNull(registered().getString("register", null));

        // A five-character code does not block registration; it only earns no bonus, so point
        // stays "0".
        fill(activity, "Asha", "9876543210", "secret123", "ABC12");
        click(activity, R.id.register);
        assertEquals("0", PrefMethods.getPoint());
        assertEquals("true", registered().getString("register", null));
        openNext(activity, StartActivity.class);
    }

    /**
     * The preference file holding the "register" flag that the splash reads.
     */
    private static SharedPreferences registered() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("testapp", Context.MODE_PRIVATE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartGoesThroughScratchCardToHomeAndLaterStartsGoHome() {
        // With 10 scratches stored, the scratch screen shows its card on first start.
        putPref("scratch", "10");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity finishes during setup and, on the first start, opens the scratch screen
        // with firstTimeLogin set to "true".
        assertTrue(start.isFinishing());
        EarnScratchCardActivity scratch = openNext(start, EarnScratchCardActivity.class);
        assertEquals("true", scratch.getIntent().getStringExtra("firstTimeLogin"));

        idle(100);
        scratchAll(scratch.findViewById(R.id.scratchCard));
        // On a first login the result dialog's button reads "Next" and leads to HomeActivity.
        Button next = latestDialog().findViewById(R.id.btnOk);
        assertEquals("Next", next.getText().toString());
        next.performClick();
        openNext(scratch, HomeActivity.class);

        // A second start in the same test goes directly to HomeActivity.
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        openNext(later, HomeActivity.class);
    }

    /**
     * Builds one continuous drag of 12 strokes, evenly spaced from y = 0 to y = height. Each
     * stroke goes from the left edge to the right edge, and the drag then moves diagonally back to
     * the left edge of the next stroke. For example, a height of 220 gives rows every 20 px.
     */
    static void scratchAll(android.view.View card) {
        int rows = 12;
        float[][] points = new float[rows * 2][];
        for (int row = 0; row < rows; row++) {
            float y = card.getHeight() * row / (float) (rows - 1);
            points[row * 2] = new float[]{0, y};
            points[row * 2 + 1] = new float[]{card.getWidth(), y};
        }
        drag(card, points);
    }

    /**
     * Sets the four registration fields; email is set separately by callers that need it.
     */
    static void fill(VideoLoginHome activity, String name, String phone, String password, String code) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.pass_word)).setText(password);
        ((EditText) activity.findViewById(R.id.referal_code)).setText(code);
    }
}
