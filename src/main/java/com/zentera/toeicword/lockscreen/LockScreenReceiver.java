/*
 * Shows a full-screen word quiz over other apps when the screen turns off or the device finishes
 * booting. onReceive checks the static Constant.IS_LOCK_ON and CallReceiver.isCall flags and the
 * overlay permission. createView then adds an inflated layout through WindowManager, fills it with
 * a random word and one distractor meaning, and starts a clock thread. The static manager and view
 * hold the overlay being shown, so removeLockScreen can tear it down from call events, the icons
 * or a correct answer. A correct tap removes the overlay after half a second; a wrong tap turns
 * that button red.
 */
package com.zentera.toeicword.lockscreen;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.MainActivity;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.WordActivity;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Speak;
import com.zentera.toeicword.practice.tool.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Set by createView and cleared by removeLockScreen. It is static so CallReceiver can remove
     * the overlay without holding a reference to this receiver.
     */
    public static WindowManager manager;
    // Volatile, as each overlay's clock thread reads it to know when its overlay is gone.
    public static volatile View view;
    /**
     * Context of the last onReceive. createView and the click listeners use it to get system
     * services and preferences and to start activities.
     */
    Context context;
    SharedPreferences preferences;
    final String randomWordKey="random_word";
    Button questionButton, answerButton1, answerButton2, soundButton;
    /**
     * True when answerButton1 holds currentWord's meaning. createView sets it, and
     * AnswerClickListener reads it to decide which tap is right.
     */
    boolean answer1Correct = true;
    Word currentWord, otherWord;
    TextView timeView;
    CheckBox learnedCheckBox;

    /**
     * Bound to the looper of the thread that constructed this receiver, so the clock thread posts
     * here instead of touching timeView itself. At 14:07:42, for example, it shows 14:07 followed
     * by a smaller 42.
     */
    private Handler timeHandler=new Handler()
    {
        @Override
        public final void handleMessage(Message msg){
            super.handleMessage(msg);
            SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
            SimpleDateFormat secondFormat=new SimpleDateFormat("ss");
            timeView.setText(Html.fromHtml(timeFormat.format(new Date())+"<small> "+secondFormat.format(new Date())+"</small>"));
        }
    };
    /**
     * Lets a worker thread trigger removeLockScreen, which then runs on this handler's thread
     * rather than on the worker that posted the message.
     */
    private Handler removeHandler=new Handler(){
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeLockScreen();
        }
    };

    /**
     * Only screen-off and boot-completed lead to an overlay; screen-on is also in
     * LockScreenService's filter but is ignored here. Nothing is added while an overlay is already
     * up (IS_LOCK_ON), while a call is active, or without the overlay permission.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.context = context;
        if (action.equals(Intent.ACTION_SCREEN_OFF)||action.equals(Intent.ACTION_BOOT_COMPLETED)){
            context.getSharedPreferences("mydata", Context.MODE_PRIVATE);
            if (Constant.IS_LOCK_ON==false&&CallReceiver.isCall==false) {
                if (MainActivity.canDrawOverlayViews(context)) {
                    createView(true);
                }
            }
        }
    }

    /**
     * Removes the overlay and clears the static state so the next screen-off can add a new one.
     * When IS_LOCK_ON is false or either static is null, no overlay is shown and nothing is done.
     */
    public static void removeLockScreen() {
        if (Constant.IS_LOCK_ON && manager != null && view != null){
            manager.removeViewImmediate(view);
            // Nulling view also ends the running clock thread, whose loop continues only while
            // view is still its own overlay.
            manager = null;
            view = null;
            Constant.IS_LOCK_ON = false;
        }
    }

    /**
     * Builds and shows the overlay; isShowAD is not read. IS_LOCK_ON is set right after addView so
     * that removeLockScreen can find the window. Replacing the static view ends any clock thread
     * started earlier.
     */
    @SuppressLint("NewApi")
    public void createView(boolean isShowAD) {
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, apps can use only TYPE_APPLICATION_OVERLAY to draw over other apps;
        // older versions use TYPE_SYSTEM_ERROR to sit above other windows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.RGBA_8888;
        //Flags setting
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // MATCH_PARENT in both directions makes the window cover the whole screen.
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind it.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //Adding view to windowManager
        view = View.inflate(context, R.layout.activity_question_lockscreen, null);
        manager.addView(view, params);
        Constant.IS_LOCK_ON = true;
        // Any failure while loading the wallpaper is caught and printed, so the overlay still
        // shows, just without the wallpaper background.
        try {
            WallpaperManager.getInstance(context).getFastDrawable();
            Drawable wallpaper = WallpaperManager.getInstance(context).getFastDrawable();
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.lockscreen_layout);
            // Above JELLY_BEAN_MR2 this uses setBackground; older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                layout.setBackground(wallpaper);
            } else {
                layout.setBackgroundDrawable(wallpaper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        questionButton = (Button) view.findViewById(R.id.question);
        timeView = (TextView) view.findViewById(R.id.timebutton);
        answerButton1 = (Button) view.findViewById(R.id.btn_answer1);
        answerButton2 = (Button) view.findViewById(R.id.btn_answer2);
        answerButton1.setOnClickListener(new AnswerClickListener());
        answerButton2.setOnClickListener(new AnswerClickListener());
        learnedCheckBox = (CheckBox) view.findViewById(R.id.dathuoc);
        soundButton = (Button) view.findViewById(R.id.phatam);
        // A null transformation stops the buttons from upper-casing their text, so words and
        // meanings appear exactly as stored.
        soundButton.setTransformationMethod(null);
        questionButton.setTransformationMethod(null);
        answerButton1.setTransformationMethod(null);
        answerButton2.setTransformationMethod(null);
        // Favourite words come first; when getRandomFavoriteWord returns null, a word is drawn
        // from the whole table instead.
        currentWord = MyDBHelper.getInstance(context).getRandomFavoriteWord();
        if (currentWord == null) {
            currentWord = MyDBHelper.getInstance(context).getRandomWord();
        }
        // Draws again until the distractor's id differs from the question word's, so the second
        // answer comes from a different word entry.
        do {
            otherWord = MyDBHelper.getInstance(context).getRandomWord();


        } while (otherWord.id == currentWord.id);

                // Tapping the word opens its detail screen with the id under Word_ID, then removes
                // the overlay. FLAG_ACTIVITY_NEW_TASK is required because this context is a
                // receiver's, not an activity's.
                questionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent= new Intent(context, WordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Word_ID", currentWord.id);
                        context.startActivity(intent);
                        removeLockScreen();

                    }
                });

        preferences = context.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        if (currentWord != null && otherWord != null) {
            questionButton.setText(currentWord.word);
            // The tu_loai_kmh preference (default true) appends the word's type after the word
            // when the type is not empty. For example, a word with type "n" shows as the word, a
            // space and "n".
            if (preferences.getBoolean("tu_loai_kmh", true)) {
                if (currentWord.type.length() > 0)
                    questionButton.setText(currentWord.word + " " + currentWord.type);
            }
                soundButton.setText(currentWord.sound);
            // The parity of the thread's CPU time decides where the right meaning goes. An even
            // value puts it on answerButton1 and sets answer1Correct to true; an odd value puts it
            // on answerButton2 and sets it to false.
            if (SystemClock.currentThreadTimeMillis() % 2 == 0) {

                answerButton1.setText(currentWord.sortmean);
                answerButton2.setText(otherWord.sortmean);
                answer1Correct = true;
            } else {

                answerButton2.setText(currentWord.sortmean);
                answerButton1.setText(otherWord.sortmean);
                answer1Correct = false;
            }

        } else {

            // When either word is null, all three buttons get the same fixed text.
            questionButton.setText("Ch\u00c6\u00b0a c\u00c3\u00b3 t\u00e1\u00bb\u00ab");
            answerButton2.setText("Ch\u00c6\u00b0a c\u00c3\u00b3 t\u00e1\u00bb\u00ab");
            answerButton1.setText("Ch\u00c6\u00b0a c\u00c3\u00b3 t\u00e1\u00bb\u00ab");
        }

        ImageView imgReload = (ImageView) view.findViewById(R.id.ic_reload);
        ImageView imgHome = (ImageView) view.findViewById(R.id.ic_home);
        ImageView imgUnLock = (ImageView) view.findViewById(R.id.ic_unlock);
        // Reload removes this overlay first, which takes the old window off and stops its clock
        // thread, and then builds a fresh one with new words.
        imgReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeLockScreen();
                createView(true);
            }
        });
        // Removes the overlay, then opens MainActivity in a new task, since this context is not an
        // activity.
        imgHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeLockScreen();
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        imgUnLock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeLockScreen();
            }
        });

        // Refreshes the clock every second, for as long as this overlay is the one shown
        final View shownView = view;
        // The loop compares against the captured shownView, so after a reload this thread exits
        // while the new overlay runs its own. Posting to timeHandler keeps the TextView update off
        // this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (view == shownView) {
                    timeHandler.sendEmptyMessage(0);
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    /**
     * Both answer buttons share this listener: the view id tells which one was tapped, and
     * answer1Correct tells whether it is the right one. A right answer speaks the word when the
     * phat_am preference is on (default false) and removes the overlay later. A wrong answer fades
     * the button and marks it red with fixed text, leaving the quiz up. Any exception goes to
     * Tools.e.
     */
    final class AnswerClickListener implements View.OnClickListener{
        @Override
        public final void onClick(View view){
            try {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out);
                if (view.getId() == R.id.btn_answer1) {
                    if (answer1Correct) {
                        if (context.getSharedPreferences("mydata", Context.MODE_PRIVATE).getBoolean("phat_am", false)) {
                            Speak.getInstance(context).speak(currentWord);
                        }
                        // The delayed message goes through removeHandler, so removal runs on that
                        // handler's thread about 500 ms after the tap instead of immediately.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                removeHandler.sendEmptyMessageDelayed(0, 500);
                            }
                        }).start();
                    } else {
                        view.startAnimation(animation);
                        answerButton1.setBackgroundColor(Color.RED);
                        answerButton1.setText("Đáp án sai");

                    }
                } else {
                    if (!answer1Correct) {
                        if (context.getSharedPreferences("mydata", Context.MODE_PRIVATE).getBoolean("phat_am", false)) {
                            Speak.getInstance(context).speak(currentWord);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                removeHandler.sendEmptyMessageDelayed(0, 500);

                            }
                        }).start();
                    } else {
                        view.startAnimation(animation);
                        answerButton2.setBackgroundColor(Color.RED);
                        answerButton2.setText("Đáp án sai");

                    }
                }
            } catch (Exception e) {
                Tools.e(e);
            }
        }

    }

}
