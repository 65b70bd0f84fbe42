/*
 * Runs live-room helpers under Robolectric and checks where each one's effects land. Stopping the
 * room service must send a stop intent to the foreground service class and cancel its
 * notification. Numbered DispatchTask selectors must forward each argument to the engine or
 * manager object and then fire the supplied callback. All callbacks append to the shared answers
 * list, so one assertion on it checks both that every callback ran and the order they ran in.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import app.authn.AuthUtils;
import com.kanyixiaa.app.LiveRoomForegroundService;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.*;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new test instance per method, so this list starts empty in every test.
     */
    final List<Object> answers = new ArrayList<>();
    /**
     * Appends "ok", so the answers list shows which tasks were handed this plain action callback.
     */
    final TUIRoomDefine.ActionCallback done = () -> answers.add("ok");

    @Test
    public void f2_35_stopLiveRoomServiceAndNotification() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Posting id 2101 first means the later assertNull proves that stopLiveRoomService cancels
        // this exact id, rather than the notification never having existed.
        nm.notify(2101, new Notification.Builder(app, "live_room").setSmallIcon(android.R.drawable.presence_video_online).build());
        AuthUtils.stopLiveRoomService(app);
        // Robolectric records started services instead of running them, and getNextStartedService
        // pops the first recorded intent, which here is the stop request.
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals("com.kanyixiaa.app.action.STOP_LIVE_ROOM", i.getAction());
        assertEquals(LiveRoomForegroundService.class.getName(), i.getComponent().getClassName());
        assertNull(shadowOf(nm).getNotification(2101));
    }

    @Test
    public void f4_25_liveActionsReachEngineAndAnswer() {
        TUILiveConnectionManagerImpl conn = new TUILiveConnectionManagerImpl();
        TUILiveListManagerImpl list = new TUILiveListManagerImpl();
        TUISongListManagerImpl songs = new TUISongListManagerImpl();
        // Each run() completes before the next task is built, so the expected answers order "ok",
        // "stopped", "ok", "ok" follows the order of selectors 4, 5, 6 and 7.
        new DispatchTask(4, conn, done).run();
        new DispatchTask(5, list, (TUILiveListManager.StopLiveCallback) () -> answers.add("stopped")).run();
        new DispatchTask(6, list, done).run();
        new DispatchTask(7, songs, done).run();
        assertEquals(List.of("ok", "stopped", "ok", "ok"), answers);
        assertEquals(List.of("i"), conn.calls);
        // Selectors 5 and 6 go to the same list manager, and its calls list records them in run
        // order: "stopLive" first, then "d".
        assertEquals(List.of("stopLive", "d"), list.calls);
        assertEquals(List.of("i"), songs.calls);
    }

    @Test
    public void f4_26_roomQueriesAnswered() {
        TUIRoomEngineImpl e = new TUIRoomEngineImpl();
        // Seeding one distinct value per query makes the answers list show which data each
        // selector served: 9 room info, 11 requests, 12 users, 14 seats.
        e.roomInfo.roomId = "r1";
        e.requests.add("req");
        e.users.add("u1");
        e.seats.add("s1");
        new DispatchTask(9, e, (TUIRoomDefine.GetRoomInfoCallback) r -> answers.add(r.roomId)).run();
        // addAll receives the whole list handed to the callback, so a one-element list contributes
        // exactly "req".
        new DispatchTask(11, e, (TUIRoomDefine.RequestListCallback) answers::addAll).run();
        new DispatchTask(12, e, (TUIRoomDefine.GetUserListCallback) answers::addAll).run();
        new DispatchTask(14, e, (TUIRoomDefine.GetSeatListCallback) answers::addAll).run();
        assertEquals(List.of("r1", "req", "u1", "s1"), answers);
    }

    @Test
    public void f4_27_roomSettingsApplied() {
        TUIRoomEngineImpl e = new TUIRoomEngineImpl();
        TUIVideoView v = new TUIVideoView(app);
        TUIRoomDefine.LoginUserInfo user = new TUIRoomDefine.LoginUserInfo();
        // Selectors 8, 15 and 13 act as setters on the engine and take no callback. Selector 10
        // takes a login record and a callback but no engine.
        new DispatchTask(8, e, TUIRoomDefine.VideoQuality.Q_720P).run();
        new DispatchTask(15, e, TUIRoomDefine.AudioQuality.MUSIC).run();
        new DispatchTask(13, e, v).run();
        new DispatchTask(10, user, done).run();
        assertEquals(TUIRoomDefine.VideoQuality.Q_720P, e.videoQuality);
        assertEquals(TUIRoomDefine.AudioQuality.MUSIC, e.audioQuality);
        assertSame(v, e.videoView);
        // loginUserInfo is static and is read from the class; assertSame checks that the very
        // object passed in was stored.
        assertSame(user, TUIRoomEngineImpl.loginUserInfo);
        // Only the selector 10 task received the done callback, so exactly one "ok" is expected.
        assertEquals(List.of("ok"), answers);
    }
}
