package com.garrovik.sharma20200802.forestsurvey;

interface DbContract {

    String HOST = "jdbc:jtds:sqlserver://203.0.113.20/";
    String HOSTPGSQL="jdbc:postgresql://203.0.113.20:5432/";
     String DB_NAME = "forestplus";
     String DATABASE = "fmisMobile";
     String USER_NAME= "mobileuser" ;
     String PASS = "<PASSWORD>";
    String USERNAME = "postgres";
    String PASSWORD = "<PASSWORD>";
    String TRACKING_TABLE = "forest_track";


    String PLANTATION_TABLE = "";
    String NURSERY_TABLE = "";
    String fptable="fplantation";
    String nfptable = "nfplantation";

}
