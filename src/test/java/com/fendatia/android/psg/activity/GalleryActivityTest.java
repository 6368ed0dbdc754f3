/*
 * Opens the gallery grid and taps one picture with a raw down-and-up touch pair, then checks the
 * slideshow dialog that follows. The dialog must open on the tapped position, and a tap on the
 * shown page must open the zoom screen with the same bitmap. The shared helper builds the
 * activity, waits for three cells laid out in two columns, and returns the fragment it finds under
 * the slideshow tag.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.fragment.SlideshowDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryActivityTest extends AppTest {

    /** Opens the gallery, waits for its grid and taps the picture at this position. */
    private static SlideshowDialogFragment tapPicture(final int position) throws Exception {
        final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        waitFor(() -> gallery.mRecyclerView.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) gallery.mRecyclerView.getLayoutManager()).getSpanCount());
        View child = gallery.mRecyclerView.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        // The touch point sits five pixels inside the cell's top-left corner, so it lands on that
        // cell whatever the cell's size.
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        // A down and an up at the same point, 50 ms apart, form a single tap; sending both is what
        // triggers the selection.
        gallery.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> gallery.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        return (SlideshowDialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("slideshow");
    }

    @Test
    public void tapOpensSlideshowAtThatPicture() throws Exception {
        SlideshowDialogFragment slideshow = tapPicture(1);
        waitFor(() -> slideshow.getView() != null);
        assertEquals(1, ((ViewPager) slideshow.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void tapOnSlideOpensZoomWithItsBitmap() throws Exception {
        SlideshowDialogFragment slideshow = tapPicture(2);
        waitFor(() -> slideshow.getView() != null);
        ViewPager pager = slideshow.getView().findViewById(R.id.viewpager);
        // Each page's picture comes from the server through Glide; the tapped one is handed on.
        final ImageView page = (ImageView) pager.getChildAt(0);
        waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
        page.performClick();
        ImageZoomActivity zoom = next(ImageZoomActivity.class);
        // assertSame requires the zoom screen to show the very bitmap object held by the tapped
        // page.
        assertSame(((BitmapDrawable) page.getDrawable()).getBitmap(), ((BitmapDrawable) zoom.ImageZoom.getDrawable()).getBitmap());
    }
}
