// Stand-in for the TUIRoomKit engine's live-list manager: records the call and answers its callback.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each call's name in calls, then answers onSuccess at once on the calling thread.
 */
public class TUILiveListManagerImpl {
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public static void stopLive(TUILiveListManagerImpl impl, TUILiveListManager.StopLiveCallback callback) {
        impl.calls.add("stopLive");
        callback.onSuccess();
    }

    public static void d(TUILiveListManagerImpl impl, TUIRoomDefine.ActionCallback callback) {
        impl.calls.add("d");
        callback.onSuccess();
    }
}
