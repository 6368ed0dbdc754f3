/*
 * Holds one schedule entry, made of an id, a time, an event and a place, as plain fields that the
 * setters fill and the getters return unchanged.
 */
package com.fendatia.android.psg.model;

public class EventDay {
    private int mId;
    private String Time;
    private String Event;
    private String Place;

    public void setId(int id) {
        this.mId = id;
    }
    public void setTime(String time) {
        this.Time = time;
    }

    public void setEvent(String event) {
        this.Event = event;
    }

    public void setPlace(String place) {
        this.Place = place;
    }

    public int getId() {
        return mId;
    }

    /**
     * Time is kept as the exact text it was given, and nothing here parses or checks its format.
     */
    public String getTime() {
        return Time;
    }

    public String getEvent() {
        return Event;
    }

    public String getPlace() {
        return Place;
    }

}
