/*
 * Shows one bitmap on its own screen: onCreate reads the parcelable extra stored under the key
 * "Bit" in the launching intent and puts it into the ImageView, and tapping the cancel image
 * closes the activity.
 */
package com.fendatia.android.psg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.utility.AppConstant;

public class ImageZoomActivity extends AppCompatActivity implements AppConstant {

    ImageView cancel;
    ImageView ImageZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        cancel=findViewById(R.id.cancel);
        ImageZoom =findViewById(R.id.ImageZoom);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Intent in = getIntent();
        // If the caller passed no "Bit" extra, bitmap is null and the view shows no image.
        Bitmap bitmap = in.getParcelableExtra("Bit");
        ImageZoom.setImageBitmap(bitmap);
    }
}
