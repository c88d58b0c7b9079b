/*
 * Application subclass that sets up process-wide services once when the app starts. The Billing
 * client is built as a field, then onCreate publishes the application context, gets the database
 * helper, registers a Play Store listener and starts OneSignal. Activities reach the shared
 * Billing object through get(activity).getBilling(). A separate method writes a crash's stack
 * trace to a file and ends the process.
 */
package com.zentera.toeicword;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.onesignal.OneSignal;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.practice.tool.Mahoa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.PlayStoreListener;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it is null for any code that reads it before the Application is created.
     */
    public static Context context;

    @Nonnull
    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
        @Nonnull
        @Override
        public String getPublicKey() {
            return Mahoa.Decrypt("r0RWV2yIVCf/RzFAB3HwtBGiKpx/dcOffdZKFY0btnu8cCdC4w+uhckGIV3JaSlgO4IiUCklCp3j1WbOVbLcG/uFB3NaqWVWz4GAvOqKi3ffcDcN5Jz9d0zVAvSx984awLLlTxo8NDr3tRugz32E9SQgeIFQJeABRELveqxrIvYv8ZoX4StlTI27IYTp96Fo5WONhvJh2aKZoO4DuY75KQuTSnPfqb7ObTw2m58n7yV4NO/WT6vFbs+prABQqSxMTdf4eWnTFHZjQaYGpX67XTE0iLmy3twbLZ0PAgHfZG1KarA//QcOagdTOiH/zmuXdzYqwz3iwInIE5UJ61wpM7zLmMlPiJ2nylr1kbqnb7QM/93OYbmPR4N5uncUVbo9q+snskGAB9kIRE8c4Oz0qXzc7bplK3vMw9cE7onsDwxt7cyrBFA9146eOI/ibXyXJH9gPuNdS9/p7VzniBv3qs3fsOuOrl4EDxpxMt94KoWsBqRaSW5b3vYj85bCtCWOFaUKEvOQPvmIsVXZPcjeSw==");
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // The returned instance is not kept here.
        MyDBHelper.getInstance(getApplicationContext());

        mBilling.addPlayStoreListener(new PlayStoreListener() {
            @Override
            public void onPurchasesChanged() {

            }
        });

        // Messages that arrive while the app is in front appear as system notifications, and the
        // device unsubscribes when the user turns notifications off.
        OneSignal.startInit(this).
                inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    public static MyApplication get(Activity activity) {
        return (MyApplication) activity.getApplication();
    }

    @Nonnull
    public Billing getBilling() {
        return mBilling;
    }

    /**
     * Overwrites error.txt in the external storage root with the trace, and exits with status 1
     * whether or not the write succeeded.
     */
    public void handleUncaughtException(Thread thread, Throwable e) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);

        try {
            File dir = Environment.getExternalStorageDirectory();
            File errorFile = new File(dir, "error.txt");

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(errorFile));
            outputStreamWriter.write(result.toString());
            outputStreamWriter.close();
        } catch (IOException ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }

        System.exit(1);
    }

}
