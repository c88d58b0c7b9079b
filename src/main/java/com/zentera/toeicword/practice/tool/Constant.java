/*
 * Holds shared constants: string keys, a few int ids and a version number. One of the keys,
 * SILENT_MODE, is what WordActivity reads from the "mydata" preferences file named by MY_DATA. The
 * three NOTIFY_ ints have the distinct values 1, 2 and 3.
 */
package com.zentera.toeicword.practice.tool;

public class Constant {
/**
 * A process-wide flag that starts false; being static and not final, any class can change it, and
 * it returns to false when the process restarts.
 */
public static boolean IS_LOCK_ON = false;

public static final String SUBJECT = "subject";
public static final String HELLO = "1365s";
public static final String IS_SHOW_SMALLWINDOW = "is_show_small_window";

public final static String HAVE_NEW_VERSION = "have_new_version";
public final static String HAVE_CRASH = "have_crash";
public final static String NHAC_TU_SPEAK = "nhac_tu_speak";
public final static String NOTIFY_ON = "notify_on";
public final static String NOTIFY_TOTAL = "notify_total";
public final static String NOTIFY_RUNG = "notify_rung";
public final static String NOTIFY_SPEAK = "notify_speak";
public final static int NOTIFY_SMALLWINDOW = 3;
public static final int NOTIFY_ID = 1;
public static final int NOTIFY_NEWVERSION = 2;
public final static String NOTIFY_TIME_START = "notify_time_start";
public final static String NOTIFY_TIME_STOP = "notify_time_stop";
public static final String LIKE_FB = "like_facebook";
public static final String SHARE_FB = "share_facebook";
public static final String RATE_COUNT = "rate_count";
public static final String PHIEN_AM = "phien_am";
public static final String PHAT_AM = "phat_am";
public static final String MY_DATA = "mydata";
public static final String COLOR_MODD = "color_mode";
public static final String IS_LOCK = "is_lock";
public static final String IS_AUTO_UNLOCK = "IS_AUTO_UNLOCK";
public static final String TIME_NHAC_TU = "time_nhac_tu";
public static final String LAST_CHECK_VERSION = "last_check_version";
public static final String IS_DONE_INTRO = "IS_DONE_INTRO";
public static final String TU_LOAI_NT = "tu_loai_nt";
public static final String TU_LOAI_KMH = "tu_loai_kmh";

public static final String IS_PRO_VERSION = "is_pro_version";
public static final String IS_SWIPE = "IS_SWIPE";
/**
 * From here to IS_NEED_SHOW_HELP the fields are static but not final, so code could reassign them;
 * a key changed that way would no longer find values saved under the old name.
 */
public static String TEST_PREFS = "test_prefs";
public static String TEST_CURRENT = "test_current";
public static String TEST_TURN = "test_turn";
public static String OLD_SUBJECT = "OLD_SUBJECT";
public static String OLD_SUBJECT_MEAN = "OLD_SUBJECT_MEAN";
/**
 * WordActivity reads this key with a default of false, so words are spoken on open until true is
 * stored.
 */
public static String SILENT_MODE = "silent_mode";
public static String IS_INSTALL_SCREEN_OFF = "is_screen_screen_off";
public static String IS_DEVICE_ON = "is_device_on";
public static String IS_NEED_SHOW_HELP = "is_need_show_help";
public static final int VERSION_CODE = 34;
public static final String CRASH_TEXT = "crash_text";
public static final String BAN_QUYEN = "ban_quyen";

}
