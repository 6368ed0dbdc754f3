/*
 * Shows an event enquiry screen with two controls. The back arrow closes it, and the Whatsapp
 * label opens a fixed chat link through Intent.ACTION_VIEW, leaving the choice of app to the
 * system.
 */
package com.fendatia.android.psg.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatia.android.psg.R;

public class EventEnquiryActivity extends AppCompatActivity {

    TextView Whatsapp;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_enquiry);

        back = findViewById(R.id.back);
        Whatsapp = findViewById(R.id.Whatsapp);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is fixed inside the link. startActivity throws if nothing on
                // the device can handle the URL.
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=910000000000");

                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });
    }
}
