package com.garrovik.sharma20200802.forestsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/** Needs the servers that stubs/services.sh starts: the REST stand-in and PostgreSQL forestplus. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private UserDetails details;

    @Before
    public void setUp() throws Exception {
        // GetForest's work runs in the order it is started, so each step below has settled when checked
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        details = new UserDetails(RuntimeEnvironment.getApplication());
        try (Connection db = DriverManager.getConnection(DbContract.HOSTPGSQL + DbContract.DB_NAME, DbContract.USERNAME, DbContract.PASSWORD);
             Statement sql = db.createStatement()) {
            // ILIKE removes "Kawal" rows in any letter case, and "Khanapur" is cleared too, so the
            // chart test sees only the rows inserted next and no rows for Khanapur.
            sql.execute("DELETE FROM nfplantation WHERE range_name ILIKE 'kawal' OR range_name = 'Khanapur'");
            // The chart test expects 2019-20 to be 10 + 5 = 15 and 2020-21 to be 7. That total
            // counts the lower-case "kawal" row under the range Kawal.
            sql.execute("INSERT INTO nfplantation VALUES ('Kawal', '2019-20', '10'), ('Kawal', '2019-20', '5'), ('kawal', '2020-21', '7')");
        }
    }

    private DashboardActivity start() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Idling after setup lets the posted spinner selections and the requests they chain settle
        // before a test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies the adapter's items into a list so a whole list can be compared in one assertEquals.
     */
    private static List<String> items(Spinner spinner) {
        String[] items = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (String) spinner.getAdapter().getItem(i);
        return Arrays.asList(items);
    }

    @Test
    public void areaPickersFollowTheServiceAndTheSavedCircle() {
        details.setCircle("Warangal");
        DashboardActivity activity = start();
        Spinner circle = activity.findViewById(R.id.spcircle), division = activity.findViewById(R.id.spdivision), range = activity.findViewById(R.id.sprange);

        assertEquals(Arrays.asList("Adilabad", "Warangal", "Khammam"), items(circle));
        assertEquals("Warangal", circle.getSelectedItem());
        assertEquals(Arrays.asList("Mulugu", "Jayashankar"), items(division));

        // Division position 1 (Jayashankar) loads its single range. Picking circle 0 reloads the
        // divisions and also writes the new circle back to UserDetails.
        pick(division, 1);
        assertEquals(Arrays.asList("Mahadevpur"), items(range));
        pick(circle, 0);
        assertEquals(Arrays.asList("Nirmal", "Mancherial"), items(division));
        assertEquals("Adilabad", details.getCircle());
    }

    @Test
    public void chartSumsTheSavedRangeByYearAndRedrawsForAPickedRange() {
        details.setCircle("Adilabad");
        details.setDivision("Nirmal");
        details.setRange("Kawal");
        DashboardActivity activity = start();
        PieChart chart = activity.findViewById(R.id.pieChart);

        List<PieEntry> entries = chart.getData().getDataSet().getValues();
        assertEquals(2, entries.size());
        assertEquals("2019-20", entries.get(0).getLabel());
        // The delta of 0 requires the exact sum, here 15 from the seeded 10 and 5.
        assertEquals(15f, entries.get(0).getValue(), 0f);
        assertEquals("2020-21", entries.get(1).getLabel());
        assertEquals(7f, entries.get(1).getValue(), 0f);
        assertEquals("Kawal\nYearwise\nPlantation", chart.getCenterText().toString());

        // Range position 1 is Khanapur. Picking it saves the range and redraws the chart with no
        // entries, because setUp left that range without rows.
        pick(activity.findViewById(R.id.sprange), 1);
        assertEquals("Khanapur", details.getRange());
        assertTrue(chart.getData().getDataSet().getValues().isEmpty());
        assertEquals("Khanapur\nYearwise\nPlantation", chart.getCenterText().toString());
    }

    @Test
    public void printSavesTheChartPicture() {
        details.setRange("Kawal");
        DashboardActivity activity = start();

        activity.findViewById(R.id.printchart).performClick();
        assertEquals("Chart Printed Successfully", ShadowToast.getTextOfLatestToast());
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Expecting exactly one file relies on the Pictures folder holding nothing else when this
        // test runs.
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().matches("Piechart.*\\.jpg") && pictures[0].length() > 0);
    }

    @Test
    public void logoutClearsTheUserAndReturnsToSignIn() {
        details.setUserID("surveyuser");
        DashboardActivity activity = start();

        // item3 is the menu entry that logs out, as the empty user ID and the LoginActivity intent
        // show.
        shadowOf(activity).clickMenuItem(R.id.item3);
        assertEquals("", details.getUserID());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreensAndBackLeadsHomeAndFromTheForm() {
        DashboardActivity activity = start();
        activity.findViewById(R.id.trackBtn).performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh activity keeps each check to the intent that its own click started.
        activity = start();
        activity.findViewById(R.id.assetBtn).performClick();
        assertEquals(AssetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AssetActivity form = Robolectric.buildActivity(AssetActivity.class).setup().get();
        form.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        activity = start();
        activity.onBackPressed();
        // Back on the dashboard starts a home-category intent and finishes the activity instead of
        // returning to an earlier screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationPermissionIsAskedAtStartWithItsRationaleWhereWanted() {
        DashboardActivity activity = start();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // With the rationale flag set, a new start shows the explanatory dialog and does not
        // request the permission until its positive button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog rationale = null;
        // Keeps the last AlertDialog in the shown list, since other dialogs may have been shown
        // before it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof AlertDialog) rationale = (AlertDialog) dialog;
        assertEquals("Location Permission Needed", ((TextView) rationale.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
