/*
 * Gates entry to the dashboard behind a fixed sign-in and a trial cutoff. On start it compares the
 * current time with a hard-coded calendar date. It then skips straight to DashboardActivity when
 * UserDetails already holds the survey user ID from an earlier login. Otherwise the sign-in button
 * checks the two text fields against fixed credentials and runs CheckLogin, which opens and closes
 * a SQL Server connection on a background thread. Only a successful connection saves the user ID
 * and password through UserDetails and opens the dashboard.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Button login;
    EditText username,password;
    Connection con;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup, such as a missing action bar or view, is caught and printed,
        // and the activity stays open with whatever was already set up.
        try {
            Date now = new Date();
            GregorianCalendar gcal = new GregorianCalendar(2021,11,25);
            Date endtime=gcal.getTime();
            if(now.after(endtime))
            {
                onDateExpired();
            }

            setContentView(R.layout.activity_login);
            getSupportActionBar().hide();


            // Only a successful CheckLogin writes the stored user ID, so this branch makes later
            // launches bypass the sign-in screen until clearAll empties it.
            if (new UserDetails(this).getUserID().equalsIgnoreCase("surveyuser")) {
                Intent i=new Intent(this, DashboardActivity.class);
                startActivity(i);
                finish();
            }

            login=findViewById(R.id.btnSignIn);
            username=findViewById(R.id.etUserId);
            password=findViewById(R.id.etPass);
            progressBar=findViewById(R.id.progressBar);
            // The bar stays hidden until CheckLogin starts and is hidden again when it finishes.
            progressBar.setVisibility(View.GONE);

            login.setOnClickListener(this);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnSignIn:
                callLoginMethod(username.getText().toString(), password.getText().toString());
                break;

        }
    }
    private void callLoginMethod(String username, String password) {
        this.username.setError(null);
        this.password.setError(null);

        // The checks run in order. An empty or all-whitespace user ID is flagged first, then the
        // password. Only when both are filled are the trimmed values compared with the fixed
        // credentials, and a mismatch shows a toast without any network call.
        if (username.trim().isEmpty()) {
            this.username.requestFocus();
            this.username.setError("Please enter User Id");

        } else if (password.trim().isEmpty()) {
            this.password.requestFocus();
            this.password.setError("Please Enter Password");

        } else if(username.trim().equals("surveyuser") && password.trim().equals("PASSWORD_PLACEHOLDER")){
            loginApiData();
        } else  {
            Toast.makeText(LoginActivity.this, "Please enter correct UserId/Password", Toast.LENGTH_SHORT).show();
        }
    }

    private void loginApiData() {
        new CheckLogin().execute("");
    }

    private boolean checkNetworkConnection() {
        ConnectivityManager cManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();

        if (nInfo != null) {
            nInfo.isConnected();
        }
        return false;
    }

    private Connection connectionClass(String user, String pass, String database, String server) {
        // Permitting all operations on the current thread lets the JDBC connection run even from
        // the main thread. CheckLogin calls this from its background thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;

        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            // Connects with the jTDS SQL Server driver. Any failure, from loading the driver class
            // to reaching the server, is swallowed and leaves connection null.
            connection = DriverManager.getConnection("jdbc:jtds:sqlserver://203.0.113.18/fmisMobile;user=surveyuser;password=PASSWORD_PLACEHOLDER;");

        } catch (Exception e) {
            e.getMessage();
        }
        return connection;
    }

    /**
     * Runs the connection check off the main thread. doInBackground fills mes and isSuccess, and
     * onPostExecute reads them back on the main thread.
     */
    private class CheckLogin extends AsyncTask<String, String, String> {
        String mes = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String un = "surveyuser";
                String pass = "PASSWORD_PLACEHOLDER";
                String db = "fmisMobile";
                String ip = "jdbc:jtds:sqlserver://203.0.113.18/";

                con=connectionClass(un, pass, db, ip);

                // A null connection stands for every connect failure, so driver, network and
                // server errors all show the same internet message. The connection is closed at
                // once because only reachability is being checked.
                if (con == null) {
                    mes = "Check your Internet Access!";
                } else {
                    mes = "Login successful";
                    isSuccess = true;
                    con.close();
                }
            } catch (SQLException e) {
                isSuccess = false;
                mes = e.getMessage();
                e.printStackTrace();
            }
            return mes;
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(LoginActivity.this, s, Toast.LENGTH_SHORT).show();
            // Saving the user ID here is what lets onCreate skip the sign-in screen on the next
            // launch.
            if (isSuccess) {

                UserDetails details = new UserDetails(LoginActivity.this);
                details.setUserID("surveyuser");
                details.setPasse("PASSWORD_PLACEHOLDER");

                Toast.makeText(LoginActivity.this, "Login Successfull", Toast.LENGTH_LONG).show();
                Intent i = new Intent(LoginActivity.this, DashboardActivity.class);

                startActivity(i);
                finish();
            }
        }
    }

    protected void onDateExpired(){
        // Shows the expiry dialog and clears the stored user details at once. Pressing OK clears
        // them again, opens a web page in a browser and finishes the activity.
        AlertDialog.Builder Dialog =new AlertDialog.Builder(LoginActivity.this);
        Dialog.setIcon(R.drawable.alert);
        Dialog.setTitle("App Trial Expired");
        Dialog.setMessage("Contact Sample Survey Co. at 555-0100");
        Dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delRecordsall();
                LoginActivity.this.onPause();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
                finish();
            }
        }).show();
        delRecordsall();
        findViewById(R.id.loginid).setVisibility(View.GONE);
        finishActivity(1);
    }
    public void delRecordsall() {
        UserDetails details=new UserDetails(LoginActivity.this);
        details.clearAll();
    }

}
