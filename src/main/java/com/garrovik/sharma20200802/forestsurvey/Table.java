/*
 * Holds one tracking record in memory and mirrors the columns of ForestSurveydb's tracking table.
 * It has an integer id plus text fields for the administrative location from circle down to
 * compartment, followed by the track ID, observation, timestamp, path and photo reference.
 * ForestSurveydb.insertTrackData reads every field except id, because the database assigns that
 * value itself.
 */
package com.garrovik.sharma20200802.forestsurvey;

public class Table {

    /**
     * Stays 0 when the twelve-argument constructor is used, because only the full constructor sets
     * it.
     */
    private int id;
    private String circle;
    private String division;
    private String range;

    private String block;
    private String section;

    private String beat;
    private String compartment;

    /**
     * A text identifier of its own, separate from the database-assigned id.
     */
    private String track_id;
    private String observation;
    /**
     * Kept as text, and ForestSurveydb sorts stored rows on it as a string, so its format decides
     * the order those rows come back in.
     */
    private String time_stamp;
    private String track_path;
    private String photo;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getCircle() {
        return circle;
    }
    public void setCircle(String circle) {
        this.circle = circle;
    }
    public String getDivision() {
        return division;
    }
    public void setDivision(String division) {
        this.division = division;
    }
    public String getRange() {
        return range;
    }
    public void setRange(String range) {
        this.range = range;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
    public String getBlock() {
        return block;
    }
    public void setBlock(String block) {
        this.block = block;
    }


    public String getBeat() {
        return beat;
    }
    public void setBeat(String beat) {
        this.beat = beat;
    }
    public String getCompartment() {
        return compartment;
    }
    public void setCompartment(String compartment) {
        this.compartment = compartment;
    }

    public String getTrack_id() {
        return track_id;
    }
    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }
    public String getObservation() {
        return observation;
    }
    public void setObservation(String observation) {
        this.observation = observation;
    }
    public String getTime_stamp() {
        return time_stamp;
    }
    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
    /**
     * insertTrackData writes this value to the PATH column.
     */
    public String getTrack_path() {
        return track_path;
    }
    public void setTrack_path(String track_path) {
        this.track_path = track_path;
    }
    /**
     * insertTrackData writes this value to the PHOTOGRAPHS column.
     */
    public String getPhoto() {
        return photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }


    /**
     * Takes block before section, which is the reverse of the twelve-argument constructor, so
     * arguments copied between the two calls must be reordered.
     */
    public Table(int id, String circle, String division, String range,
                 String block,String section,String beat,String compartment, String track_id, String observation, String time_stamp,
                 String track_path, String photo) {

        this.id = id;
        this.circle = circle;
        this.division = division;
        this.range = range;
        this.block=block;
        this.section=section;
        this.beat=beat;
        this.compartment=compartment;
        this.track_id = track_id;
        this.observation = observation;
        this.time_stamp = time_stamp;
        this.track_path = track_path;
        this.photo = photo;

    }

    /**
     * Takes section before block, the reverse of the full constructor, so callers must match this
     * order or the two values end up swapped. id is left at 0 for records that are not yet stored.
     */
    public Table(String circle, String division, String range, String section,String block,String beat,String compartment,String track_id,
                 String observation, String time_stamp, String track_path, String photo) {

        this.circle = circle;
        this.division = division;
        this.range = range;
        this.section=section;
        this.block=block;
        this.beat=beat;
        this.compartment=compartment;
        this.track_id = track_id;
        this.observation = observation;
        this.time_stamp = time_stamp;
        this.track_path = track_path;
        this.photo = photo;

    }

}
