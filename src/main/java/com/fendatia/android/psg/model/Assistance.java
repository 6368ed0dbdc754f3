/*
 * Holds an id and a message through plain setters and getters with no checks, so unset fields stay
 * 0 and null.
 */
package com.fendatia.android.psg.model;

public class Assistance {

    private int mId;
    private String Message;

    public void setId(int id) {
        this.mId = id;
    }


    public void setMessage(String message) {
        this.Message = message;
    }

    public int getId() {
        return mId;
    }

    public String getMessage() {
        return Message;
    }



}
