/*
 * Runs a five-slide onboarding carousel through the AppIntro base class, which handles paging and
 * the Skip and Done buttons. Both buttons close the screen. Only Done records completion, by
 * storing IS_DONE_INTRO as true in the private "mydata" preferences, so skipping leaves the flag
 * unset.
 */
package com.zentera.toeicword;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.dradedex.toeicword.R;

public class IntroActivity extends AppIntro {
    /**
     * Assigned in onCreate, which always runs before the Skip and Done callbacks that use it.
     */
    SharedPreferences preferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("mydata", Context.MODE_PRIVATE);
        // Slides appear in the order they are added. Every slide uses the primary colour as its
        // background, so changing that colour resource restyles the whole carousel.
        addSlide(AppIntroFragment.newInstance("WELLCOME","Học 3000 từ vựng tiếng anh thông dụng, nhanh hơn, thú vị hơn, hiệu quả hơn",R.drawable.intro_home,getResources().getColor(R.color.colorPrimary)));
        addSlide(AppIntroFragment.newInstance("Học trên LockScreen","Học ngay trên màn hình khóa",R.drawable.intro_lock,getResources().getColor(R.color.colorPrimary)));
        addSlide(AppIntroFragment.newInstance("Nhắc từ trên màn hình","Vừa đọc báo, lướt facebook vừa học tiếng anh",R.drawable.intro_nhac_tu,getResources().getColor(R.color.colorPrimary)));
        addSlide(AppIntroFragment.newInstance("Chọn từ vựng","Nhấn vào dấu sao để chọn từ cần học",R.drawable.intro_sao,getResources().getColor(R.color.colorPrimary)));
        addSlide(AppIntroFragment.newInstance("Học từ đã chọn","Luyện tập thú vi với nhiều bài tập khác nhau",R.drawable.intro_learn,getResources().getColor(R.color.colorPrimary)));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // commit writes the flag synchronously before finish, so the value is already stored by
        // the time the next screen checks the preferences.
        preferences.edit().putBoolean("IS_DONE_INTRO",true).commit();
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Only the library's default slide-change behaviour runs; nothing is added here.
        super.onSlideChanged(oldFragment, newFragment);

    }
}
