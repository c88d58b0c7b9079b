package com.zentera.toeicword;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Host shadows for the screens and services that use the wallpaper or loop on SystemClock.sleep.
 */
public class HostShadows {
    /** Host: Robolectric 4.18.1's wallpaper shadow names an SDK 36 class and fails on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        @Implementation
        protected Drawable getFastDrawable() {
            return new ColorDrawable();
        }
    }

    /**
     * Host: a sleep off the main thread waits until the test wakes it, where Robolectric would only
     * move its clock and let the app's endless loops flood the main looper.
     */
    @Implements(SystemClock.class)
    public static class HeldSleep extends ShadowPausedSystemClock {
        public static final BlockingQueue<Map.Entry<Long, Semaphore>> naps = new LinkedBlockingQueue<>();

        @Implementation
        protected static void sleep(long millis) {
            if (Looper.getMainLooper().isCurrentThread()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            Semaphore wake = new Semaphore(0);
            naps.add(new AbstractMap.SimpleEntry<>(millis, wake));
            wake.acquireUninterruptibly();
        }
    }
}
