/*
 * Fetches the cab list with a Volley GET while BaseActivity's progress dialog is up, then shows
 * one row per entry. Each entry's c_name, c_image and c_url become an Image's title, picture and
 * link. The adapter is created only after the whole reply has parsed, so until then the list has
 * no adapter. A parse failure shows the empty view; a network error shows only a toast.
 */
package com.fendatia.android.psg.activity;

import android.os.Bundle;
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
import com.fendatia.android.psg.adapter.CabAdapter;
import com.fendatia.android.psg.model.Image;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the cabs fetched from the server, as ShoppingActivity lists shops. A row opens the cab's
 * link.
 */
public class CabActivity extends BaseActivity {
    ImageView back;
    RecyclerView recyclerView;
    /**
     * Filled only in onResponse. parseCab runs once per onCreate, so the list starts empty each
     * time.
     */
    private ArrayList<Image> images;
    private CabAdapter cabAdapter;
    /**
     * Made visible only when the reply fails to parse as expected.
     */
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab);
        back = findViewById(R.id.back);
        emptyText = findViewById(R.id.empty_view);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview_cab);
        // A fixed size lets the RecyclerView skip measuring itself again when its rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        images = new ArrayList<>();
        parseCab();
    }

    private void parseCab() {
        // The dialog is shown before the request is queued, and each of the two listeners hides
        // it, whichever one Volley calls.
        showpDialog();
        StringRequest request = new StringRequest(Request.Method.GET, URLs.URL_CAB, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hidepDialog();
                try {
                    // A reply that is not an array, or an entry missing any of the three keys,
                    // throws and falls to the empty view. Entries parsed before the bad one are
                    // then never shown, because the adapter is only set after the loop.
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Image image = new Image();
                        image.setTitle(jsonObject.getString("c_name"));
                        image.setImage(jsonObject.getString("c_image"));
                        image.setUrl(jsonObject.getString("c_url"));
                        images.add(image);
                    }
                    // The rows start the link's activity, so the adapter gets this activity
                    // rather than the application context.
                    cabAdapter = new CabAdapter(CabActivity.this, images);
                    recyclerView.setAdapter(cabAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hidepDialog();
                // Every Volley error gives this same text, and the empty view is left as it was.
                Toast.makeText(getApplicationContext(),"Internet Connection Timeout", Toast.LENGTH_SHORT).show();
            }
        });
        // Caching is off, so each visit to the screen fetches the list again.
        request.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(request);
    }
}
