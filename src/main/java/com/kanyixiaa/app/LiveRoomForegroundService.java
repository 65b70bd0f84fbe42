/*
 * Runs as a foreground service with an ongoing low-importance notification, and removes it when
 * started with ACTION_STOP. Every other start posts the notification again under the same id,
 * which replaces the old one instead of adding another.
 */
package com.kanyixiaa.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the live room in the foreground (notification 2101) until STOP_LIVE_ROOM arrives. */
public class LiveRoomForegroundService extends Service {
    public static final String ACTION_STOP = "com.kanyixiaa.app.action.STOP_LIVE_ROOM";
    public static final int NOTIFICATION_ID = 2101;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent takes the start path.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not duplicate it, so this can run on every
        // start.
        manager.createNotificationChannel(new NotificationChannel("live_room", "Live room", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, "live_room")
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle("Live room")
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // Both paths return START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service only works through start commands.
        return null;
    }
}
