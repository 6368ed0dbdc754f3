/*
 * Opens the cab list, waits for its two rows, and checks the second row's title. It then checks
 * that the row's link button starts a view intent for that row's address.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CabActivityTest extends AppTest {

    @Test
    public void cabsShowAndRowOpensItsLink() throws Exception {
        CabActivity cabs = Robolectric.buildActivity(CabActivity.class).setup().get();
        waitFor(() -> cabs.recyclerView.getChildCount() == 2);
        View row = cabs.recyclerView.getChildAt(1);
        assertEquals("Airport Taxi", ((TextView) row.findViewById(R.id.rTitleTv)).getText().toString());
        // The shadow records the started activity instead of leaving the app, so the next line can
        // read the intent back and inspect it.
        row.findViewById(R.id.Link).performClick();
        Intent link = shadowOf(cabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://airporttaxi.example", link.getDataString());
    }
}
