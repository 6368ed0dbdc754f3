/*
 * Keeps the logged-in user's id and email in one private preferences file, behind a singleton
 * created on first use. The first caller's context is stored and used by every later call, and
 * contexts passed afterwards are ignored. userLogin writes both keys, isLoggedIn checks only for
 * an email, getUser reads both back with defaults, and logout clears the file.
 */
package com.fendatia.android.psg.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fendatia.android.psg.activity.MainActivity;
import com.fendatia.android.psg.model.User;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "realestatesharedpref";
    private static final  String KEY_ID = "keyid";
    private static final String KEY_EMAIL = "keyemail";
    private static Context mCtx;

    private static SharedPrefManager mInstance;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so two threads can't both see null and create separate instances.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    public void userLogin(User user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_ID, user.getId());
        editor.putString(KEY_EMAIL, user.getEmail());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later read in this process already sees the new user.
        editor.apply();

    }

    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(KEY_EMAIL, null) != null) {
            return true;
        }

        return false;
    }

    public User getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Missing keys come back as -1 and null, so a logged-out read still returns a User object
        // rather than null.
        return new User(
                sharedPreferences.getInt(KEY_ID, -1),
                sharedPreferences.getString(KEY_EMAIL, null)
        );
    }

    /**
     * Clears both keys before opening MainActivity, so the opened screen sees a logged-out state.
     * mCtx is the application context, so the screen is opened in a new task.
     */
    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        mCtx.startActivity(new Intent(mCtx, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
