/*
 * Carries a user's id and email, both set by the constructor and replaceable later through the
 * setters.
 */
package com.fendatia.android.psg.model;

public class User {
    private int id;
    private String Email;

    /**
     * getUser builds one with id -1 and a null email when nothing is stored.
     */
    public User(int id, String Email) {
        this.id=id;
        this.Email=Email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return Email;
    }


}
