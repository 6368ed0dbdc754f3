/*
 * Checks that the itinerary screen fills three day lists, each from its own request, and that Next
 * opens the packages screen. A second test makes only the day-two request return non-JSON. It
 * expects that day's list to get no adapter and only that day's empty label to show.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.utility.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EventItineraryActivityTest extends AppTest {

    @Test
    public void eachDayFillsItsOwnListAndNextOpensPackages() throws Exception {
        EventItineraryActivity itinerary = Robolectric.buildActivity(EventItineraryActivity.class).setup().get();
        // The three lists fill independently, so the test waits until all three have adapters
        // before counting their items.
        waitFor(() -> itinerary.recyclerView.getAdapter() != null && itinerary.recyclerViewTwo.getAdapter() != null
                && itinerary.recyclerViewThree.getAdapter() != null);
        // stubs/data.txt holds three events on day 1, two on day 2 and one on day 3.
        assertEquals(3, itinerary.recyclerView.getAdapter().getItemCount());
        assertEquals(2, itinerary.recyclerViewTwo.getAdapter().getItemCount());
        assertEquals(1, itinerary.recyclerViewThree.getAdapter().getItemCount());
        itinerary.Next.performClick();
        next(PackagesRatesActivity.class);
    }

    @Test
    public void badJsonShowsThatDaysEmptyLabel() throws Exception {
        // Only the day-two address gets invalid text. The other days get an empty JSON array,
        // which still yields an adapter and keeps their empty labels hidden.
        answer(url -> url.equals(URLs.URL_EVENT_DAY_TWO) ? "<html>" : "[]");
        EventItineraryActivity itinerary = Robolectric.buildActivity(EventItineraryActivity.class).setup().get();
        waitFor(() -> itinerary.emptyTextTwo.getVisibility() == View.VISIBLE && itinerary.recyclerView.getAdapter() != null
                && itinerary.recyclerViewThree.getAdapter() != null);
        assertNull(itinerary.recyclerViewTwo.getAdapter());
        assertEquals(View.GONE, itinerary.emptyText.getVisibility());
        assertEquals(View.GONE, itinerary.emptyTextThree.getVisibility());
    }
}
