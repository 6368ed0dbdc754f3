/*
 * Shows a three-day event schedule as three vertical lists, each filled from its own web address.
 * onCreate wires the back and next buttons, sets up the three lists, creates their backing
 * ArrayLists, and then starts the three fetches one after another. Each parse method queues a
 * Volley GET. When the reply arrives, it turns the JSON array into EventDay objects and attaches a
 * fresh adapter to that day's list. The replies may come back in any order, and each one touches
 * only its own list, adapter and empty-text view. The progress dialog is shown and hidden through
 * showpDialog and hidepDialog, which BaseActivity provides.
 */
package com.fendatia.android.psg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.adapter.EventDayAdapter;
import com.fendatia.android.psg.model.EventDay;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventItineraryActivity extends BaseActivity {

    /**
     * Day 1 fills eventDays into recyclerView, day 2 fills eventDays2 into recyclerViewTwo, and
     * day 3 fills eventDays3 into recyclerViewThree.
     */
    private ArrayList<EventDay> eventDays,eventDays2,eventDays3;
    /**
     * An adapter is created only when its day's reply parses, so it stays null until then, and for
     * good if that day's reply never parses.
     */
    private EventDayAdapter eventDayAdapter,eventDayAdapter2,eventDayAdapter3;
    RecyclerView recyclerView,recyclerViewTwo,recyclerViewThree;
    Button Next;
    ImageView back;
    /**
     * Each keeps the visibility the layout gives it unless its day's reply can't be parsed as the
     * expected JSON, in which case it is made visible.
     */
    TextView emptyText,emptyTextTwo,emptyTextThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_itinerary);

        back=findViewById(R.id.back);
        emptyText=findViewById(R.id.empty_view);
        emptyTextTwo=findViewById(R.id.empty_view_two);
        emptyTextThree=findViewById(R.id.empty_view_three);
        Next=findViewById(R.id.btnNext);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the package rates screen on top of this one, which stays in the back
                // stack.
                startActivity(new Intent(getApplicationContext(),PackagesRatesActivity.class));
            }
        });

        recyclerView = findViewById(R.id.recyclerview_day);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        // Each list gets its own LayoutManager instance, because one LayoutManager can serve only
        // one RecyclerView.
        RecyclerView.LayoutManager eLayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(eLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Days 2 and 3 repeat the same setup with their own views.
        recyclerViewTwo = findViewById(R.id.recyclerview_day_two);
        recyclerViewTwo.setHasFixedSize(true);
        RecyclerView.LayoutManager eLayoutManagerTwo=new LinearLayoutManager(getApplicationContext());
        recyclerViewTwo.setLayoutManager(eLayoutManagerTwo);
        recyclerViewTwo.setNestedScrollingEnabled(false);

        recyclerViewThree = findViewById(R.id.recyclerview_day_three);
        recyclerViewThree.setHasFixedSize(true);
        RecyclerView.LayoutManager eLayoutManagerThree=new LinearLayoutManager(getApplicationContext());
        recyclerViewThree.setLayoutManager(eLayoutManagerThree);
        recyclerViewThree.setNestedScrollingEnabled(false);

        // The lists must exist before any fetch can answer, since each reply callback adds
        // straight into its list.
        eventDays3=new ArrayList<>();
        eventDays=new ArrayList<>();
        eventDays2=new ArrayList<>();
        // The three requests are queued back to back without waiting for each other; each call
        // shows the progress dialog, and each reply or error hides it.
        parseEventDay();
        parseEventDayTwo();
        parseEventDayThree();

    }

    private void parseEventDay() {
        showpDialog();
        // Volley hands the reply to the listener below as a raw string on the main thread, so
        // views may be touched there.
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLs.URL_EVENT_DAY_ONE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden before parsing, so it goes away whether the reply
                        // parses or not.
                        hidepDialog();
                        try {
                            // The reply must be a JSON array of objects, each with an int "id" and
                            // the keys "e_time", "e_event" and "e_place". A missing key throws
                            // JSONException; for example
                            // [{"id":1,"e_time":"9:00","e_event":"Welcome","e_place":"Hall"}]
                            // yields one EventDay.
                            JSONArray jsonArray=new JSONArray(response);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);

                                EventDay eventDay=new EventDay();
                                eventDay.setId(jsonObject.getInt("id"));
                                eventDay.setTime(jsonObject.getString("e_time"));
                                eventDay.setEvent(jsonObject.getString("e_event"));
                                eventDay.setPlace(jsonObject.getString("e_place"));
                                // Items are appended to the list held in the field, so a second
                                // call would add to what is already there.
                                eventDays.add(eventDay);

                            }
                            // A new adapter is built over the filled list; an empty array gives an
                            // adapter with no rows and leaves emptyText hidden.
                            eventDayAdapter=new EventDayAdapter(getApplicationContext(),eventDays);
                            recyclerView.setAdapter(eventDayAdapter);
                        } catch (JSONException e) {
                            hidepDialog();
                            e.printStackTrace();
                            emptyText.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error of any kind shows the same timeout toast and leaves the
                // empty view as it was.
                error.printStackTrace();
                hidepDialog();
                Toast.makeText(getApplicationContext(),"Internet Connection Timeout", Toast.LENGTH_SHORT).show();
            }
        });
        // With caching off, Volley neither answers from its cache nor stores into it, so each
        // opening of the screen fetches the day again.
        stringRequest.setShouldCache(false);
        // The request runs on the app-wide queue held by MyApplication.
        MyApplication.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Same flow as day 1 for day 2, using eventDays2, recyclerViewTwo and emptyTextTwo.
     */
    private void parseEventDayTwo() {
        showpDialog();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLs.URL_EVENT_DAY_TWO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hidepDialog();
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);

                                EventDay eventDay=new EventDay();
                                eventDay.setId(jsonObject.getInt("id"));
                                eventDay.setTime(jsonObject.getString("e_time"));
                                eventDay.setEvent(jsonObject.getString("e_event"));
                                eventDay.setPlace(jsonObject.getString("e_place"));
                                // The parsing rules are the same as day 1, but the results go only
                                // into eventDays2.
                                eventDays2.add(eventDay);

                            }
                            eventDayAdapter2=new EventDayAdapter(getApplicationContext(),eventDays2);
                            recyclerViewTwo.setAdapter(eventDayAdapter2);
                        } catch (JSONException e) {
                            hidepDialog();
                            e.printStackTrace();
                            emptyTextTwo.setVisibility(View.VISIBLE);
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
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Same flow as day 1 for day 3, using eventDays3, recyclerViewThree and emptyTextThree.
     */
    private void parseEventDayThree() {
        showpDialog();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLs.URL_EVENT_DAY_THREE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hidepDialog();
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);

                                EventDay eventDay=new EventDay();
                                eventDay.setId(jsonObject.getInt("id"));
                                eventDay.setTime(jsonObject.getString("e_time"));
                                eventDay.setEvent(jsonObject.getString("e_event"));
                                eventDay.setPlace(jsonObject.getString("e_place"));
                                // The results go only into eventDays3, which only the day 3 list
                                // shows.
                                eventDays3.add(eventDay);

                            }
                            eventDayAdapter3=new EventDayAdapter(getApplicationContext(),eventDays3);
                            recyclerViewThree.setAdapter(eventDayAdapter3);
                        } catch (JSONException e) {
                            hidepDialog();
                            e.printStackTrace();
                            emptyTextThree.setVisibility(View.VISIBLE);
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
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(stringRequest);
    }
}
