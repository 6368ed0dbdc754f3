package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EditProfileActivityTest extends AppTest {

    @Test
    public void updateSavesTheFormAndOpensProfile() throws Exception {
        User user = signUp("u_name", "Asha");
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra("name", "Asha").putExtra("weddate", "1-1-2010");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, extras).setup().get();
        assertEquals("1-1-2010", edit.TxtWedDate.getText().toString());
        edit.edtName.setText("Asha K");
        edit.Update.performClick();
        waitFor(() -> edit.isFinishing());
        JSONObject saved = details(user);
        assertEquals("Asha K", saved.getString("u_name"));
        assertEquals("1-1-2010", saved.getString("u_wedding"));
        next(ViewProfileActivity.class);
    }

    @Test
    public void bothDatePickersFillTheirFields() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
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
