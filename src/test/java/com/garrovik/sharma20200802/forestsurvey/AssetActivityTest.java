/*
 * Robolectric tests of AssetActivity. The first test flips the asset-type spinner and checks that
 * the title, field visibility, hints and scheme list change with it. The second fills the form
 * once as a plantation and once as a nursery, clicks collect each time, and reads the saved rows
 * straight from PostgreSQL over JDBC.
 */
package com.garrovik.sharma20200802.forestsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/** Saving an asset needs PostgreSQL forestplus, which stubs/services.sh starts. */
@RunWith(RobolectricTestRunner.class)
public class AssetActivityTest {

    /**
     * A spinner delivers its selection callback through the main looper, so idling it lets the
     * activity react before anything is asserted.
     */
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(AssetActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void assetTypeSwitchesFieldsHintsTitleAndLists() {
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class).setup().get();
        Spinner type = activity.findViewById(R.id.spassettype), scheme = activity.findViewById(R.id.spscheme);
        TextInputLayout stock = activity.findViewById(R.id.tilstock), year = activity.findViewById(R.id.tilyear);

        // Position 1 is the nursery type, as the title asserted next shows, and position 0 is
        // plantation.
        pick(type, 1);
        assertEquals("Nursery Asset Mapping", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, stock.getVisibility());
        assertEquals("Year of Establishment", year.getHint());
        assertEquals("Area of Nursery", ((TextInputLayout) activity.findViewById(R.id.tilconstyear)).getHint());
        assertEquals("Permanent", scheme.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.findViewById(R.id.spspace).getVisibility());

        pick(type, 0);
        assertEquals("Plantation Asset Mapping", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, stock.getVisibility());
        assertEquals("Year of Plantation", year.getHint());
        assertEquals("CAMPA", scheme.getAdapter().getItem(0));
    }

    @Test
    public void collectSavesTheVisibleFieldsOfEachType() throws Exception {
        try (Connection db = DriverManager.getConnection(DbContract.HOSTPGSQL + DbContract.DB_NAME, DbContract.USERNAME, DbContract.PASSWORD);
             Statement sql = db.createStatement()) {
            // Removing earlier rows by name lets reruns find exactly one row each, which the later
            // next() == false checks require.
            sql.execute("DELETE FROM plantation WHERE name = 'Teak block 7'");
            sql.execute("DELETE FROM nursery WHERE name = 'Kawal nursery'");
            AssetActivity activity = Robolectric.buildActivity(AssetActivity.class).setup().get();

            type(activity, R.id.etname, "Teak block 7");
            type(activity, R.id.etYr, "2020");
            // Spacing position 1 and species position 0 read back as "3m x 3m" and "Teak". The
            // scheme spinner is left alone, so it keeps its first item, "CAMPA".
            pick(activity.findViewById(R.id.spspace), 1);
            pick(activity.findViewById(R.id.spspecies), 0);
            activity.findViewById(R.id.btnassetmapcollect).performClick();
            // Only the first save's toast is checked. The second save is proven by the nursery row
            // it leaves.
            assertEquals("Information Saved Successfully", ShadowToast.getTextOfLatestToast());

            pick(activity.findViewById(R.id.spassettype), 1);
            type(activity, R.id.etname, "Kawal nursery");
            type(activity, R.id.etStock, "5000");
            type(activity, R.id.etConstY, "2");
            type(activity, R.id.etvsmobile, "5550100");
            pick(activity.findViewById(R.id.spscheme), 2);
            pick(activity.findViewById(R.id.spspecies), 1);
            activity.findViewById(R.id.btnassetmapcollect).performClick();

            ResultSet plantation = sql.executeQuery("SELECT year, scheme, spacing, species FROM plantation WHERE name = 'Teak block 7'");
            plantation.next();
            // Joining the columns with "|" checks all four in one assertion and shows every value
            // if it fails.
            assertEquals("2020|CAMPA|3m x 3m|Teak", plantation.getString(1) + "|" + plantation.getString(2) + "|" + plantation.getString(3) + "|" + plantation.getString(4));
            // A false second next() proves the save wrote exactly one plantation row.
            assertEquals(false, plantation.next());
            ResultSet nursery = sql.executeQuery("SELECT stock, area, vss_mobile, nursery_type, ownership FROM nursery WHERE name = 'Kawal nursery'");
            nursery.next();
            assertEquals("5000|2|5550100|Kisan|VSS", nursery.getString(1) + "|" + nursery.getString(2) + "|" + nursery.getString(3) + "|" + nursery.getString(4) + "|" + nursery.getString(5));
            assertEquals(false, nursery.next());
        }
    }
}
