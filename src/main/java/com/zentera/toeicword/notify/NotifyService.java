/*
 * Runs its whole job in onCreate. It reads settings from the "mydata" preferences and, when
 * notifications are on and the current hour falls inside the configured window, picks a word and
 * posts a notification for it. The notification has a custom expanded layout that shows the word,
 * its sound and its short meaning over the device wallpaper, and tapping it opens WordActivity on
 * that word. It can also speak the word and vibrate. It then arms a repeating wake-up alarm that
 * starts this same service again, or cancels that alarm when notifications are off, so the alarm
 * and the preferences are the only state carried from one run to the next.
 */
package com.zentera.toeicword.notify;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.MyApplication;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.WordActivity;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Speak;
import com.zentera.toeicword.practice.tool.Tools;

import java.sql.Time;

/* Dich vu nay duoc alarm goi theo chu ky
   Moi lan chay xong thi se tu huy
 */
@SuppressLint("NewApi")
public class NotifyService extends Service {
    String logTag = "Notify Service";

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag,"Service start");
        SharedPreferences prefs=getSharedPreferences("mydata", Context.MODE_PRIVATE);
        boolean isNotify=prefs.getBoolean("notify_on",false);

        if(isNotify){
            Log.e(logTag,"Dang bat nhac tu");
            // Only getHours() is used, which gives the hour of day from 0 to 23 in the default
            // time zone.
            Time time=new Time(System.currentTimeMillis());
            int currentHour=time.getHours();
            int timeStart=prefs.getInt("notify_time_start",8);
            int timeStop=prefs.getInt("notify_time_stop",20);
            // Half-open hour range: with defaults 8 and 20 it shows from 08:00 through 19:59. A
            // start past stop runs over midnight (22 and 6: 22:00 through 05:59), and an equal
            // start and stop take the whole day. The alarm below is rearmed either way.
            int hours=(timeStop-timeStart+23)%24+1;
            // Worked example with start 22 and stop 6: hours = (6-22+23)%24+1 = 8. At 03:00,
            // (3-22+24)%24 = 5 < 8, so the word is shown. At 12:00 the value is 14, so nothing is
            // posted.
            if((currentHour-timeStart+24)%24<hours){
                Log.e(logTag,"Hien notify");
                Word w;
                // Uu tien tu duoc danh dau, neu khong co thi lay tu bat ky
                w = MyDBHelper.getInstance(getApplicationContext()).getRandomFavoriteWord();
                if(w==null){
                    w= MyDBHelper.getInstance(getApplicationContext()).getRandomWord();
                }

                // Expanded layout: the title slot gets the word, the pro slot gets its sound, and
                // the text slot gets the short meaning.
                RemoteViews bigView = new RemoteViews(getPackageName(),
                        R.layout.notify_big_view);
                bigView.setTextViewText(R.id.notify_text, w.sortmean);
                bigView.setTextViewText(R.id.notify_title, w.word);
                bigView.setTextViewText(R.id.notify_pro, w.sound);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                wallpaperManager.getFastDrawable();
                // The wallpaper becomes the bitmap behind the expanded layout's text.
                final Drawable wallpaperDrawable = wallpaperManager.getFastDrawable();
                bigView.setImageViewBitmap(R.id.image_background, Tools.drawableToBitmap(wallpaperDrawable));



                Intent intent = new Intent(this, WordActivity.class);
                // "Word_ID" tells WordActivity which word to open. NEW_TASK is required because
                // the start comes from a service, not an activity.
                intent.putExtra("Word_ID",w.id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused
                // each run, and its extras are replaced by the latest word's id.
                PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder =new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_small)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setContentTitle(Html.fromHtml("<center> <b> "+w.word+"</b> "+w.sound+"</center>"))
                        .setContentText(w.sortmean)
                        ;

                // From Android 8 a notification must name a channel. Creating a channel whose id
                // already exists does not add a second one, so repeating this on every run is
                // harmless. LOW importance posts without sound.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){

                    String CHANNEL_ID = "my_channel_01";
                    CharSequence name="App Notification";
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,name,importance);

                    NotificationManager mNotificationManager =
                            (NotificationManager) MyApplication.context.getSystemService(NOTIFICATION_SERVICE);


                    mNotificationManager.createNotificationChannel(mChannel);

                    builder.setChannelId(CHANNEL_ID);
                }




                Notification notification=builder.build();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Set after build(): on API 16+ the custom layout replaces the standard
                    // expanded view, while the collapsed view keeps the builder's title and text.
                    notification.bigContentView=bigView;
                }
                NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id, so each new word replaces the previous notification.
                manager.notify(Constant.NOTIFY_ID,notification);

                // Speaking and vibrating are each opt-in, and both default to false.
                if(prefs.getBoolean("notify_speak",false)){
                    Speak.getInstance(getApplicationContext()).speak(w);
                }
                if(prefs.getBoolean("notify_rung",false)){
                    Vibrator v =(Vibrator )getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(1000);
                }

            }
            //Tao alarm o day de chay tiep
            AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
            Intent notifyIntent = new Intent(this,NotifyService.class);
            // Same component and request code 0 as in the else branch, so both branches address
            // one alarm. setRepeating replaces an existing alarm with this PendingIntent instead
            // of adding another.
            final PendingIntent alarmIntent = PendingIntent.getService(this,0,notifyIntent,0);
            int total=prefs.getInt("notify_total",2);

            // Int math, multiplying before dividing. With the defaults (window 12 hours, total 2):
            // 3,600,000*12/2 = 21,600,000 ms, a run every 6 hours. Runs that fall outside the
            // window post nothing.
            int interval=1000*60*60*hours/total;
            Log.e("repeatTime",interval+"S");
            // The first fire is one interval from now. Because every run re-registers, the
            // schedule restarts from the moment of the latest run.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+interval,interval,alarmIntent);
        }
        else{
            AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
            Intent notifyIntent = new Intent(this,NotifyService.class);
            final PendingIntent alarmIntent = PendingIntent.getService(this,0,notifyIntent,0);
            Log.e("repeatTime","Stop Alram");
            alarm.cancel(alarmIntent);
        }
        // A stopped service is recreated on the next alarm, so onCreate runs afresh for every
        // firing, which is why all the work lives there.
        stopSelf();



    }


}
