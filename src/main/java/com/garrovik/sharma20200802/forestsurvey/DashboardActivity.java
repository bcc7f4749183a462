/*
 * Shows a forest dashboard: on start it loads circle names from the web API into the first
 * spinner, and each pick cascades down, filling the division spinner and then the range spinner
 * through further API calls. Names and codes are kept in parallel lists, so a spinner position
 * maps to the code sent in the next request. Picking a range stores it in UserDetails and runs
 * GetForest, which queries PostgreSQL for that range's yearly plantation totals and draws them as
 * a pie chart. UserDetails carries the chosen circle, division and range between these steps and
 * across launches, and logout clears it.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two navigation buttons and its own selection listener for
 * every spinner, so onItemSelected tells the spinners apart by view id.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    private String TAG = DashboardActivity.class.getSimpleName();

    /**
     * Only usercircle is assigned, from the circle spinner after the first load, and it is written
     * back to UserDetails there.
     */
    private String usercircle,userdivision,userrange;
    String[] Adminvalues = {usercircle, userdivision, userrange};
    private Spinner spcircle, spdivision, sprange, spsection, sp6, sp7, sp8;
    /**
     * Name lists that feed the spinner adapters; each is paired by index with a code list below,
     * so dbcircledata.get(2) names the circle whose code is dbcirclecode.get(2). totalcnt1 and
     * totyear are appended with each chart row's total and year on every GetForest run.
     */
    private ArrayList<String> dbcircledata, dbdivisiondata, dbrangedata, dbblockdata, dbsectiondata,
    dbbeatdata, dbcompartmentdata, totalcnt1, totyear;
    private ArrayList<String> dbcirclecode, dbdivisioncode, dbrangecode, dbblockcode, dbsectioncode,
    dbbeatcode, dbcompartmentcode;
    /**
     * Codes of the current picks, read from the code lists when a spinner item is chosen and sent
     * with the next API request.
     */
    private String circlecode, divisioncode, rangecode, blockcode, sectioncode, beatcode, compartmentcode;
    private ImageButton trackingbtn, astmapbtn;
    private Button piechartprint;
    /**
     * Chart slices. GetForest fills them on its background thread, and the range handler clears
     * them before a new run.
     */
    List<PieEntry> pieEntries;
    private PieChart mPieChart;
    private PieDataSet pieDataSet;
    /**
     * Identifies this permission request in the result callback.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 99;
    /**
     * Database helper, replaced with a new instance by each GetForest run in onPreExecute.
     */
    private PostgresHelper client;
    /**
     * Current chart task, kept so the range handler can check whether it has finished, because an
     * AsyncTask instance can be executed only once.
     */
    GetForest getForest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permissions are requested before the layout is set; the request shows its own system
        // dialog and does not block the rest of onCreate.
        enablePermissions();
        setContentView(R.layout.activity_dashboard);

        // Created here but executed only at the end of onCreate, after the circle list has loaded.
        getForest = new GetForest();

        UserDetails userdetails = new UserDetails(this);

        dbcircledata = new ArrayList<>();
        dbdivisiondata = new ArrayList<>();
        dbrangedata = new ArrayList<>();
        dbblockdata = new ArrayList<>();
        dbsectiondata = new ArrayList<>();
        dbbeatdata = new ArrayList<>();
        dbcompartmentdata = new ArrayList<>();
        totalcnt1 = new ArrayList<>();
        totyear = new ArrayList<>();
        dbcirclecode = new ArrayList<>();
        dbdivisioncode = new ArrayList<>();
        dbrangecode = new ArrayList<>();
        dbblockcode = new ArrayList<>();
        dbsectioncode = new ArrayList<>();
        dbbeatcode = new ArrayList<>();
        dbcompartmentcode = new ArrayList<>();
        pieEntries = new ArrayList<>();
        piechartprint = findViewById(R.id.printchart);

        getSupportActionBar().setTitle("Forest Dashboard");
        // Must run before getFromAPI, which sets the adapter on the circle spinner found here.
        initDashView();

        // Permits network I/O on the main thread. getFromAPI and the division and range loads all
        // make their HTTP requests there, and Android would otherwise throw
        // NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Runs synchronously, so the circle spinner is filled before the chart task starts.
        getFromAPI();
        // The chart query was built when this GetForest was constructed, so it uses the range
        // already saved in UserDetails, not one picked during this launch.
        getForest.execute();

    }
    /**
     * Asks only when fine location is not yet granted, and only on API level M and later, where
     * runtime permissions exist. One request also covers coarse and background location, camera,
     * storage and network state.
     */
    private void enablePermissions() {
        //Permission Stuff

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale is due, usually after an earlier refusal,
                    // the explanation dialog is shown first and the request is made only from its
                    // OK button.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //Show an explanation to the user *asynchronously* -- don't block
                        //this thread waiting for the user's response! After the user
                        //sees the explanation, try again to request the permission.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setIcon(R.mipmap.ic_launcher_round)
                                .setTitle("Location Permission Needed")
                                .setMessage("This app needs the Location permission, please accept to use location functionality")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Prompt the user once explanation has been shown
                                        ActivityCompat.requestPermissions(DashboardActivity.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                                                        Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE
                                                },
                                                LOCATION_PERMISSION_REQUEST_CODE);

                                    }
                                });
                        builder.create()
                                .show();

                    } else {
                        //request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                                        Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE
                                },
                                LOCATION_PERMISSION_REQUEST_CODE);
                    }
                }
            }
        }
    }
    /**
     * Binds the views and listeners. Only the circle spinner gets a selection listener here; the
     * division and range spinners get theirs once their own lists are loaded.
     */
    private void initDashView() {
        spcircle = findViewById(R.id.spcircle);
        spdivision = findViewById(R.id.spdivision);
        sprange = findViewById(R.id.sprange);
        spsection = findViewById(R.id.spsection);
        piechartprint = findViewById(R.id.printchart);


        spcircle.setOnItemSelectedListener(this);
        trackingbtn = findViewById(R.id.trackBtn);
        astmapbtn = findViewById(R.id.assetBtn);

        mPieChart = findViewById(R.id.pieChart);


        trackingbtn.setOnClickListener(this);
        astmapbtn.setOnClickListener(this);


    }

    /**
     * Leaves only item3, the logout entry, visible by hiding item1 and item2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main,menu);
        MenuItem item1 = menu.findItem(R.id.item1);
        MenuItem item2 = menu.findItem(R.id.item2);
        MenuItem item3 = menu.findItem(R.id.item3);

        item1.setVisible(false);
        item2.setVisible(false);

        //CREATING MENU
        return true;
    }
    /**
     * Handles only item3; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.item3:
                //Logout
                logout();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the stored user details and opens LoginActivity. finishAffinity closes this activity
     * and those below it in the task, so Back cannot return to the dashboard.
     */
    private void logout() {
        UserDetails userdetails = new UserDetails(this);
        userdetails.clearAll();
        startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
        finishAffinity();

    }

    /**
     * Saves the chart image to the gallery at quality 80. The name carries a
     * day_month_year_hour_minute_second stamp, so repeated saves do not overwrite each other. A
     * failed save shows no message.
     */
    public void mprintchart(View view) {

        String fileName = "/Piechart" + new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.ENGLISH).format(new Date());
        boolean save = mPieChart.saveToGallery(fileName, 80);
        if (save) {
            Toast.makeText(DashboardActivity.this, "Chart Printed Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each button opens its screen and finishes the dashboard, so leaving that screen does not
     * land back here.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.trackBtn) {
            startActivity(new Intent(this, MapsActivity.class));
            finish();
        }
        if (v.getId() == R.id.assetBtn) {
            startActivity(new Intent(this, AssetActivity.class));
            finish();
        }

    }

    /**
     * Back goes to the home screen and finishes every activity in the task instead of returning to
     * an earlier screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();

    }


    /**
     * Fetches all circles with a GET to the API and parses a JSON array of objects holding
     * circle_cd and circle_name. If parsing fails part way, the circles read so far stay in the
     * lists and the spinner is still built from them. An IOException, such as having no network,
     * is dropped silently and the spinner gets no adapter.
     */
    private void getFromAPI() {
        UserDetails userDetails = new UserDetails(this);
        try {
            URL url = new URL(DbContract.API + "Circle/all");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            InputStream responsecircle = new BufferedInputStream(urlConnection.getInputStream());
            String response = convertStreamToString(responsecircle);
            if (response != null) {
                JSONArray jsarr;
                try {
                    jsarr = new JSONArray(response);
                    for (int i = 0; i < jsarr.length(); i++) {
                        // create a JSONObject for fetching single circle data
                        JSONObject jsobj = jsarr.getJSONObject(i);

                        // fetch code and name and store it in arraylist
                        String circleCode = jsobj.getString("circle_cd");
                        String circleName = jsobj.getString("circle_name");
                        dbcircledata.add(circleName);
                        dbcirclecode.add(circleCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dbcircledata);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                dataAdapter.notifyDataSetChanged();
                // Once the adapter is set, the spinner reports its selection to onItemSelected,
                // which starts the division load for that circle.
                spcircle.setAdapter(dataAdapter);

                // Preselects the saved circle unless it is stored as the text "null". getPosition
                // gives -1 for a name that is not in the list.
                if (!userDetails.getCircle().equals("null")) {
                    int spinnerPosition = dataAdapter.getPosition(userDetails.getCircle());
                    spcircle.setSelection(spinnerPosition);
                }

                // Writes the circle actually shown back to UserDetails, so a saved name missing
                // from the new list is replaced by the spinner's current item.
                usercircle = dataAdapter.getItem(spcircle.getSelectedItemPosition());
                userDetails.setCircle(usercircle);


            }
        } catch (IOException e) {

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Reads the whole body line by line and adds '\n' after each line, so lines a and b separated
     * by CRLF come back as a, newline, b, newline. A read error returns whatever was read so far.
     * The stream is closed in every case, and the result is never null, so the callers' null
     * checks always pass and the JSON parse decides the outcome.
     */
    private String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Drives the cascade: a circle pick loads divisions, a division pick loads ranges, and a range
     * pick reruns the chart. Each branch reads the code at the chosen position from the matching
     * code list and saves the chosen name in UserDetails.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerselectedID = parent.getId();
        UserDetails userDetails = new UserDetails(this);

        switch (spinnerselectedID) {

            case R.id.spcircle:

                parent.getItemAtPosition(position);

                // The division and range lists are emptied first because getDiv and getRange
                // append to them. Without this, the previous circle's entries would stay in the
                // new spinner.
                dbdivisiondata.clear();
                dbdivisioncode.clear();
                dbrangedata.clear();
                dbrangecode.clear();

                //fetchdivision for particular item
                circlecode = dbcirclecode.get(parent.getSelectedItemPosition());
                userDetails.setCircle((String) spcircle.getSelectedItem());



                // runOnUiThread only calls run() on the Thread object, and that happens right away
                // because this handler already runs on the main thread. The thread is never
                // started, so getDiv runs synchronously here.
                runOnUiThread(new Thread(new Runnable() {
                    public void run() {
                        getDiv(circlecode);
                    }
                }));

                // Attached after getDiv has filled the division spinner; later circle picks just
                // set the same listener again.
                spdivision.setOnItemSelectedListener(this);

                break;

            case R.id.sprange:
                parent.getItemAtPosition(position);

                rangecode = dbrangecode.get(parent.getSelectedItemPosition());
                userDetails.setRange((String) sprange.getSelectedItem());

                // The chart is rebuilt only when the previous run has finished, so a pick made
                // while a run is still loading updates UserDetails but draws nothing new. A fresh
                // GetForest is needed because its query reads the range from UserDetails when it
                // is constructed, and because a finished AsyncTask cannot be executed again.
                if (getForest.getStatus() == AsyncTask.Status.FINISHED) {
                    userDetails.setRange((String) sprange.getSelectedItem());

                    // Old slices are dropped so the new run's years are not added to the previous
                    // range's slices.
                    if(pieEntries.size() > 0) {
                        pieEntries.clear();
                        mPieChart.getLegend().setEnabled(false);
                    }
                    getForest = new GetForest();
                    getForest.execute();
                    mPieChart.invalidate();
                }

                break;

            case R.id.spdivision:
                parent.getItemAtPosition(position);

                // The previous division's ranges are emptied before getRange appends the new ones.
                dbrangedata.clear();
                dbrangecode.clear();


                //FETCH RANGE DATA FROM RELEVANT DIVISION CODE
                divisioncode = dbdivisioncode.get(parent.getSelectedItemPosition());
                userDetails.setDivision((String) spdivision.getSelectedItem());



                // As with divisions, runOnUiThread calls run() on the same thread, so getRange
                // finishes before the listener below is attached.
                runOnUiThread(new Thread(new Runnable() {
                    public void run() {
                        getRange(divisioncode);
                    }
                }));

                // Attached once the range spinner has its adapter; the spinner's next selection
                // report then reaches the range branch above.
                sprange.setOnItemSelectedListener(this);

                break;

            case R.id.spsection:

                parent.getItemAtPosition(position);
                sectioncode = dbsectioncode.get(parent.getSelectedItemPosition());

                break;


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Fetches one division's ranges with a GET that carries div_cd in the query string, appends
     * range_name and range_cd to the lists in matching order, then rebuilds the range spinner.
     * Errors are handled as in getFromAPI: a partial JSON parse keeps what was read, and an
     * IOException is ignored.
     */
    private void getRange(String divisionCode) {
        UserDetails userDetails = new UserDetails(this);
        try {
            URL url = new URL(DbContract.API + "Range?div_cd=" + divisionCode);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            InputStream responsecircle = new BufferedInputStream(urlConnection.getInputStream());
            String response = convertStreamToString(responsecircle);
            if (response != null) {
                JSONArray jsarr;
                try {
                    jsarr = new JSONArray(response);
                    for (int i = 0; i < jsarr.length(); i++) {
                        // create a JSONObject for fetching single range data
                        JSONObject jsobj = jsarr.getJSONObject(i);

                        // fetch code and name and store it in arraylist
                        String rangeCode = jsobj.getString("range_cd");
                        String rangeName = jsobj.getString("range_name");
                        dbrangedata.add(rangeName);
                        dbrangecode.add(rangeCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dbrangedata);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                dataAdapter.notifyDataSetChanged();
                sprange.setAdapter(dataAdapter);
                // Preselects the saved range, with the same check on the saved circle as in
                // getFromAPI.
                if (!userDetails.getCircle().equals("null")) {
                    int spinnerPosition = dataAdapter.getPosition(userDetails.getRange());
                    sprange.setSelection(spinnerPosition);
                }
            }
        } catch (IOException e) {

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Same flow as getRange, for divisions: a GET with circle_cd, div_name and div_cd pairs
     * appended to the lists that the circle branch has just cleared, then a new adapter with the
     * saved division preselected.
     */
    private void getDiv(String circleCode) {
        UserDetails userDetails = new UserDetails(this);
        try {
            URL url = new URL(DbContract.API + "Division?circle_cd=" + circleCode);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            InputStream responsecircle = new BufferedInputStream(urlConnection.getInputStream());
            String response = convertStreamToString(responsecircle);
            if (response != null) {
                JSONArray jsarr;
                try {
                    jsarr = new JSONArray(response);

                    for (int i = 0; i < jsarr.length(); i++) {
                        // create a JSONObject for fetching single division data
                        JSONObject jsobj = jsarr.getJSONObject(i);

                        // fetch code and name and store it in arraylist
                        String divCode = jsobj.getString("div_cd");
                        String divName = jsobj.getString("div_name");
                        dbdivisiondata.add(divName);
                        dbdivisioncode.add(divCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dbdivisiondata);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                dataAdapter.notifyDataSetChanged();
                spdivision.setAdapter(dataAdapter);
                if (!userDetails.getCircle().equals("null")) {
                    int spinnerPosition = dataAdapter.getPosition(userDetails.getDivision());
                    spdivision.setSelection(spinnerPosition);
                }
            }
        } catch (IOException e) {

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void getSection(String sectionCode) {

    }



    /**
     * Loads the saved range's yearly plantation totals and draws them. onPreExecute shows a
     * progress dialog and creates the database client on the main thread, doInBackground runs the
     * query and builds the chart data off it, and onPostExecute removes the dialog.
     */
    private class GetForest extends AsyncTask<Void, Void, Void> {
        /**
         * Declared before the query because fields are initialized in the order they appear, and
         * the query's initializer reads the range from it. The query sums no__of_pla per fin__year
         * for rows whose range_name matches case-insensitively, oldest year first; rows (A,100),
         * (A,50), (B,30) give two rows, A 150 and B 30.
         */
        UserDetails userDetails = new UserDetails(DashboardActivity.this);
        // single quotes in the range name are doubled so the value stays inside the SQL literal
        private String fetchnfplantationdata = "SELECT plant.fin__year,SUM( plant.no__of_pla::int) FROM  nfplantation plant WHERE plant.range_name ILIKE '"+String.valueOf(userDetails.getRange()).replace("'", "''")+"' GROUP BY plant.fin__year order by plant.fin__year asc;";

        private ProgressDialog progress;
        private int counting;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            //Showing progress dialog
            progress = ProgressDialog.show(DashboardActivity.this, "Synchronising", "Data Loading! Please Wait...", true);
            // A new client for each run, connected in doInBackground, which closes the connection
            // after a successful query.
            client = new PostgresHelper(DbContract.HOSTPGSQL,DbContract.DB_NAME,DbContract.USERNAME,DbContract.PASSWORD);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // When connect() returns false, nothing is drawn and no message appears; the
                // dialog still closes in onPostExecute.
                if (client.connect()) {
                    ResultSet total = client.execQuery(fetchnfplantationdata);
                    counting = 0;
                    // isBeforeFirst() is true only when the result has at least one row, so an
                    // empty result goes to the else branch.
                    if (total.isBeforeFirst() && total != null) {

                        while (total.next()) {

                                counting++;
                                // Column 1 holds the year and column 2 the summed count as text.
                                // The count becomes the slice value and the year its label, so a
                                // row with year A and total 150 yields a 150 slice labelled A.
                                String percolumn = total.getString(1);
                                String totalplantation = total.getString(2);
                                totalcnt1.add(totalplantation);
                                totyear.add(percolumn);
                                pieEntries.add(new PieEntry(Float.parseFloat(totalplantation), percolumn));

                            }

                        pieDataSet = new PieDataSet(pieEntries, "\n");
                        // Ten colors are given, and the data set picks a color by entry index
                        // modulo this count, so an eleventh year reuses the first color.
                        pieDataSet.setColors(Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
                                Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
                                Color.rgb(106, 167, 134), Color.rgb(53, 194, 209));

                        pieDataSet.setValueTextSize(11f);

                        PieData pieData = new PieData(pieDataSet);
                        // Chart views may be touched only on the main thread, so the styling and
                        // setData are posted there; pieData is fully built on this background
                        // thread before posting.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Legend legend = mPieChart.getLegend();
                                legend.setYEntrySpace(5f);
                                legend.setYOffset(0);
                                legend.setWordWrapEnabled(true);
                                legend.setForm(Legend.LegendForm.CIRCLE);
                                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    mPieChart.canResolveTextAlignment();
                                }


                                mPieChart.setVisibility(View.VISIBLE);
                                mPieChart.getLegend().setEnabled(true);
                                mPieChart.setNoDataText("NULL");
                                mPieChart.setNoDataTextColor(Color.WHITE);
                                mPieChart.setDrawMarkers(true);
                                mPieChart.setEntryLabelTextSize(13f);
                                mPieChart.setDrawEntryLabels(true);
                                mPieChart.setCenterText(userDetails.getRange()+"\nYearwise\nPlantation");
                                mPieChart.setCenterTextSize(14f);
                                mPieChart.animateXY(2000, 2000);
                                mPieChart.setUsePercentValues(false);
                                Description d = mPieChart.getDescription();
                                d.setEnabled(false);
                                mPieChart.setDescription(d);
                                mPieChart.setData(pieData);
                                mPieChart.invalidate();
                            }
                        });

                    }
                    else {
                        // With no rows, the slices are cleared and only the center text is
                        // updated, on the main thread.
                        pieEntries.clear();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPieChart.setCenterText(userDetails.getRange()+"\nYearwise\nPlantation");
                                mPieChart.invalidate();
                            }
                        });
                    }
                    // Reached only after a successful connect and query; an exception skips this
                    // close.
                    client.conn.close();
                }
            }
            catch (SQLException | ClassNotFoundException e) {
                // Database and driver-loading errors are shown as a long toast, posted to the main
                // thread because doInBackground runs off it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, and removes the dialog whether
         * rows were found, none were found or an error was shown.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (progress != null) {
                progress.cancel();
            }
            super.onPostExecute(result);
        }
    }
}
