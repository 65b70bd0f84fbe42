// Stand-in for the TUIRoomKit engine's live-list manager: the stop-live callback.
package com.tencent.cloud.tuikit.engine.extension;

public interface TUILiveListManager {
    interface StopLiveCallback {
        void onSuccess();
    }
}
