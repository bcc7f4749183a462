/*
 * Extends SqlHelper with a connect that first refuses empty credentials by throwing SQLException.
 * It then lifts the StrictMode thread policy so the blocking JDBC connect may run on the calling
 * thread, loads the PostgreSQL driver and stores the connection in the inherited conn field.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.os.StrictMode;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * SqlHelper for the PostgreSQL database: the same checks and queries, the PostgreSQL driver and URL.
 */
public class PostgresHelper extends SqlHelper {
    private String host;
    private String dbName;
    private String user;
    private String pass;

    public PostgresHelper(String host, String dbName, String user, String pass) {
        this.host = host;
        this.dbName = dbName;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public boolean connect() throws SQLException, ClassNotFoundException {

        if(host.isEmpty() || dbName.isEmpty() || user.isEmpty() || pass.isEmpty()){
            throw new SQLException("Database credentials missing");
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Class.forName("org.postgresql.Driver");
        // The URL is host and dbName joined with nothing between them, so host must already end
        // with whatever separator the URL needs.
        conn = DriverManager.getConnection(host+dbName, user, pass);
        return  true;
    }
}
