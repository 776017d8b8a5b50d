/*
 * Runs as a foreground service only while a start command carries the float_on extra. Any other
 * start command, including one with a null intent, removes the notification and stops the service.
 * Callers switch it with startWithExtra and start; only the presence of the extra is checked,
 * never its value.
 */
package com.dl.uu.voice.ui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dl.uu.voice.change.R;

/**
 * Keeps the process alive (foreground service) while the float window is on.
 * startWithExtra = float window on; start = float window off, the service stops.
 */
public class ProcessProtectService extends Service {

    private static final String EXTRA_FLOAT_ON = "float_on";
    private static final String CHANNEL_ID = "process_protect";
    private static final int NOTIFICATION_ID = 1001;

    public static void start(Context context) {
        context.startService(new Intent(context, ProcessProtectService.class));
    }

    public static void startWithExtra(Context context, String extra) {
        Intent intent = new Intent(context, ProcessProtectService.class);
        // Even a null extra counts, because putExtra still stores the key and hasExtra only checks
        // for it.
        intent.putExtra(EXTRA_FLOAT_ON, extra);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_FLOAT_ON)) {
            // A channel is required from Android 8.0; creating it again with the same values on
            // later starts has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            }
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.float_service_running))
                    .build());
            // If the system kills the process, it restarts the service with a null intent, which
            // takes the stop branch below.
            return START_STICKY;
        }
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
