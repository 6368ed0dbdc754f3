/*
 * Shows a scrolling list of shops fetched from the server. onCreate binds the views, prepares a
 * vertical RecyclerView and an empty list, then calls parseShopping. parseShopping wraps a Volley
 * GET between showpDialog and hidepDialog. On success it turns each JSON element into a Shopping
 * and hands the finished list to a new ShoppingAdapter. Network errors only show a toast, while a
 * JSON parse failure reveals the empty view.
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
import com.fendatia.android.psg.adapter.ShoppingAdapter;
import com.fendatia.android.psg.model.Shopping;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingActivity extends BaseActivity {
    ImageView back;
    RecyclerView recyclerView;
    /**
     * Created empty in onCreate before the request is queued, so the response listener always has
     * a list to add to; only that listener fills it.
     */
    private ArrayList<Shopping> shoppings;
    private ShoppingAdapter shoppingAdapter;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        back = findViewById(R.id.back);
        emptyText = findViewById(R.id.empty_view);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview_shop);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        shoppings = new ArrayList<>();
        parseShopping();
    }

    private void parseShopping() {
        showpDialog();
        StringRequest request = new StringRequest(Request.Method.GET, URLs.URL_SHOPPING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hidepDialog();
                // Any missing key or non-integer id throws JSONException and abandons the whole
                // parse. For example, with three elements where the second lacks s_image, the
                // first is added to the list but no adapter is set, so nothing is listed and the
                // empty view appears instead.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Shopping shopping = new Shopping();
                        shopping.setId(jsonObject.getInt("id"));
                        shopping.setShopName(jsonObject.getString("s_name"));
                        shopping.setPhone(jsonObject.getString("s_mobile"));
                        shopping.setDescription(jsonObject.getString("s_desc"));
                        shopping.setImage(jsonObject.getString("s_image"));
                        shoppings.add(shopping);
                    }
                    // The adapter is built once, after the loop. An empty array yields an empty
                    // list and leaves the empty view hidden, since that view is only revealed in
                    // the catch.
                    shoppingAdapter = new ShoppingAdapter(getApplicationContext(),shoppings);
                    recyclerView.setAdapter(shoppingAdapter);
                } catch (JSONException e) {
                    hidepDialog();
                    e.printStackTrace();
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hidepDialog();
                Toast.makeText(getApplicationContext(),"Internet Connection Timeout", Toast.LENGTH_SHORT).show();
            }
        });
        // Caching is off, so each time this screen is created the list is fetched again.
        request.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(request);
    }
}
