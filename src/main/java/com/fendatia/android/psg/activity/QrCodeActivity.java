/*
 * Shows the logged-in user's id and a list of QR images fetched for it. onCreate reads the stored
 * user, puts its id in TxtUserId and sets up the list. parseQrcode then reads the id back from
 * that text view, builds the request URL from it and queues a GET through the app-wide Volley
 * queue. The reply fills images, which goes to a new QRCodeAdapter; the code makes the empty view
 * visible only when the reply fails to parse.
 */
package com.fendatia.android.psg.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.adapter.QRCodeAdapter;
import com.fendatia.android.psg.model.Image;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.URLs;
import com.fendatia.android.psg.utility.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeActivity extends AppCompatActivity {
    TextView emptyText,TxtUserId;
    ImageView back;
    List<Image> images;
    QRCodeAdapter mAdapter;
    RecyclerView mRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        back=findViewById(R.id.back);
        emptyText=findViewById(R.id.empty_view);
        User user = SharedPrefManager.getInstance(getApplicationContext()).getUser();
        TxtUserId=findViewById(R.id.TxtUserId);
        // parseQrcode reads this text back to build the URL, so it must be set before that call.
        TxtUserId.setText(String.valueOf(user.getId()));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView= findViewById(R.id.recyclerview_qr_code);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(manager);
        // Created before parseQrcode so the reply callback has a list to add to.
        images = new ArrayList<>();
        parseQrcode();

    }
    private void parseQrcode() {
        String u_id = TxtUserId.getText().toString();
        // The id is appended directly to the base URL, so id 42 gives URL_QR_CODE followed by
        // "42".
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URLs.URL_QR_CODE+u_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Volley delivers this on the main thread, so the views can be touched
                            // here. An empty array yields an adapter with no rows and leaves the
                            // empty view as it was.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject o = jsonArray.getJSONObject(i);
                                Image image = new Image();
                                image.setImage(o.getString("u_qr"));
                                images.add(image);

                            }

                            mAdapter= new QRCodeAdapter(getApplicationContext(), images);
                            mRecyclerView.setAdapter(mAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rows parsed before the bad entry are not shown, since the adapter is
                            // set only after the whole loop has run.
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, not only a timeout, shows this same toast, and the
                        // list stays empty.
                        error.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Internet Connection Timeout",Toast.LENGTH_SHORT).show();
                    }
                });

        // No cached reply is reused, so each visit fetches the current images.
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(stringRequest);
    }
}
