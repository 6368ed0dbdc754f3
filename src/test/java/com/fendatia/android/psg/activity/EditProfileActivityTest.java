/*
 * Covers profile editing. After a sign-up with filled fields, the profile screen opens the editor,
 * two fields are changed, and Update is pressed. The stored details must then carry the new
 * values, keep every untouched value, and the profile screen must open again. The other tests
 * check that both date pickers write day-month-year text and that each photo slot shows the very
 * bitmap kept for it.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EditProfileActivityTest extends AppTest {

    @Test
    public void updateSavesTheFormAndOpensProfile() throws Exception {
        User user = signUp("u_name", "Asha", "u_wedding", "1-1-2010", "u_dept", "CSE", "u_quali", "MBA",
                "u_shirt", "Large (L)", "u_achieve", "Gold medal");
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        // The test waits for the loaded name before opening the editor, whose wedding-date field
        // is then compared with the signed-up value.
        waitFor(() -> profile.TxtName.getText().toString().equals("Asha"));
        profile.EditProfile.performClick();
        EditProfileActivity edit = next(EditProfileActivity.class);
        assertEquals("1-1-2010", edit.TxtWedDate.getText().toString());
        edit.edtName.setText("Asha K");
        edit.edtMobile.setText("9111111111");
        edit.Update.performClick();
        // The editor finishes once saving is done, so the details are read only after that point;
        // reading them earlier could see the old values.
        waitFor(() -> edit.isFinishing());
        JSONObject saved = details(user);
        assertEquals("Asha K", saved.getString("u_name"));
        assertEquals("9111111111", saved.getString("u_mobile"));
        // What the user did not touch keeps its stored value.
        assertEquals("1-1-2010", saved.getString("u_wedding"));
        assertEquals("CSE", saved.getString("u_dept"));
        assertEquals("MBA", saved.getString("u_quali"));
        assertEquals("Large (L)", saved.getString("u_shirt"));
        assertEquals("Gold medal", saved.getString("u_achieve"));
        next(ViewProfileActivity.class);
    }

    @Test
    public void bothDatePickersFillTheirFields() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Picker months count from zero, so month 2 shows as 3: the call with 2000, 2, 5 gives
        // 5-3-2000, and 2012, 11, 24 gives 24-12-2012.
        pickDate(edit.TxtDate, 2000, 2, 5);
        pickDate(edit.TxtWedDate, 2012, 11, 24);
        assertEquals("5-3-2000", edit.TxtDate.getText().toString());
        assertEquals("24-12-2012", edit.TxtWedDate.getText().toString());
    }

    @Test
    public void pickedPhotosShowInTheirSlots() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals(1, pickPhoto(edit, edit.ImageOne));
        assertEquals(2, pickPhoto(edit, edit.ImageTwo));
        assertTrue(edit.IMAGE_STATUS && edit.IMAGE_STATUS_TWO);
        assertSame(edit.Family, ((BitmapDrawable) edit.ImageOne.getDrawable()).getBitmap());
        assertSame(edit.Individual, ((BitmapDrawable) edit.ImageTwo.getDrawable()).getBitmap());
    }
}
