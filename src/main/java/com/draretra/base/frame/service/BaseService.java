/*
 * Runs the service in the foreground from creation and reports its lifecycle as ActivityEvent
 * values on lifecycleSubject, so RxLifecycle streams tied to it can end with the service. onCreate
 * registers a minimum-importance notification channel, posts an empty notification on it through
 * startForeground, then emits CREATE; each onStartCommand emits START, and onDestroy emits DESTROY
 * before the base teardown. The three callbacks are final, so subclasses cannot skip these
 * emissions, and the abstract class leaves the LifecycleProvider methods to them.
 */
package com.draretra.base.frame.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseService extends Service implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays its latest event, so a stream bound after onCreate still starts
     * from CREATE or START rather than waiting for the next callback.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id here must equal the one given to the builder below, or the notification
        // is posted to a channel that was never registered.
        NotificationChannel notificationChannel = new NotificationChannel("HT_PUSH_CHANEL_ID_SERVICE", "\u540e\u53f0\u670d\u52a1", NotificationManager.IMPORTANCE_MIN);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "HT_PUSH_CHANEL_ID_SERVICE");
        Notification notification = builder.build();
        startForeground(65552, notification);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Emitted on every start request, so a service started several times sends START several
        // times.
        lifecycleSubject.onNext(ActivityEvent.START);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        stopForeground(true);
    }
}
