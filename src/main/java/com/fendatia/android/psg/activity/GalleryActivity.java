/*
 * Shows images from the gallery address in a two-column grid and opens a slideshow dialog at the
 * tapped image. onCreate sets up the grid and its touch listener, then parseGallery fetches a JSON
 * array with Volley, fills the images list, and only then attaches the adapter. The same images
 * list is shared by the adapter and by every slideshow opened.
 */
package com.fendatia.android.psg.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.adapter.GalleryAdapter;
import com.fendatia.android.psg.fragment.SlideshowDialogFragment;
import com.fendatia.android.psg.model.Image;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    GalleryAdapter mAdapter;
    /**
     * Created empty in onCreate and filled only by parseGallery's reply; each slideshow receives
     * this same list.
     */
    ArrayList<Image> images;
    private ProgressBar mProgressCircle;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        init();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        images = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recyclerview_gallery);
        mRecyclerView.setHasFixedSize(true);
        // A span count of 2 lays the grid out in two columns.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The touch listener is added before any adapter exists, so taps reach it only once the
        // reply has filled the grid.
        mRecyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener
                (getApplicationContext(), mRecyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The slideshow gets the whole list and the tapped index so it can start at that
                // image; fragment arguments are kept when the fragment is recreated.
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                // show commits the transaction and adds the dialog under the tag "slideshow".
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        parseGallery();

    }

    private void init() {
        back=findViewById(R.id.back);
        mProgressCircle = findViewById(R.id.progress_circle);

    }

    private void parseGallery() {
        mProgressCircle.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLs.URL_IMAGES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden first, so it goes away whether parsing succeeds or
                        // fails.
                        mProgressCircle.setVisibility(View.INVISIBLE);
                        try {
                            // The reply must be a JSON array of objects, each with a "g_image"
                            // value; a missing key throws JSONException.
                            JSONArray jsonArray=new JSONArray(response);
                            for (int i=0;i<jsonArray.length(); i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                Image image=new Image();
                                image.setImage(jsonObject.getString("g_image"));
                                images.add(image);
                            }
                            // The adapter is set only after the loop, so a parse error partway
                            // through leaves the grid empty even though images keeps the items
                            // already read.
                            mAdapter=new GalleryAdapter(getApplicationContext(),images);
                            mRecyclerView.setAdapter(mAdapter);
                        } catch (JSONException e) {
                            mProgressCircle.setVisibility(View.INVISIBLE);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mProgressCircle.setVisibility(View.INVISIBLE);
                // Any Volley error shows this same toast, whatever its cause.
                Toast.makeText(getApplicationContext(),"Internet Connection Timeout",Toast.LENGTH_SHORT).show();
            }
        });

        // With caching off, each opening of the screen fetches the gallery again instead of
        // reusing a cached reply.
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(stringRequest);
    }
}
