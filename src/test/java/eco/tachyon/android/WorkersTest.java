/*
 * Tests the push message service and the background workers. Messages and tokens go to
 * MyFirebaseMessageService directly, and notifications are read from the shadow
 * NotificationManager. Workers are enqueued as one-time requests through run. waitFor then idles
 * the main looper and polls WorkInfo until the work finishes, so WorkManager's asynchronous steps
 * complete inside the test. Some tests set VIP or preference state between runs to see how the
 * same worker's result changes.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.core.NativeCore;
import eco.tachyon.android.server.EnableGetMoreTimeWork;
import eco.tachyon.android.server.MyFirebaseMessageService;
import eco.tachyon.android.server.NotifyWork;
import eco.tachyon.android.server.RefreshSubscribeStateWork;
import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.Preferences;
import unnamed.UserState;

/** Jobs N1–N5: push messages and token, and the background workers. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    @After
    public void close() {
        AppSteps.closeAll();
    }

    @Test
    public void pushNotificationOpensTheMainScreenAndDataIsOnlyLogged() {
        MyFirebaseMessageService service = Robolectric.buildService(MyFirebaseMessageService.class).create().get();
        // A data-only bundle, with no notification keys, posts nothing.
        Bundle data = new Bundle();
        data.putString("from", "service");
        data.putString("offer", "weekend");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(notifications()).size());

        Bundle push = new Bundle();
        // The gcm.n.* keys are how RemoteMessage carries a notification payload; "gcm.n.e" set to
        // "1" marks the bundle as a notification message.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New servers");
        push.putString("gcm.n.body", "Ten cities were added.");
        service.onMessageReceived(new RemoteMessage(push));
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("New servers", shadowOf(shown).getContentTitle().toString());
        assertEquals("Ten cities were added.", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newPushTokenIsRegistered() {
        // The splash start brings the app up first; the new token then reaches NativeCore.
        AppSteps.startSplash();
        MyFirebaseMessageService service = Robolectric.buildService(MyFirebaseMessageService.class).create().get();
        service.onNewToken("token-7f3a");
        AppSteps.settle();
        assertEquals("token-7f3a", NativeCore.pushToken());
    }

    @Test
    public void fastTimeReminderIsPostedUnlessVip() throws Exception {
        AppSteps.startSplash();
        run(NotifyWork.class);
        // The reminder is posted under notification id 2.
        Notification reminder = shadowOf(notifications()).getNotification(2);
        assertEquals("Fast node time is exhausted", shadowOf(reminder).getContentTitle().toString());
        assertEquals("Click here for more time >>", shadowOf(reminder).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        notifications().cancelAll();
        // For a VIP the work still succeeds, but no reminder is posted under id 2.
        UserState.isVip.setValue(true);
        assertEquals(WorkInfo.State.SUCCEEDED, run(NotifyWork.class).getState());
        assertNull(shadowOf(notifications()).getNotification(2));
    }

    @Test
    public void getMoreTimeIsEnabledAgainByItsWorker() throws Exception {
        AppSteps.startSplash();
        Context app = RuntimeEnvironment.getApplication();
        // A delay of 0 lets the work run at once. Its request is found by the tag equal to the
        // worker's class name.
        CommonUtils.INSTANCE.scheduleGetMoreTimeWork(app, 0);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(EnableGetMoreTimeWork.class.getName()).get();
        waitFor(work.get(0).getId());
        assertTrue(Preferences.getBoolean("enable_get_more_time"));
        assertEquals(Boolean.TRUE, AppState.INSTANCE.getValue());
    }

    @Test
    public void subscriptionPollingStopsWhenTheSessionIsGone() throws Exception {
        AppSteps.startSplash();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        Preferences.putString("user_id", "u-5f2c");
        // A pending request tagged "refresh_sub", delayed two minutes, stands for the next poll;
        // its state shows whether the polling was stopped.
        OneTimeWorkRequest next = new OneTimeWorkRequest.Builder(RefreshSubscribeStateWork.class)
            .addTag("refresh_sub").setInitialDelay(2, TimeUnit.MINUTES).build();
        workManager.enqueue(next).getResult().get();

        // A VIP account is not polled.
        UserState.isVip.setValue(true);
        run(RefreshSubscribeStateWork.class);
        AppSteps.settle();
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(next.getId()).get().getState());

        // A free account whose session the service no longer knows: the polling stops.
        UserState.isVip.setValue(false);
        // A free account whose stored user id the service no longer knows cancels the pending
        // poll.
        run(RefreshSubscribeStateWork.class);
        AppSteps.settle();
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(next.getId()).get().getState());
    }

    /**
     * Enqueues a fresh one-time request for the worker and blocks until it finishes.
     */
    static WorkInfo run(Class<? extends androidx.work.ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(request);
        return waitFor(request.getId());
    }

    /** Lets WorkManager run the work, as the device would, until it is finished. */
    static WorkInfo waitFor(UUID id) throws Exception {
        // Up to 100 rounds of idling and a 50 ms sleep allow about five seconds. A final idle runs
        // callbacks posted on completion, and a failure message carries the last WorkInfo.
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        WorkInfo info = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(id).get();
            if (info.getState().isFinished()) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(info), info.getState().isFinished());
        return info;
    }

    /**
     * Looks up the application's NotificationManager; the tests read it through its shadow.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
