package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewProfileActivityTest extends AppTest {

    @Test
    public void detailsFromServerGoOnToEditAndBackToHub() throws Exception {
        User user = signUp("u_name", "Asha", "u_dob", "5-3-2000", "u_spouse", "Ravi", "u_current", "Manager");
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        waitFor(() -> profile.TxtName.getText().toString().equals("Asha"));
        assertEquals(user.getEmail(), profile.TxtEmail.getText().toString());
        assertEquals("5-3-2000", profile.TxtDate.getText().toString());
        assertEquals("Manager", profile.TxtPosition.getText().toString());

        profile.EditProfile.performClick();
        EditProfileActivity edit = next(EditProfileActivity.class);
        assertEquals("Asha", edit.edtName.getText().toString());
        assertEquals("5-3-2000", edit.TxtDate.getText().toString());
        assertEquals("Ravi", edit.edtSpouseName.getText().toString());
        assertEquals("Manager", edit.edtPosition.getText().toString());

        profile.back.performClick();
        next(NavigationActivity.class);
    }
}
