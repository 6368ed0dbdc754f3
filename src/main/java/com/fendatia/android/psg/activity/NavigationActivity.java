/*
 * Hosts HomeFragment and turns each options-menu item into a started screen. Every screen item
 * opens its activity on top of this one, so back returns here. Logout is the only item that ends
 * this activity instead of opening another.
 */
package com.fendatia.android.psg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.fragment.HomeFragment;
import com.fendatia.android.psg.utility.SharedPrefManager;

/**
 * The hub: shows HomeFragment, and its menu opens each screen of the app or logs out.
 */
public class NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores HomeFragment itself, and replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case that breaks out of the switch sets this. The logout and unmatched cases
        // return first, so the start below always has a screen.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.nav_profile:
                screen = ViewProfileActivity.class;
                break;
            case R.id.nav_itinerary:
                screen = EventItineraryActivity.class;
                break;
            case R.id.nav_gallery:
                screen = GalleryActivity.class;
                break;
            case R.id.nav_shopping:
                screen = ShoppingActivity.class;
                break;
            case R.id.nav_qr_code:
                screen = QrCodeActivity.class;
                break;
            case R.id.nav_enquiry:
                screen = EventEnquiryActivity.class;
                break;
            case R.id.nav_cab:
                screen = CabActivity.class;
                break;
            case R.id.nav_assistance:
                screen = AssistanceActivity.class;
                break;
            case R.id.nav_logout:
                // logout clears the stored user and opens MainActivity itself.
                SharedPrefManager.getInstance(getApplicationContext()).logout();
                finish();
                return true;
            default:
                // Ids not in this menu get the activity's default handling.
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(getApplicationContext(), screen));
        return true;
    }
}
