/*
 * Persists the signed-in user and the current location selection in the private "userinfo"
 * SharedPreferences file. Each getter reads its key, defaults to an empty string when the key is
 * absent, and caches the value in the matching field. Each setter updates the field and writes the
 * key with apply, which commits in the background. Several instances can exist at once, and they
 * agree only through the shared file, because a cached field is refreshed only on its next get.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDetails {
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Cached copies of the last value read or written. They are only reached through the getters,
     * which overwrite them from preferences first.
     */
    private String userID, passe;
    private String circle,division,range,section, block,beat,compartment,observation;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String getUserID() {
        // Returns "" when no login has been saved, and LoginActivity compares this value with the
        // survey user ID.
        return userID = sharedPreferences.getString("userID", "");
    }

    public void setUserID(String userID) {
        this.userID = userID;
        // apply updates the in-memory preferences right away, so a get on any instance straight
        // after sees the new value, while the disk write finishes later.
        sharedPreferences.edit().putString("userID", userID).apply();
    }

    public String getPasse() {
        return passe = sharedPreferences.getString("passe", "");
    }

    public void setPasse(String passe) {
        this.passe = passe;
        sharedPreferences.edit().putString("passe", passe).apply();
    }

    public String getCircle() {
        return circle = sharedPreferences.getString("circle", "");
    }

    public void setCircle(String circle) {
        this.circle = circle;
        sharedPreferences.edit().putString("circle", circle).apply();
    }

    public String getDivision() {
        return division= sharedPreferences.getString("division", "");
    }

    public void setDivision(String division) {
        this.division = division;
        sharedPreferences.edit().putString("division", division).apply();
    }

    public String getRange() {
        return range= sharedPreferences.getString("range", "");
    }
    public void setRange(String range) {
        this.range = range;
        sharedPreferences.edit().putString("range", range).apply();
    }

    public String getSection() {
        return section= sharedPreferences.getString("section", "");
    }
    public void setSection(String section) {
        this.section = section;
        sharedPreferences.edit().putString("section", section).apply();
    }
    public String getBlock() {
        return block= sharedPreferences.getString("block", "");
    }
    public void setBlock(String block) {
        this.block = block;
        sharedPreferences.edit().putString("block", block).apply();
    }

    public String getBeat() {
        return beat= sharedPreferences.getString("beat", "");
    }
    public void setBeat(String beat) {
        this.beat = beat;
        sharedPreferences.edit().putString("beat", beat).apply();
    }

    public String getCompartment() {
        return compartment= sharedPreferences.getString("compartment", "");
    }
    public void setCompartment(String compartment) {
        this.compartment = compartment;
        sharedPreferences.edit().putString("compartment", compartment).apply();
    }

    public String getObservation() {
        return observation= sharedPreferences.getString("observation", "");
    }
    public void setObservation(String observation) {
        this.observation = observation;
        sharedPreferences.edit().putString("observation", observation).apply();
    }
    public UserDetails(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app. Every instance opened under the same name
        // shares the same stored values.
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    public void clearAll() {
        userID = "";
        passe = "";
        circle="";
        division = "";
        range = "";
        section = "";
        block="";
        beat = "";
        compartment = "";
        observation = "";
        // Each key is committed by its own editor. Writing "" matches what the getters return for
        // a missing key, so a cleared value reads the same as one that was never set.
        sharedPreferences.edit().putString("userID", "").apply();
        sharedPreferences.edit().putString("passe", "").apply();
        sharedPreferences.edit().putString("circle", "").apply();
        sharedPreferences.edit().putString("division", "").apply();
        sharedPreferences.edit().putString("range", "").apply();
        sharedPreferences.edit().putString("section", "").apply();
        sharedPreferences.edit().putString("block", "").apply();
        sharedPreferences.edit().putString("beat", "").apply();
        sharedPreferences.edit().putString("compartment", "").apply();
        sharedPreferences.edit().putString("observation", "").apply();

    }

    /**
     * Resets only the location fields from circle to compartment. The user ID, password and
     * observation are kept, so the user stays signed in.
     */
    public void clearAdminValues() {

        circle="";
        division = "";
        range = "";
        section = "";
        block="";
        beat = "";
        compartment = "";

        sharedPreferences.edit().putString("circle", "").apply();
        sharedPreferences.edit().putString("division", "").apply();
        sharedPreferences.edit().putString("range", "").apply();
        sharedPreferences.edit().putString("section", "").apply();
        sharedPreferences.edit().putString("block", "").apply();
        sharedPreferences.edit().putString("beat", "").apply();
        sharedPreferences.edit().putString("compartment", "").apply();

    }
}
