package com.fendatia.android.psg.utility;

public class URLs {

    /**
     * Every endpoint below is built on this root, and so are Shopping.getImage's pictures. The
     * system property psg.api.root, when set, takes its place, e.g. to reach a server on this
     * machine.
     */
    public static final String ROOT_URL = System.getProperty("psg.api.root", "https://api.example/events/");
    public static final String URL_IMAGES = ROOT_URL + "webmaster/api/gallery/";
    public static final String URL_SHOPPING = ROOT_URL + "webmaster/api/shops/";
    public static final String URL_CAB = ROOT_URL + "webmaster/api/cabs/";
    /**
     * The last path segment is the day number, from 1 to 3.
     */
    public static final String URL_EVENT_DAY_ONE = ROOT_URL + "webmaster/api/events/1/";
    public static final String URL_EVENT_DAY_TWO = ROOT_URL + "webmaster/api/events/2/";
    public static final String URL_EVENT_DAY_THREE = ROOT_URL + "webmaster/api/events/3/";
    public static final String URL_PERSONAL_DETAILS = ROOT_URL + "webmaster/api/createuser/";
    public static final String URL_LOGIN = ROOT_URL + "webmaster/api/loginnow/";
    public static final String URL_FORGOT_PASSWORD = ROOT_URL + "webmaster/api/forgot/";
    public static final String URL_UPLOAD_FILE = ROOT_URL + "webmaster/api/createack/";
    public static final String URL_ENQUIRY = ROOT_URL + "webmaster/api/sendcontact/";
    public static final String URL_MESSAGE_UPLOAD = ROOT_URL + "webmaster/api/createassitance/";
    public static final String URL_CHANGE_PASSWORD = ROOT_URL + "webmaster/api/changemypassword/";
    /**
     * The user id is appended to these two.
     */
    public static final String URL_USER_DETAILS = ROOT_URL + "webmaster/api/userdetails/";
    public static final String URL_QR_CODE = ROOT_URL + "webmaster/api/qrcode/";
}
