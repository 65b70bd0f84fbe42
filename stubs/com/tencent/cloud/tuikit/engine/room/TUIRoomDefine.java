// Stand-in for the TUIRoomKit engine's TUIRoomDefine: only the types and callbacks this app calls.
package com.tencent.cloud.tuikit.engine.room;

import java.util.List;

/**
 * Holds quality enums, a room info with only roomId, and callbacks that declare onSuccess alone.
 */
public class TUIRoomDefine {
    public enum VideoQuality { Q_360P, Q_540P, Q_720P, Q_1080P }

    public enum AudioQuality { SPEECH, DEFAULT, MUSIC }

    public static class RoomInfo {
        public String roomId;
    }

    public static class LoginUserInfo {
    }

    public interface ActionCallback {
        void onSuccess();
    }

    public interface GetRoomInfoCallback {
        void onSuccess(RoomInfo roomInfo);
    }

    public interface RequestListCallback {
        void onSuccess(List list);
    }

    public interface GetUserListCallback {
        void onSuccess(List list);
    }

    public interface GetSeatListCallback {
        void onSuccess(List list);
    }
}
