/*
 * Tests registration. A valid form stores the new user and opens family details. Closing the
 * screen mid-request dismisses its dialog while the sign-up still completes. Local checks show one
 * error per click in a fixed order, and an email already in use is refused with the server's
 * message. A random email in each test keeps every sign-up new.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.utility.SharedPrefManager;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalDetailsActivityTest extends AppTest {

    /**
     * Builds a fresh form filled with values that pass every local check. Entry 1 of the code
     * spinner is used because entry 0 triggers the pincode toast checked below.
     */
    private static PersonalDetailsActivity filledForm(String email) {
        PersonalDetailsActivity form = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        form.edtName.setText("Asha");
        form.edtEmail.setText(email);
        form.edtPhoneno.setText("9000000000");
        form.edtPassword.setText("secret1");
        form.sprCode.setSelection(1);
        return form;
    }

    @Test
    public void registrationStoresUserAndOpensFamilyDetails() throws Exception {
        String email = UUID.randomUUID() + "@test.example";
        PersonalDetailsActivity form = filledForm(email);
        form.Next.performClick();
        waitFor(() -> form.isFinishing());
        SharedPrefManager stored = SharedPrefManager.getInstance(form);
        assertEquals(email, stored.getUser().getEmail());
        JSONObject user = details(stored.getUser());
        assertEquals("Asha", user.getString("u_name"));
        // The stored code is the spinner entry's text exactly as shown, double space included.
        assertEquals("India  (+91)", user.getString("u_code"));
        next(FamilyDetailsActivity.class);
    }

    @Test
    public void screenClosedMidRequestTakesItsDialogAndStillRegisters() throws Exception {
        String email = UUID.randomUUID() + "@test.example";
        PersonalDetailsActivity form = filledForm(email);
        form.Next.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Destroying the activity while the request is pending must dismiss the shown dialog
        // rather than leave it attached to a destroyed activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(form);
        assertFalse(dialog.isShowing());
        waitFor(() -> email.equals(SharedPrefManager.getInstance(form).getUser().getEmail()));
    }

    @Test
    public void localChecksShowTheFirstError() {
        PersonalDetailsActivity form = filledForm("not-an-email");
        form.Next.performClick();
        assertEquals("Enter a valid email", form.edtEmail.getError().toString());

        form = filledForm("a@test.example");
        form.edtPhoneno.setText("");
        form.Next.performClick();
        assertEquals("Enter your mobile no", form.edtPhoneno.getError().toString());

        form = filledForm("a@test.example");
        // The spaces around abc12 are not counted, so only five characters remain and the minimum
        // of six fails.
        form.edtPassword.setText("  abc12  ");
        form.Next.performClick();
        assertEquals("Password must be atleast 6 Characters", form.edtPassword.getError().toString());
        // Twenty-one letters exceed the limit of twenty. The twenty-letter password that follows
        // passes, which moves the check on to the spinner.
        form.edtPassword.setText("abcdefghijklmnopqrstu");
        form.Next.performClick();
        assertEquals("Password must be at most 20 Characters", form.edtPassword.getError().toString());
        form.edtPassword.setText("abcdefghijklmnopqrst");
        form.sprCode.setSelection(0);
        form.Next.performClick();
        assertEquals("Please Select Pincode", ShadowToast.getTextOfLatestToast());
        assertFalse(started());
    }

    @Test
    public void registeredEmailIsRefusedWithServersMessage() throws Exception {
        PersonalDetailsActivity form = filledForm(register().getEmail());
        form.Next.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A null stored email shows that a refused sign-up saves no user.
        assertNull(SharedPrefManager.getInstance(form).getUser().getEmail());
    }
}
