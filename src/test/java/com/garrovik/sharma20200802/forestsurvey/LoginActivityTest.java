/*
 * Checks that LoginActivity, started while a user ID is stored, shows the "App Trial Expired"
 * dialog at once and clears that ID. It also checks that the dialog's OK button opens a web page
 * with a view intent and finishes the activity.
 */
package com.garrovik.sharma20200802.forestsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void expiredTrialShowsDialogClearsUserAndOkOpensVendorPage() {
        // The ID is stored before the activity is built, so there is a user for the activity to
        // clear.
        new UserDetails(RuntimeEnvironment.getApplication()).setUserID("surveyuser");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("App Trial Expired", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("", new UserDetails(activity).getUserID());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the button click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent vendor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vendor.getAction());
        assertEquals("http://www.vendor.example", vendor.getDataString());
        assertTrue(activity.isFinishing());
    }
}
