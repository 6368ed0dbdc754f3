/*
 * Checks the hub screen. It starts with the home fragment in its container, and each drawer item
 * starts its own screen. Logging out clears the stored user, finishes the hub, and opens a login
 * screen with an empty email field.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.fragment.HomeFragment;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NavigationActivityTest extends AppTest {

    @Test
    public void homeShowsAndMenuOpensEachScreen() {
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        // items and screens are matched by index, so both arrays must keep the same length and
        // order: item i must start screens[i].
        int[] items = {R.id.nav_profile, R.id.nav_itinerary, R.id.nav_gallery, R.id.nav_shopping, R.id.nav_qr_code,
                R.id.nav_enquiry, R.id.nav_cab, R.id.nav_assistance};
        Class<?>[] screens = {ViewProfileActivity.class, EventItineraryActivity.class, GalleryActivity.class,
                ShoppingActivity.class, QrCodeActivity.class, EventEnquiryActivity.class, CabActivity.class,
                AssistanceActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(hub).clickMenuItem(items[i]));
            // asSubclass narrows the wildcard class to an Activity class for next, and throws if a
            // listed class is not an Activity.
            next(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void logOutForgetsUserAndReturnsToLogin() {
        SharedPrefManager prefs = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.userLogin(new User(3, "c@test.example"));
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.nav_logout);
        assertFalse(prefs.isLoggedIn());
        assertTrue(hub.isFinishing());
        MainActivity main = next(MainActivity.class);
        // The login screen stays open because no user is stored any more; with a stored user it
        // would finish at once.
        assertFalse(main.isFinishing());
        assertEquals("", main.edtEmail.getText().toString());
    }
}
