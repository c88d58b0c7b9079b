/*
 * Shows a draggable overlay above other apps with a random word (favorites first), its type,
 * pronunciation and short meaning, and refreshes it on an interval read from the "mydata"
 * preferences. Each start request runs onStartCommand, which builds or updates the overlay and
 * launches a RotateTask. It then reaches onStart through the default onStartCommand. onStart
 * either posts an ongoing notification or, for an intent whose "close" extra is true, clears
 * "is_show_small_window" and stops the service. RotateTask sleeps in the background and calls
 * showView on the main thread until onDestroy sets destroyed. The touch and click listeners share
 * the dragging flag to tell a tap from a drag.
 */
package com.zentera.toeicword.smallwindow;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.MyApplication;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.WordActivity;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Speak;
import com.zentera.toeicword.practice.tool.Tools;

public class SmallWindowService extends Service {
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    View rootView;
    TextView wordView, meanView;
    Word word;
    private Handler handler;
    /**
     * RotateTask's background loop reads this flag; onDestroy sets it to true so the loop exits
     * once its current sleep ends.
     */
    boolean destroyed = false;
    /**
     * Set on each ACTION_DOWN; ACTION_UP compares against it so that touches shorter than 100 ms
     * count as taps.
     */
    long lastTouchTime;
    Object lock;
    /**
     * Becomes true once a move event arrives during the current touch. The touch listener writes
     * it and also returns it, and the click listener reads it.
     */
    private boolean dragging;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        // Tapping the notification sends a start request back to this service with "close" set to
        // true, and the code further down handles that request by shutting the overlay down.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_small)
                .setOngoing(true)
                .setContentTitle("Nhắc từ")
                .setContentText("Chạm để đóng nhắc từ");
        // Android 8.0 and later need a channel before the notification can be shown, and creating
        // a channel that already exists on every start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "App Notification",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager channelManager = (NotificationManager) MyApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Intent i = new Intent(getApplicationContext(), SmallWindowService.class);
        i.putExtra("close", true);
        PendingIntent pending = PendingIntent.getService(getApplicationContext(), 0, i, 0);
        builder.setAutoCancel(false);
        builder.setContentIntent(pending);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        boolean close = false;
        // After a sticky restart the system can pass a null intent; the exception this causes is
        // swallowed here, which leaves close false.
        try {
            if (intent.hasExtra("close")) {
                close = intent.getBooleanExtra("close", false);
            }
        } catch (Exception ex) {
        }
        if (close) {
            // commit writes synchronously, so the preference is stored before the service stops
            // itself.
            getSharedPreferences("mydata", Context.MODE_PRIVATE).edit().putBoolean("is_show_small_window", false).commit();
            notificationManager.cancel(Constant.NOTIFY_SMALLWINDOW);
            stopSelf();
        } else {
            notificationManager.notify(Constant.NOTIFY_SMALLWINDOW, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int id) {
        // onStartCommand runs on the main thread, so this Handler and everything posted to it,
        // including resetBackgroundRunnable, run there too.
        handler = new Handler();
        lock = new Object();
        showView();
        // This runs before super.onStartCommand, whose default implementation calls onStart. So
        // showView and a new RotateTask run before onStart checks for the close request.
        new RotateTask().execute();
        return super.onStartCommand(intent, flags, id);
    }

    /**
     * The overlay window is created and attached only on the first call. Every call then picks a
     * new word, background and text, so the same method serves both for first display and for the
     * periodic refresh.
     */
    public void showView() {
        if (rootView == null) {
            windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_OVERLAY is the overlay type accepted from Android 8.0 onward; older
            // releases use TYPE_SYSTEM_ERROR, which also draws above other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets
            // touches outside the overlay reach other windows.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            rootView = View.inflate(getApplicationContext(), R.layout.small_window, null);
            rootView.setOnTouchListener(new View.OnTouchListener() {
                // At ACTION_DOWN, startX/startY record the window position and downX/downY the
                // finger position; each move is applied relative to these.
                int startX, startY, downX, downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            startX = layoutParams.x;
                            startY = layoutParams.y;
                            dragging = false;
                            lastTouchTime = System.currentTimeMillis();
                            rootView.setBackgroundResource(R.drawable.small_window_background_touch);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            dragging = true;
                            int x = (int) event.getRawX() - downX;
                            int y = (int) event.getRawY() - downY;
                            // Offsets are pushed 5 px further from zero: a move of +12, -3 becomes
                            // +17, -8, and a zero offset becomes -5.
                            x = x > 0 ? x + 5 : x - 5;
                            y = y > 0 ? y + 5 : y - 5;
                            layoutParams.x = x + startX;
                            layoutParams.y = y + startY;
                            windowManager.updateViewLayout(rootView, layoutParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            // A very short touch counts as a click, not a drag
                            if (System.currentTimeMillis() - lastTouchTime < 100) {
                                dragging = false;
                            }
                            rootView.setBackgroundResource(R.drawable.small_window_background_touch);
                            // Brings back the plain background one second after the finger lifts.
                            handler.postDelayed(resetBackgroundRunnable, 1000);
                            break;
                    }
                    // Returning true consumes the event, so the view's own click handling never
                    // sees it. A move sets dragging, so a drag ends without a click. A quick tap
                    // leaves it false, which lets ACTION_UP produce onClick.
                    return dragging;
                }

            });
            windowManager.addView(rootView, layoutParams);
        }
        wordView = rootView.findViewById(R.id.word);
        meanView = rootView.findViewById(R.id.mean);
        // Favorites come first; when getRandomFavoriteWord returns null, any word is taken
        // instead.
        word = MyDBHelper.getInstance(getApplicationContext()).getRandomFavoriteWord();
        if (word == null) {
            word = MyDBHelper.getInstance(getApplicationContext()).getRandomWord();
        }
        SharedPreferences pref = getSharedPreferences("mydata", MODE_PRIVATE);
        if (pref.getBoolean("color_mode", true)) {
            // Picks one of nine backgrounds from the clock. For example, a time whose millis value
            // mod 9 is 4 gets the indigo background.
            switch ((int) (System.currentTimeMillis() % 9)) {
                case 0:
                    rootView.setBackgroundResource(R.drawable.small_window_background);
                    break;
                case 1:
                    rootView.setBackgroundResource(R.drawable.small_window_background_blue);
                    break;
                case 2:
                    rootView.setBackgroundResource(R.drawable.small_window_background_green);
                    break;
                case 3:
                    rootView.setBackgroundResource(R.drawable.small_window_background_grey);
                    break;
                case 4:
                    rootView.setBackgroundResource(R.drawable.small_window_background_indigo);
                    break;
                case 5:
                    rootView.setBackgroundResource(R.drawable.small_window_background_orange);
                    break;
                case 6:
                    rootView.setBackgroundResource(R.drawable.small_window_background_purple);
                    break;
                case 7:
                    rootView.setBackgroundResource(R.drawable.small_window_background_red);
                    break;
                case 8:
                    rootView.setBackgroundResource(R.drawable.small_window_background_brown);
                    break;
            }
        } else {
            rootView.setBackgroundResource(R.drawable.small_window_background);
        }
        boolean phienam = pref.getBoolean("phien_am", true);
        boolean tu_loai = pref.getBoolean("tu_loai_nt", true);
        // Starts empty; each enabled option appends a space and then its field, so with both
        // options on the text is a space, the type, a space, and the sound.
        String loai_tu = "";
        if (tu_loai) loai_tu += " " + word.type;
        if (phienam) loai_tu += " " + word.sound;
        // Only the word itself is bold; the type and sound follow it as plain text.
        wordView.setText(Html.fromHtml("<b>" + word.word + "</b> " + loai_tu));
        boolean speak = pref.getBoolean("nhac_tu_speak", false);
        if (speak) {
            Speak.getInstance(getApplicationContext()).speak(word);
        }
        meanView.setText(Html.fromHtml(word.sortmean));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current field word when tapped, so after a refresh it opens the word
                // now on screen.
                if (!dragging) {
                    rootView.setBackgroundResource(R.drawable.small_window_background_touch);
                    handler.postDelayed(resetBackgroundRunnable, 1000);
                    Intent i = new Intent(getApplicationContext(), WordActivity.class);
                    i.putExtra("Word_ID", word.id);
                    // A service context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start the activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Always restores the plain background, even when color_mode had picked a colored one.
     */
    private Runnable resetBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            rootView.setBackgroundResource(R.drawable.small_window_background);
        }
    };

