/*
 * Checks the shop list in three cases. Server data shows two shops with their pictures. An answer
 * whose items lack the expected fields leaves the list without an adapter and shows the empty
 * view. A failed request shows a timeout toast.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShoppingActivityTest extends AppTest {

    @Test
    public void shopsShowWithTheirPictures() throws Exception {
        ShoppingActivity shops = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        waitFor(() -> shops.recyclerView.getChildCount() == 2);
        View row = shops.recyclerView.getChildAt(0);
        assertEquals("Silk House", ((TextView) row.findViewById(R.id.Product)).getText().toString());
        // The picture is fetched from the file name that Shopping.getImage puts under uploads/.
        waitForPicture((ImageView) row.findViewById(R.id.ProductImage));
    }

    @Test
    public void badJsonShowsEmptyView() throws Exception {
        // The answer is a valid array, but its single item holds only an id, so parsing fails and
        // the list gets no adapter.
        answer(url -> "[{\"id\":1}]");
        ShoppingActivity shops = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        waitFor(() -> shops.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(null, shops.recyclerView.getAdapter());
    }

    @Test
    public void networkErrorShowsToast() throws Exception {
        // Answering null for every address makes each request fail, which the screen reports with
        // a toast.
        answer(url -> null);
        Robolectric.buildActivity(ShoppingActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Internet Connection Timeout", ShadowToast.getTextOfLatestToast());
    }
}
