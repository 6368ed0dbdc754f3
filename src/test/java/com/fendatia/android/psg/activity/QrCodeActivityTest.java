/*
 * Signs up, then posts two package acknowledgements for that user directly through the request
 * helper. It then opens the code screen and checks that it lists two codes, loads the first
 * picture, and shows the user id.
 */
package com.fendatia.android.psg.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.fendatia.android.psg.AppTest;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.URLs;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QrCodeActivityTest extends AppTest {

    @Test
    public void storedUsersCodesShow() throws Exception {
        User user = signUp();
        HashMap<String, String> ack = new HashMap<>();
        ack.put("a_user", String.valueOf(user.getId()));
        ack.put("u_pack", "1) (Package 1)");
        // Each post adds one code, so two posts must give exactly two list children.
        for (int i = 0; i < 2; i++) {
            new RequestHandler().sendPostRequest(URLs.URL_UPLOAD_FILE, ack);
        }
        QrCodeActivity codes = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        waitFor(() -> codes.mRecyclerView.getChildCount() == 2);
        waitForPicture((ImageView) codes.mRecyclerView.getChildAt(0));
        assertEquals(String.valueOf(user.getId()), codes.TxtUserId.getText().toString());
    }
}
