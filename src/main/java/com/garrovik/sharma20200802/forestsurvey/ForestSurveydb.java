/*
 * Stores field survey track records in a local SQLite database through Android's SQLiteOpenHelper.
 * The helper creates the single tracking table on first open and rebuilds it when the version
 * changes. insertTrackData copies a Table object's fields into one row. getAllData and sortAllData
 * return cursors over every row, and sortAllData puts the newest first by timestamp. Delete
 * removes rows by a caller-supplied condition, and deleteRow removes one row by its primary key.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ForestSurveydb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME="tgfmis.db";
    /**
     * Raising this number makes the helper call onUpgrade on the next open, and onUpgrade discards
     * every stored tracking row.
     */
    private static final int DATABASE_VERSION=1;

    public static final String TABLE_TRACKING="forest_tracking";
    public static final String TCOL_1="ID";
    public static final String TCOL_2="CIRCLE";
    public static final String TCOL_3="DIVISION";
    public static final String TCOL_4="RANGE";
    public static final String TCOL_5="BLOCK";
    public static final String TCOL_6="SECTION";
    public static final String TCOL_7="BEAT";
    public static final String TCOL_8="COMPARTMENT";
    public static final String TCOL_9="TRACK_ID";
    public static final String TCOL_10="OBSERVATION";
    public static final String TCOL_11="TIME_STAMP";
    public static final String TCOL_12="PATH";
    public static final String TCOL_13="PHOTOGRAPHS";

    public static final String TABLE_ASSET="forest_asset";

    /**
     * SQLite assigns ID on insert. Every other column is free text, so timestamps, paths and photo
     * references are stored as strings.
     */
    public static final String CREATE_TRACK_TABLE="CREATE TABLE "+TABLE_TRACKING +"("+TCOL_1+" INTEGER PRIMARY KEY AUTOINCREMENT"+", "+TCOL_2+" TEXT"+", "+TCOL_3+" TEXT"+", "+
            TCOL_4+" TEXT"+","+TCOL_5+" TEXT"+","+TCOL_6+" TEXT"+", "+TCOL_7+" TEXT"+","+TCOL_8+" TEXT"+", "+TCOL_9+" TEXT"+", "+TCOL_10+" TEXT"+","+TCOL_11+" TEXT"+", "+TCOL_12+" TEXT"+", "+
            TCOL_13+" TEXT );";

    public static final String DROP_TRACK_TABLE="DROP TABLE IF EXISTS "+TABLE_TRACKING;

    public static final String SELECT_ALL_TRACK_RECORDS="select * from "+TABLE_TRACKING;

    public ForestSurveydb(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TRACK_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The table is dropped before it is recreated, so the new schema starts empty and existing
        // survey rows are not carried over.
        db.execSQL(DROP_TRACK_TABLE);
        onCreate(db);

    }

    //inserting survey data

    public boolean insertTrackData(Table track){

        // ID is left out of the values so SQLite assigns it, which means Table.getId is never read
        // here.
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv= new ContentValues();

        cv.put(TCOL_2,track.getCircle());
        cv.put(TCOL_3,track.getDivision());
        cv.put(TCOL_4,track.getRange());
        cv.put(TCOL_5,track.getBlock());
        cv.put(TCOL_6,track.getSection());
        cv.put(TCOL_7,track.getBeat());
        cv.put(TCOL_8,track.getCompartment());
        cv.put(TCOL_9,track.getTrack_id());
        cv.put(TCOL_10,track.getObservation());
        cv.put(TCOL_11,track.getTime_stamp());
        cv.put(TCOL_12,track.getTrack_path());
        cv.put(TCOL_13,track.getPhoto());

        // insert returns the new row ID, or -1 when the insert fails, and -1 becomes the false
        // result.
        long result= db.insert(TABLE_TRACKING,null,cv);

        if (result==-1)
            return false;
        else {
            db.close();
            return true;

        }

    }

    public Cursor getAllData(){

        SQLiteDatabase db= getReadableDatabase();
        Cursor res=db.rawQuery("select * from "+TABLE_TRACKING,null);
        return res;

    }

    public Cursor sortAllData(){

        SQLiteDatabase db= getReadableDatabase();
        String select[]={TCOL_1,TCOL_2,TCOL_3,TCOL_4,TCOL_5,TCOL_6,TCOL_7,TCOL_8,TCOL_9,TCOL_10,TCOL_11,TCOL_12,TCOL_13};
        // TIME_STAMP is sorted as text, so rows come out newest first only when the stored format
        // orders correctly as a string, for example year first.
        Cursor res=db.query(TABLE_TRACKING,select,null,null,null,null,TCOL_11+" DESC");
        return res;

    }

    /**
     * Returns the count of deleted rows. A null whereClause deletes every row in the table.
     */
    public int Delete(String whereClause, String[] whereArgs)
    {
        SQLiteDatabase db= getWritableDatabase();
        return db.delete(TABLE_TRACKING, whereClause,whereArgs);
    }

    public boolean deleteRow(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // delete returns the number of rows removed, so 0 means no row had that ID and the method
        // reports false.
        long result= db.delete(TABLE_TRACKING,"ID=?",new String[]{id});

        if (result==0)
            return false;
        else {
            db.close();
            return true;
        }
    }
}
