/*
 * Collects GPS fixes from onLocationChanged into one growing text path and a counter shown on
 * screen. When the save button is pressed, saveTrack builds a single Table from the area values
 * stored in UserDetails, the typed observation, a clock-derived id and timestamp, and the path,
 * then inserts it into ForestSurveydb. Location updates start in onCreate only if fine location is
 * already granted, and onDestroy removes this listener.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tracking screen: records the GPS fixes as a path and saves it, with the session's area values
 * and an observation, as one track in the local ForestSurveydb. The activity is its own listener.
 */
public class MapsActivity extends AppCompatActivity implements View.OnClickListener, LocationListener {

    private EditText etobservation;
    private TextView tvpoints;
    private Button btnsavetrack;
    private LocationManager locationManager;
    /**
     * Each fix appends "lat,lng;", so two fixes give "19.25,78.5;19.26,78.51;" with a trailing
     * semicolon. Nothing clears it, so a second save stores the whole path since the screen
     * opened.
     */
    private final StringBuilder path = new StringBuilder();
    private int points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        getSupportActionBar().setTitle("Forest Tracking");
        initFrame();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The permission is checked only here. If it is not granted yet, no updates are ever
        // requested on this screen, and a save stores an empty path.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A minimum time of 0 and a minimum distance of 0 mean every GPS fix reaches
            // onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    private void initFrame() {
        etobservation = findViewById(R.id.etobservation);
        tvpoints = findViewById(R.id.tvpoints);
        btnsavetrack = findViewById(R.id.btnsavetrack);
        btnsavetrack.setOnClickListener(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        path.append(location.getLatitude()).append(',').append(location.getLongitude()).append(';');
        points++;
        tvpoints.setText(points + " points recorded");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnsavetrack) {
            saveTrack();
        }
    }

    private void saveTrack() {
        UserDetails details = new UserDetails(this);
        Date now = new Date();
        // Both strings come from the same Date, so the id and the timestamp match. The id has
        // one-second resolution, so two saves in the same second get the same id.
        String trackId = "TRK" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(now);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(now);
        Table track = new Table(details.getCircle(), details.getDivision(), details.getRange(), details.getSection(),
                details.getBlock(), details.getBeat(), details.getCompartment(), trackId,
                etobservation.getText().toString(), timeStamp, path.toString(), "");
        // insertTrackData's boolean result picks the toast text.
        boolean saved = new ForestSurveydb(this).insertTrackData(track);
        Toast.makeText(this, saved ? "Track Saved" : "Track not saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // locationManager is always set in onCreate, even without permission, so this call has an
        // object to work on.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
