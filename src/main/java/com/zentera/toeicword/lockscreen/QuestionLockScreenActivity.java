/*
 * Activity form of the word quiz, using the same layout as the overlay. It appears over the
 * keyguard, fills the layout with the wallpaper, a random word and one distractor meaning, and
 * runs a clock that updates every second. It also starts LockScreenService. A right answer or any
 * of the three icons finishes the activity, and the back key is ignored. traLoi and unlockScreen
 * take a View, as android:onClick handlers do.
 */
package com.zentera.toeicword.lockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.WordActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionLockScreenActivity extends Activity {
    Button questionButton, answerButton1, answerButton2, soundButton;
    final String randomWordKey="random_word";
    /**
     * True when answerButton1 holds currentWord's meaning; onCreate sets it and traLoi reads it.
     */
    boolean answer1Correct = true;
    Word currentWord, otherWord;
    TextView timeView;
    /**
     * Created with the activity, so it is bound to the main looper; the clock thread posts here to
     * update timeView. At 14:07:42, for example, it shows 14:07 followed by a smaller 42.
     */
    private Handler timeHandler=new Handler()
    {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
            SimpleDateFormat secondFormat=new SimpleDateFormat("ss");
            timeView.setText(Html.fromHtml(timeFormat.format(new Date())+"<small> "+secondFormat.format(new Date())+"</small>"));
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs Lollipop. Translucency is cleared and system-bar drawing is
        // enabled so that the chosen colour takes effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_color));
        }

        setContentView(R.layout.activity_question_lockscreen);


        makeFullScreen();
        timeView=(TextView) findViewById(R.id.timebutton);

        WallpaperManager.getInstance(this).getFastDrawable();

        Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getFastDrawable();

        RelativeLayout lockscreenLayout=(RelativeLayout) findViewById(R.id.lockscreen_layout);

        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2)
            lockscreenLayout.setBackground(wallpaperDrawable);
        else
            lockscreenLayout.setBackgroundDrawable(wallpaperDrawable);

        // Starts LockScreenService, which registers the screen-off receiver only when is_lock is
        // set. Starting a service that is already running only calls its onStartCommand again.
        Intent intent = new Intent(this, LockScreenService.class);
        getApplicationContext().startService(intent);
        questionButton=(Button) findViewById(R.id.question);
        answerButton1=(Button) findViewById(R.id.btn_answer1);
        answerButton2=(Button) findViewById(R.id.btn_answer2);

        soundButton=(Button) findViewById(R.id.phatam);

        // Favourite words come first, with a word from the whole table as the fallback. The loop
        // below then draws again until the distractor's id differs from the question word's.
        currentWord= MyDBHelper.getInstance(getApplicationContext()).getRandomFavoriteWord();

        if(currentWord==null)
            currentWord=MyDBHelper.getInstance(getApplicationContext()).getRandomWord();

        do {
            otherWord = MyDBHelper.getInstance(getApplicationContext()).getRandomWord();
        }while (otherWord.id==currentWord.id);

        // Opens the word's detail screen with its id under Word_ID; unlike the overlay, the quiz
        // stays open behind it.
        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WordActivity.class);
                intent.putExtra("Word_ID", currentWord.id);

                startActivity(intent);
            }
        });

        if(currentWord!=null&&otherWord!=null){

            questionButton.setText(currentWord.word);
            soundButton.setText(currentWord.sound);
            // An even thread CPU time puts the right meaning on answerButton1, an odd one on
            // answerButton2, and answer1Correct records which.
            if(SystemClock.currentThreadTimeMillis()%2==0)
            {
                answerButton1.setText(currentWord.sortmean);
                answerButton2.setText(otherWord.sortmean);
                answer1Correct=true;
            }
            else
            {
                answerButton2.setText(currentWord.sortmean);
                answerButton1.setText(otherWord.sortmean);
                answer1Correct=false;
            }

        }else{
            questionButton.setText("Ch\u00c6\u00b0a c\u00c3\u00b3 t\u00e1\u00bb\u00ab");
            answerButton2.setText("Ch\u00c6\u00b0a c\u00c3\u00b3 t\u00e1\u00bb\u00ab");
            answerButton1.setText("Ch\u00c6\u00b0a c\u00c3\u00b3 t\u00e1\u00bb\u00ab");
        }

        ImageView imgReload = (ImageView) findViewById(R.id.ic_reload);
        ImageView imgHome = (ImageView) findViewById(R.id.ic_home);
        ImageView imgUnLock = (ImageView) findViewById(R.id.ic_unlock);
        // All three icons just finish the activity, unlike the overlay, where reload rebuilds the
        // quiz and home opens MainActivity.
        imgReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuestionLockScreenActivity.this.finish();
            }
        });
        imgHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                QuestionLockScreenActivity.this.finish();
            }
        });
        imgUnLock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuestionLockScreenActivity.this.finish();
            }
        });

        // Refreshes the clock every second until the activity finishes
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isFinishing becomes true after any call to finish, so the loop ends within about
                // a second. Posting through timeHandler keeps the TextView update on the main
                // thread.
                while (!isFinishing()) {
                    timeHandler.sendEmptyMessage(0);
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    /**
     * Judges an answer tap: answerButton1 is right when answer1Correct is true, answerButton2
     * otherwise. A right answer finishes the activity; a wrong one turns the tapped button red
     * with fixed text and keeps the quiz open.
     */
    public void traLoi(View v){
        if(v.getId()==R.id.btn_answer1){
            if(answer1Correct)
            {
                finish();
            }else{
                answerButton1.setBackgroundColor(Color.RED);
                answerButton1.setText("Đáp án sai");
            }
        }else{
            if(!answer1Correct)
                finish();
            else
            {
                answerButton2.setBackgroundColor(Color.RED);
                answerButton2.setText("Đáp án sai");
            }

        }


    }
    /**
     * FLAG_SHOW_WHEN_LOCKED lets the activity appear above the keyguard, and FLAG_DISMISS_KEYGUARD
     * dismisses a non-secure keyguard while it is shown.
     */
    public void makeFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Left empty so the back key cannot close the quiz; only an answer, an icon or unlockScreen
     * can.
     */
    @Override
    public void onBackPressed() {  }
    public void unlockScreen(View view){
        finish();
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
    }


}
