/*
 * Drives the assistance screen through Robolectric. One test signs up, sends a message, and checks
 * the new list row: it must show the text and a positive id, and the input must be cleared. The
 * other test stores a user that the backend refuses. It then checks the error on the empty field,
 * the refusal toast, and that the list stays empty.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AssistanceActivityTest extends AppTest {

    @Test
    public void sentMessageIsListedWithItsId() throws Exception {
        signUp();
        AssistanceActivity assistance = Robolectric.buildActivity(AssistanceActivity.class).setup().get();
        assistance.edtMessage.setText("Need a wheelchair at the gate");
        assistance.Send.performClick();
        // The row appears only after the send completes, so the test waits until the list holds
        // exactly one child before reading it.
        waitFor(() -> assistance.recyclerView.getChildCount() == 1);
        View row = assistance.recyclerView.getChildAt(0);
        assertEquals("Need a wheelchair at the gate", ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        // The test does not fix the id's exact value, so it only checks that the id parses as a
        // positive integer. A non-numeric id would make parseInt throw here.
        assertTrue(Integer.parseInt(((TextView) row.findViewById(R.id.TxtId)).getText().toString()) > 0);
        assertEquals("", assistance.edtMessage.getText().toString());
    }

    @Test
    public void emptyMessageAndRefusalAreShown() throws Exception {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new User(999999, "nobody@test.example"));
        AssistanceActivity assistance = Robolectric.buildActivity(AssistanceActivity.class).setup().get();
        // The first click comes while the field is still empty, so only the field error is
        // checked. The server's refusal toast is awaited only after text has been entered.
        assistance.Send.performClick();
        assertEquals("Enter your message", assistance.edtMessage.getError().toString());
        assistance.edtMessage.setText("Hello");
        assistance.Send.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A known user and a message are required", ShadowToast.getTextOfLatestToast());
        assertEquals(0, assistance.assistances.size());
    }
}
