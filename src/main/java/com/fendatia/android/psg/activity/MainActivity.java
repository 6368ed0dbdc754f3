/*
 * Entry screen that skips itself when SharedPrefManager already holds a user: it opens
 * NavigationActivity and finishes, so back does not return here. Otherwise the login button trims
 * and checks both fields, then an AsyncTask posts them. A reply with status true stores the
 * returned id and email as the logged-in user and moves on. A reply with status false shows the
 * server's message instead.
 */
package com.fendatia.android.psg.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. A stored user goes straight on to NavigationActivity; anyone else logs in here
 * with email and password, or goes on to registration.
 */
public class MainActivity extends AppCompatActivity {

    EditText edtEmail, edtPassword;
    Button Login;
    TextView Register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is checked before setContentView so a stored user never sees the login layout. The
        // return stops onCreate from looking up views that were never inflated.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(getApplicationContext(), NavigationActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        Login = findViewById(R.id.btnLogin);
        Register = findViewById(R.id.txtRegister);

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });

        Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so back from registration comes back to login.
                startActivity(new Intent(getApplicationContext(), PersonalDetailsActivity.class));
            }
        });
    }

    private void userLogin() {
        final String email = edtEmail.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces never reach the server.
        final String password = edtPassword.getText().toString().trim();

        // Email is checked first; when both fields are empty, only the email field gets the error
        // and the focus.
        if (TextUtils.isEmpty(email)) {
            edtEmail.setError("Enter your Email");
            edtEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            edtPassword.setError("Enter a Password");
            edtPassword.requestFocus();
            return;
        }

        class UserLogin extends AsyncTask<Void, Void, String> {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is cancelable. Dismissing it leaves the request running, and its
                // result is still handled.
                progressDialog = ProgressDialog.show(MainActivity.this, "Loading Data", null, true, true);
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("u_email", email);
                params.put("u_pass", password);
                // This runs on a worker thread. A failed request returns an empty string.
                return requestHandler.sendPostRequest(URLs.URL_LOGIN, params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();
                try {
                    // An empty reply throws a JSONException here. The fields keep their text, and
                    // nothing is shown beyond the log.
                    JSONObject obj = new JSONObject(s);
                    if (!obj.getBoolean("status")) {
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject userJson = obj.getJSONObject("user");
                        // Only id and email are read from the user object; any other keys in it
                        // are ignored.
                        User user = new User(userJson.getInt("id"), userJson.getString("email"));
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(user);
                        startActivity(new Intent(getApplicationContext(), NavigationActivity.class));
                        // finish takes login off the back stack, the same as on the
                        // already-logged-in path.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        new UserLogin().execute();
    }
}
