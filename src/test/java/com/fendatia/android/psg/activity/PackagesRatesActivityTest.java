/*
 * Tests the packages screen: its justified paragraph drawn in the light font, the refusal of the
 * placeholder entry, the acknowledgement dialog whose OK opens the hub, and a server refusal shown
 * as a toast. The drawing test renders one paragraph onto a bitmap canvas. It then reads each
 * drawn word back from the shadow canvas, with its position and paint.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

public class PackagesRatesActivityTest extends AppTest {

    /** The host measures a character as one pixel, so a narrow screen makes the paragraph wrap. */
    @Test
    @Config(qualifiers = "w240dp")
    public void paragraphsAreJustifiedInTheLightFont() {
        PackagesRatesActivity packages = Robolectric.buildActivity(PackagesRatesActivity.class).setup().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(packages.Paragraph6.getWidth(), packages.Paragraph6.getHeight(), Bitmap.Config.ARGB_8888));
        packages.Paragraph6.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);

        StringBuilder text = new StringBuilder();
        // The first word's baseline marks the first line; every word drawn at that same y belongs
        // to it, and the last such word is kept.
        float firstLine = drawn.getDrawnTextEvent(0).y;
        ShadowCanvas.TextHistoryEvent lastOnFirstLine = null;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent word = drawn.getDrawnTextEvent(i);
            // Words are joined with single spaces, so the comparison below holds only if the
            // string resource separates its words by exactly one space.
            text.append(i == 0 ? "" : " ").append(word.text);
            assertSame(ResourcesCompat.getFont(packages, R.font.radikallight), word.paint.getTypeface());
            if (word.y == firstLine) {
                lastOnFirstLine = word;
            }
        }
        assertEquals(packages.getString(R.string.paragraph_6), text.toString());
        // The first line is spread to the view's width; the last one is not.
        assertEquals(0, drawn.getDrawnTextEvent(0).x, 0.01);
        // The last word on the first line must end at the view's width: for a view 240 wide and a
        // final word measuring 20, that word must start at x 220.
        assertEquals(packages.Paragraph6.getWidth(), lastOnFirstLine.x + lastOnFirstLine.paint.measureText(lastOnFirstLine.text), 0.01);
        // The last word lies below the first line, which proves the paragraph wrapped. The last
        // line, which is not justified, is therefore not the line checked above.
        assertTrue(drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).y > firstLine);
    }

    @Test
    public void placeholderPackageIsRefused() {
        PackagesRatesActivity packages = Robolectric.buildActivity(PackagesRatesActivity.class).setup().get();
        // With nothing selected, the spinner stays on its first, placeholder entry, so pressing
        // Home gives a toast and shows no dialog.
        packages.Home.performClick();
        assertEquals("Please Select Any One Package", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void chosenPackageIsAcknowledgedAndOkOpensHub() throws Exception {
        signUp();
        PackagesRatesActivity packages = Robolectric.buildActivity(PackagesRatesActivity.class).setup().get();
        // Index 3 picks an entry other than the placeholder, so the acknowledgement request is
        // sent.
        packages.sprPackage.setSelection(3);
        packages.Acknowledge.setText("UTR 123");
        packages.Home.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the OK click, so the activity has
        // finished before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(packages.isFinishing());
        next(NavigationActivity.class);
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new User(999999, "nobody@test.example"));
        PackagesRatesActivity packages = Robolectric.buildActivity(PackagesRatesActivity.class).setup().get();
        // Entry 1 passes the local check, so the request reaches the server, which refuses the
        // stored user with its own message.
        packages.sprPackage.setSelection(1);
        packages.Home.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
        assertFalse(packages.isFinishing());
    }
}
