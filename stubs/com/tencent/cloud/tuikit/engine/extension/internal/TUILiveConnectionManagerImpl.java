// Stand-in for the TUIRoomKit engine's live-connection manager: records the call and answers its callback.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILiveConnectionManagerImpl {
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public static void i(TUILiveConnectionManagerImpl impl, TUIRoomDefine.ActionCallback callback) {
        impl.calls.add("i");
        callback.onSuccess();
    }
}
