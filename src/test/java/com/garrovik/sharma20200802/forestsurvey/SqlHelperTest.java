/*
 * One test with two halves. A PostgresHelper connects to the live database, and rawQuery returns a
 * two-row UNION ALL result as a Cursor with named columns. A plain SqlHelper given an empty
 * password throws before any connection is attempted.
 */
package com.garrovik.sharma20200802.forestsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;

/** Needs PostgreSQL forestplus, which stubs/services.sh starts. */
@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {

    @Test
    public void rawQueryGivesRowsAsCursorAndMissingCredentialsAreRefused() throws Exception {
        SqlHelper client = new PostgresHelper(DbContract.HOSTPGSQL, DbContract.DB_NAME, DbContract.USERNAME, DbContract.PASSWORD);
        client.connect();
        Cursor cursor = client.rawQuery("SELECT 'Kawal' AS range_name, 12 AS total UNION ALL SELECT 'Tadvai', 3");
        assertEquals(2, cursor.getCount());
        // moveToLast reaches the second UNION row, so the test checks that rows keep their order
        // and that the integer column reads back as an int.
        cursor.moveToLast();
        assertEquals("Tadvai", cursor.getString(cursor.getColumnIndexOrThrow("range_name")));
        assertEquals(3, cursor.getInt(cursor.getColumnIndexOrThrow("total")));

        // Uses the other DbContract constants with an empty password. The same "Database
        // credentials missing" message as PostgresHelper's check is expected.
        SQLException refused = assertThrows(SQLException.class, () -> new SqlHelper(DbContract.HOST, DbContract.DATABASE, DbContract.USER_NAME, "").connect());
        assertEquals("Database credentials missing", refused.getMessage());
    }
}
