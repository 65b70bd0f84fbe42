// Stand-in for the TUIRoomKit engine's song-list manager: records the call and answers its callback.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUISongListManagerImpl {
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public static void i(TUISongListManagerImpl impl, TUIRoomDefine.ActionCallback callback) {
        impl.calls.add("i");
        callback.onSuccess();
    }
}
