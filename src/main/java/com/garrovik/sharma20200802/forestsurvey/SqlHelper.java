/*
 * Wraps a JDBC connection to SQL Server through the jTDS driver. connect must be called first,
 * because it builds the connection and stores it in conn, which execQuery, rawQuery and insert all
 * use. rawQuery copies a result into an Android MatrixCursor so callers can treat it like a local
 * query. insert builds a parameterised INSERT from a map of columns to values.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class SqlHelper {
    public Connection conn;
    private String host;
    private String dbName;
    private String user;
    private String pass;

    /**
     * Leaves every credential null, so calling connect on such an instance throws a
     * NullPointerException before any connection attempt.
     */
    protected SqlHelper(){}

    public SqlHelper(String host, String dbName, String user, String pass) {
        this.host = host;
        this.dbName = dbName;
        this.user = user;
        this.pass = pass;
    }


    public boolean connect() throws SQLException, ClassNotFoundException {

        if(host.isEmpty() || dbName.isEmpty() || user.isEmpty() || pass.isEmpty()){
            throw new SQLException("Database credentials missing");
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        conn = DriverManager.getConnection(host+dbName+";"+"user="+user+";"+"password="+pass+";");
        return  true;

    }

    /**
     * The statement is left open and the live ResultSet is returned, so the caller is responsible
     * for closing it.
     */
    public ResultSet execQuery(String query) throws SQLException {
        Statement stmt = conn.createStatement();
        ResultSet rs=stmt.executeQuery(query);
         return rs;
    }

    public Cursor rawQuery(String query) throws SQLException{
        Statement stmt = conn.createStatement();
        ResultSet rs=stmt.executeQuery(query);
        ResultSetMetaData meta = rs.getMetaData();
        String[] columns = new String[meta.getColumnCount()];
        for (int i = 0; i < columns.length; i++) columns[i] = meta.getColumnLabel(i + 1);
        MatrixCursor cursor = new MatrixCursor(columns);
        while (rs.next()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < row.length; i++) row[i] = rs.getObject(i + 1);
            cursor.addRow(row);
        }
        // Closing the statement also closes its ResultSet, which is why every row is copied into
        // the cursor first.
        stmt.close();
        return cursor;
    }

    public int insert(String table, Map<String, Object> data) throws SQLException {

        StringBuilder columns=new StringBuilder();
        StringBuilder values=new StringBuilder();

        for(String s : data.keySet()){
            columns.append(s);
            columns.append(",");
            values.append("?,");
        }

        // Drops the trailing comma, so keys A and B give "INSERT INTO t (A,B) VALUES (?,?)". An
        // empty map makes the length -1 and throws.
        columns.setLength(columns.length()-1);
        values.setLength(values.length()-1);
        Log.d("columns", String.valueOf(columns));
        Log.d("values", String.valueOf(data.values()));


        String queryString=String.format("INSERT INTO %s (%s) VALUES (%s)", table, columns, values);
        Log.d("querystring", queryString);
        PreparedStatement stmt = conn.prepareStatement(queryString);
        int index=1;
        // Values are bound in a second pass over keySet. This relies on the map returning the same
        // key order both times, so each value lands on its own column's placeholder.
        for(String s : data.keySet()){
            stmt.setObject(index++, data.get(s));
        }
        int rs=stmt.executeUpdate();
        stmt.close();
        return rs;
    }

}
