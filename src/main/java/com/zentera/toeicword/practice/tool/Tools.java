package com.zentera.toeicword.practice.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the screens: logging, hashing, the pro flag and word normalising.
 */
public class Tools {
    private static final Random random = new Random();

    public static void e(Exception ex) {
        Log.e("Tools", ex.toString(), ex);
    }

    /**
     * Lowercase hex of the MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String getMd5Hash(String s) {
        try {
            return ByteUtils.convertBase16(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception ex) {
            e(ex);
            return "";
        }
    }

    /**
     * True only when a purchase stored IS_PRO_VERSION in "mydata".
     */
    public static boolean isPro(Context context) {
        return context.getSharedPreferences(Constant.MY_DATA, Context.MODE_PRIVATE)
                .getBoolean(Constant.IS_PRO_VERSION, false);
    }

    /**
     * An opaque colour dark enough for white text.
     */
    public static int getRandomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Lowercase, letters and digits only, single spaces: "  Hello,  World! " gives "hello world".
     */
    public static String chuanHoaXau(String s) {
        return s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ").trim();
    }
}
