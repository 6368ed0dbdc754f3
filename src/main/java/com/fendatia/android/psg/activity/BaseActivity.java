package com.fendatia.android.psg.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Screens that load from the server show one progress dialog while they wait. Showing it again
 * while it is up, or hiding it when it is not, does nothing.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog pDialog;

    protected void showpDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading Data");
            pDialog.setCancelable(false);
        }
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    protected void hidepDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /** A dialog still up when the screen goes, as on rotation, goes with it. */
    @Override
    protected void onDestroy() {
        hidepDialog();
        super.onDestroy();
    }
}
