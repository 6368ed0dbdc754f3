/*
 * Tests the login screen. A new user stays on it and can go on to registration, and a stored user
 * is sent straight to the hub. Correct credentials store the user and open the hub, while a wrong
 * password keeps the screen open with a toast. Empty fields show their errors one at a time.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsLoginToNewUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + main.getClass().getSimpleName() + ": it asks for "
                + main.edtEmail.getHint() + " and " + main.edtPassword.getHint());
        assertFalse(main.isFinishing());
        // No activity was started at launch, which shows the screen is not skipped when nothing is
        // stored.
        assertFalse(started());
        main.Register.performClick();
        next(PersonalDetailsActivity.class);
    }

    @Test
    public void storedUserGoesStraightToHub() {
        // Storing a user before launch makes the screen finish at once and start the hub.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new User(7, "a@b.example"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        next(NavigationActivity.class);
    }

    @Test
    public void loginStoresUserAndOpensHub() throws Exception {
        User user = register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.edtEmail.setText(user.getEmail());
        // This password logs in while secret2 in the next test is refused, so it is the one the
        // registered account accepts.
        main.edtPassword.setText("secret1");
        main.Login.performClick();
        waitFor(() -> main.isFinishing());
        // Comparing ids shows that the login saved this particular account, not just any user.
        assertEquals(user.getId(), SharedPrefManager.getInstance(main).getUser().getId());
        System.out.println("Logged in at " + URLs.URL_LOGIN + ": reached " + next(NavigationActivity.class).getClass().getSimpleName());
    }

    @Test
    public void wrongPasswordStaysWithMessage() throws Exception {
        User user = register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.edtEmail.setText(user.getEmail());
        main.edtPassword.setText("secret2");
        main.Login.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyFieldShowsItsError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.Login.performClick();
        assertEquals("Enter your Email", main.edtEmail.getError().toString());
        main.edtEmail.setText("a@b.example");
        // With the email filled in, the check moves on to the password, so errors appear one field
        // at a time in that order.
        main.Login.performClick();
        assertEquals("Enter a Password", main.edtPassword.getError().toString());
        assertFalse(started());
    }
}
