/*
 * Checks that the enquiry screen's chat button starts a view intent for a fixed chat address, and
 * that its back button finishes the activity.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendatia.android.psg.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EventEnquiryActivityTest extends AppTest {

    @Test
    public void whatsappLinkOpensAndBackFinishes() {
        EventEnquiryActivity enquiry = Robolectric.buildActivity(EventEnquiryActivity.class).setup().get();
        enquiry.Whatsapp.performClick();
        // The shadow records the start instead of leaving the app, so the intent can be read back
        // here.
        Intent link = shadowOf(enquiry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=910000000000", link.getDataString());
        enquiry.back.performClick();
        assertTrue(enquiry.isFinishing());
    }
}
