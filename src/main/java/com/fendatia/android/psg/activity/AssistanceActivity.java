/*
 * Lets the logged-in user post assistance messages and lists each one the server accepted below
 * the form. The list starts empty every time the screen is created. Send reads and trims the text,
 * then an AsyncTask posts the user id and the text on a worker thread. Back on the main thread,
 * the reply is parsed, and only a reply whose status is true adds a row tagged with the server's
 * id.
 */
package com.fendatia.android.psg.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.adapter.AssistanceAdapter;
import com.fendatia.android.psg.model.Assistance;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the stored user's messages for assistance; each message the server takes is listed with
 * the id it gave.
 */
public class AssistanceActivity extends AppCompatActivity {

    ImageView back;
    EditText edtMessage;
    Button Send;
    RecyclerView recyclerView;
    /**
     * This is the backing list shared with assistanceAdapter. Rows are only ever appended to it,
     * in onPostExecute.
     */
    ArrayList<Assistance> assistances;
    AssistanceAdapter assistanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistance);

        back = findViewById(R.id.back);
        edtMessage = findViewById(R.id.edtMessage);
        Send = findViewById(R.id.btnSend);
        recyclerView = findViewById(R.id.recyclerview_assistance);
        // A RecyclerView needs a layout manager before it can lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        assistances = new ArrayList<>();
        // The adapter is set up at once on an empty list, unlike in CabActivity, because rows
        // arrive one at a time as messages are sent.
        assistanceAdapter = new AssistanceAdapter(getApplicationContext(), assistances);
        recyclerView.setAdapter(assistanceAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // The text is trimmed, so a message of only spaces counts as empty and is rejected below.
        // The trimmed text is both what is sent and what the row shows.
        final String message = edtMessage.getText().toString().trim();
        // The stored user's id travels as a string form field, m_user.
        final String userid = String.valueOf(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());

        // Returning here means no task or dialog is started for an empty message.
        if (TextUtils.isEmpty(message)) {
            edtMessage.setError("Enter your message");
            edtMessage.requestFocus();
            return;
        }

        // A local class, so it can read the final message and userid captured above. Each tap on
        // Send that passes the check starts a new instance.
        class SendMessage extends AsyncTask<Void, Void, String> {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cancelable. Cancelling it only hides the dialog;
                // the task still runs and its result is still handled.
                progressDialog = ProgressDialog.show(AssistanceActivity.this, "Sending Message", null, true, true);
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("m_user", userid);
                params.put("m_text", message);
                // This runs on a worker thread. RequestHandler gives back an empty string when the
                // request fails.
                return requestHandler.sendPostRequest(URLs.URL_MESSAGE_UPLOAD, params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();
                try {
                    // An empty or non-JSON reply throws here and is only logged. The typed text
                    // then stays, and no row is added.
                    JSONObject obj = new JSONObject(s);
                    if (obj.getBoolean("status")) {
                        Assistance assistance = new Assistance();
                        // The row keeps the server's id but the text typed here; the reply's text
                        // is not used.
                        assistance.setId(obj.getInt("id"));
                        assistance.setMessage(message);
                        assistances.add(assistance);
                        // The adapter keeps this same list, so it is told of the new row.
                        assistanceAdapter.notifyItemInserted(assistances.size() - 1);
                        // The field is cleared only on success, so a rejected message can be sent
                        // again as it is.
                        edtMessage.setText("");
                    } else {
                        // When status is false, the server's own msg key is shown.
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        new SendMessage().execute();
    }
}
