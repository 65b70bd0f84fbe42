// Stand-in for the TUIRoomKit room engine: stores what it is given and answers queries from its fields.
package com.tencent.cloud.tuikit.engine.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.List;

public class TUIRoomEngineImpl {
    public static TUIRoomDefine.LoginUserInfo loginUserInfo;
    public TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();
    public TUIRoomDefine.VideoQuality videoQuality;
    public TUIRoomDefine.AudioQuality audioQuality;
    public TUIVideoView videoView;
    public final List requests = new ArrayList();
    public final List users = new ArrayList();
    public final List seats = new ArrayList();

    public static void w(TUIRoomEngineImpl engine, TUIRoomDefine.VideoQuality quality) {
        engine.videoQuality = quality;
    }

    public static void F(TUIRoomEngineImpl engine, TUIRoomDefine.AudioQuality quality) {
        engine.audioQuality = quality;
    }

    public static void m0(TUIRoomEngineImpl engine, TUIVideoView view) {
        engine.videoView = view;
    }

    public static void A(TUIRoomDefine.LoginUserInfo info, TUIRoomDefine.ActionCallback callback) {
        loginUserInfo = info;
        callback.onSuccess();
    }

    public static void b0(TUIRoomEngineImpl engine, TUIRoomDefine.GetRoomInfoCallback callback) {
        callback.onSuccess(engine.roomInfo);
    }

    public static void V(TUIRoomEngineImpl engine, TUIRoomDefine.RequestListCallback callback) {
        callback.onSuccess(engine.requests);
    }

    public static void h0(TUIRoomEngineImpl engine, TUIRoomDefine.GetUserListCallback callback) {
        callback.onSuccess(engine.users);
    }

    public static void Q(TUIRoomEngineImpl engine, TUIRoomDefine.GetSeatListCallback callback) {
        callback.onSuccess(engine.seats);
    }
}