    /**
     * Built during construction on the main thread and bound to its looper; any message it
     * receives triggers showView.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showView();
        }
    };

    @Override
    public void onDestroy() {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setOngoing(true)
                    .setContentTitle("Nhắc từ")
                    .setContentText("Chạm để đóng nhắc từ");
            Intent i = new Intent(getApplicationContext(), SmallWindowService.class);
            i.putExtra("close", true);
            PendingIntent pending = PendingIntent.getService(getApplicationContext(), 0, i, 0);
            builder.setAutoCancel(false);
            builder.setContentIntent(pending);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            notificationManager.cancel(Constant.NOTIFY_SMALLWINDOW);
            // Removing the overlay and then setting destroyed lets RotateTask's loop end. Any
            // exception is logged, and super.onDestroy still runs.
            windowManager.removeView(rootView);
            destroyed = true;
        } catch (Exception ex) {
            Tools.e(ex);
        }
        super.onDestroy();
    }

    final class RotateTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            SharedPreferences pref = getSharedPreferences("mydata", Context.MODE_PRIVATE);
            while (!destroyed) {
                // The wait is 900 ms times the time_nhac_tu preference, which is read again on
                // every pass; the default of 8 gives 7200 ms.
                SystemClock.sleep(900 * pref.getInt("time_nhac_tu", 8));
                // publishProgress hands control to onProgressUpdate on the main thread, where the
                // overlay views may be changed.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            showView();
        }
    }
}
