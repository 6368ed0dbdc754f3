package com.fendatia.android.psg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test in Robolectric against the stand-in server of stubs/. The server is started once
 * for the whole run, unless psg.api.root already names one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        if (System.getProperty("psg.api.root") == null) {
            try {
                Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                        "stubs/EventsApiServer.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
                System.setProperty("psg.api.root", "http://127.0.0.1:" + line.replace("listening on ", "") + "/events/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * SharedPrefManager and Glide keep the context and work of the test before; each test has a
     * new application and main looper.
     */
    @Before
    public void forgetLastApplication() throws Exception {
        Field instance = SharedPrefManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Runs the main looper until the condition holds, while replies come in on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until Glide has faded from the placeholder to the picture fetched from the server. */
    protected static void waitForPicture(final ImageView view) throws Exception {
        waitFor(() -> view.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) view.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }

    /** Starts the screen that the app asked for last, as the system would. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Registers a new user on the server with these u_ fields and password secret1. */
    protected static User register(String... fields) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("u_email", UUID.randomUUID() + "@test.example");
        params.put("u_pass", "secret1");
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        JSONObject user = new JSONObject(new RequestHandler().sendPostRequest(URLs.URL_PERSONAL_DETAILS, params)).getJSONObject("user");
        return new User(user.getInt("id"), user.getString("email"));
    }

    /** Registers a new user, as register does, and stores it as the logged-in user. */
    protected static User signUp(String... fields) throws Exception {
        User user = register(fields);
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(user);
        return user;
    }

    /** The server's record of a user, as the profile screen gets it. */
    protected static JSONObject details(User user) throws Exception {
        return new JSONArray(new RequestHandler().sendPostRequest(URLs.URL_USER_DETAILS + user.getId(), new HashMap<String, String>())).getJSONObject(0);
    }

    /** Taps a date field and sets this date in the picker it opens; months count from 0. */
    protected static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot and answers the picker it starts with a picture file. */
    protected static int pickPhoto(Activity screen, View slot) {
        slot.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/uploads/qr.png"))));
        return picker.requestCode;
    }

    /**
     * Has the app's Volley queue answer each request with the body for its url; a null body fails
     * the request as a lost connection.
     */
    protected static void answer(final Function<String, String> bodies) throws Exception {
        RequestQueue queue = new RequestQueue(new NoCache(), new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) throws NoConnectionError {
                String body = bodies.apply(request.getUrl());
                if (body == null) {
                    throw new NoConnectionError();
                }
                return new NetworkResponse(body.getBytes());
            }
        });
        queue.start();
        Field field = MyApplication.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(MyApplication.getInstance(), queue);
    }
}
