/*
 * Feeds a push with a launchURL extra into HandleOneSignalService. A subclass records the result
 * of onNotificationProcessing, where true means the push is suppressed. The locale is set with
 * Locale.setDefault before each push. For the installed-app case, the package named in the store
 * link is added to Robolectric's package manager.
 */
package com.zentera.toeicword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.onesignal.OSNotificationReceivedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * Job 19, push handling: a push is shown unless the device is on US locale or the app its store
 * link names is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleOneSignalServiceTest extends AppTestBase {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.dictionary";

    @Test
    public void pushLinkingAnAppNotInstalledIsShown() {
        // vi-VN locale and the linked package not installed, so the push must be shown.
        Locale.setDefault(new Locale("vi", "VN"));
        assertFalse(suppressed(STORE_LINK));
    }

    @Test
    public void pushIsSuppressedOnUsLocaleOrWhenTheLinkedAppIsInstalled() {
        Locale.setDefault(Locale.US);
        // On US locale, even a link that is not a store link is suppressed.
        assertTrue(suppressed("https://example.com/news"));
        Locale.setDefault(new Locale("vi", "VN"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.dictionary";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        assertTrue(suppressed(STORE_LINK));
    }

    /**
     * Hands a push in as the push SDK's service entry does and returns the service's answer.
     */
    private static boolean suppressed(String launchUrl) {
        Intent push = new Intent().putExtra("launchURL", launchUrl);
        // The field is read right after startCommand returns, so the test relies on the processing
        // finishing inside that call.
        return Robolectric.buildService(Answer.class, push).create().startCommand(0, 1).get().suppressed;
    }

    public static class Answer extends HandleOneSignalService {
        /**
         * Holds the result of the last onNotificationProcessing call; false until one runs.
         */
        boolean suppressed;

        @Override
        protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
            return suppressed = super.onNotificationProcessing(receivedResult);
        }
    }
}
