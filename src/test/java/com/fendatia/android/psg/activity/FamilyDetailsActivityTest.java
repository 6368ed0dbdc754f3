/*
 * Covers the family-details form: its wedding date picker, its two photo slots, and a save for a
 * signed-up user. The save must write the spouse and company fields to that user's stored details
 * and then move on to the itinerary screen.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FamilyDetailsActivityTest extends AppTest {

    @Test
    public void datePickerFillsWeddingDate() {
        FamilyDetailsActivity family = Robolectric.buildActivity(FamilyDetailsActivity.class).setup().get();
        // Picker months count from zero, so month 1 is February: 2015, 1, 9 reads as 9-2-2015.
        pickDate(family.TxtDate, 2015, 1, 9);
        assertEquals("9-2-2015", family.TxtDate.getText().toString());
    }

    @Test
    public void pickedPhotosShowInTheirSlots() {
        FamilyDetailsActivity family = Robolectric.buildActivity(FamilyDetailsActivity.class).setup().get();
        assertEquals(1, pickPhoto(family, family.ImageOne));
        assertEquals(2, pickPhoto(family, family.ImageTwo));
        assertTrue(family.IMAGE_STATUS && family.IMAGE_STATUS_TWO);
        // assertSame proves that each slot shows the very bitmap object held in the matching
        // activity field, not an equal copy.
        assertSame(family.profilePictureOne, ((BitmapDrawable) family.ImageOne.getDrawable()).getBitmap());
        assertSame(family.profilePictureTwo, ((BitmapDrawable) family.ImageTwo.getDrawable()).getBitmap());
    }

    @Test
    public void formIsSavedForStoredUserAndOpensItinerary() throws Exception {
        User user = signUp();
        FamilyDetailsActivity family = Robolectric.buildActivity(FamilyDetailsActivity.class).setup().get();
        family.edtSpouseName.setText("Ravi");
        family.edtCompany.setText("Mills");
        family.Next.performClick();
        // The activity finishes after saving, so the details are read only then; reading them
        // earlier could see the old values.
        waitFor(() -> family.isFinishing());
        JSONObject saved = details(user);
        assertEquals("Ravi", saved.getString("u_spouse"));
        assertEquals("Mills", saved.getString("u_company"));
        next(EventItineraryActivity.class);
    }
}
