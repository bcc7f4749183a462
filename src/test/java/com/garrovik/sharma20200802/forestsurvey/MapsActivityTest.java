/*
 * Two local-storage tests. The first drives MapsActivity with simulated GPS fixes and reads the
 * saved track back from ForestSurveydb. The second uses ForestSurveydb directly to check
 * newest-first sorting and deleting a single row.
 */
package com.garrovik.sharma20200802.forestsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Only the area names and the timestamp carry values. The timestamp is what sortAllData orders
     * by in the second test.
     */
    private static Table track(String timeStamp) {
        return new Table("Adilabad", "Nirmal", "Kawal", "", "", "", "", "T", "", timeStamp, "", "");
    }

    @Test
    public void recordedFixesAreSavedAsOneTrackWithAreaAndObservation() {
        // The permission must be granted before the activity is built, because MapsActivity
        // requests location updates only if permission is held in onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new UserDetails(RuntimeEnvironment.getApplication()).setRange("Kawal");
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix(19.25, 78.5));
        shadowOf(locations).simulateLocation(fix(19.26, 78.51));
        // Idling delivers the two simulated fixes to the activity's listener, in order.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etobservation)).setText("Fire line cleared");
        activity.findViewById(R.id.btnsavetrack).performClick();

        assertEquals("Track Saved", ShadowToast.getTextOfLatestToast());
        Cursor rows = new ForestSurveydb(activity).getAllData();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // This is the exact form MapsActivity appends, one "lat,lng;" per fix.
        assertEquals("19.25,78.5;19.26,78.51;", rows.getString(rows.getColumnIndexOrThrow(ForestSurveydb.TCOL_12)));
        assertEquals("Fire line cleared", rows.getString(rows.getColumnIndexOrThrow(ForestSurveydb.TCOL_10)));
        assertEquals("Kawal", rows.getString(rows.getColumnIndexOrThrow(ForestSurveydb.TCOL_4)));
    }

    @Test
    public void storeSortsNewestFirstAndDeletesJustTheRowNamed() {
        ForestSurveydb store = new ForestSurveydb(RuntimeEnvironment.getApplication());
        store.insertTrackData(track("2026-01-02 10:00:00"));
        store.insertTrackData(track("2026-03-04 10:00:00"));
        // The rows are inserted out of order, so only a real sort puts March first. Timestamps in
        // yyyy-MM-dd HH:mm:ss form sort as text in time order.
        store.insertTrackData(track("2026-02-03 10:00:00"));

        Cursor sorted = store.sortAllData();
        sorted.moveToFirst();
        assertEquals("2026-03-04 10:00:00", sorted.getString(sorted.getColumnIndexOrThrow(ForestSurveydb.TCOL_11)));
        String newest = sorted.getString(sorted.getColumnIndexOrThrow(ForestSurveydb.TCOL_1));

        // The row is deleted by its TCOL_1 value, and two rows must remain, with February now the
        // newest.
        assertTrue(store.deleteRow(newest));
        Cursor left = store.sortAllData();
        assertEquals(2, left.getCount());
        left.moveToFirst();
        assertEquals("2026-02-03 10:00:00", left.getString(left.getColumnIndexOrThrow(ForestSurveydb.TCOL_11)));
    }
}
