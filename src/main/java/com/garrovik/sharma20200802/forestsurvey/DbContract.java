/*
 * Holds shared connection settings and table names as interface constants, which are implicitly
 * public, static and final.
 */
package com.garrovik.sharma20200802.forestsurvey;

interface DbContract {

    String HOST = "jdbc:jtds:sqlserver://203.0.113.20/";
    /**
     * HOSTPGSQL and API read JVM system properties once, when the class loads, and fall back to
     * the given defaults when those properties are unset.
     */
    String HOSTPGSQL=System.getProperty("forestsurvey.pgsql", "jdbc:postgresql://203.0.113.20:5432/");
    String API = System.getProperty("forestsurvey.api", "http://203.0.113.10/TGFMISService/API/");
     String DB_NAME = "forestplus";
     String DATABASE = "fmisMobile";
     String USER_NAME= "mobileuser" ;
     String PASS = "<PASSWORD>";
    String USERNAME = "postgres";
    String PASSWORD = "<PASSWORD>";
    String TRACKING_TABLE = "forest_track";


    String PLANTATION_TABLE = "plantation";
    String NURSERY_TABLE = "nursery";
    String fptable="fplantation";
    String nfptable = "nfplantation";

}
