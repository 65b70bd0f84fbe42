// Stand-in for the TUIRoomKit room engine: stores what it is given and answers queries from its fields.
package com.tencent.cloud.tuikit.engine.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters only store their argument in fields, and each fetch answers its callback at once with
 * the stored field; setSelfInfo keeps one login user info that all instances share.
 */
public class TUIRoomEngineImpl {
    public static TUIRoomDefine.LoginUserInfo loginUserInfo;
    public TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();
    public TUIRoomDefine.VideoQuality videoQuality;
    public TUIRoomDefine.AudioQuality audioQuality;
    public TUIVideoView videoView;
    public final List requests = new ArrayList();
    public final List users = new ArrayList();
    public final List seats = new ArrayList();

    public static void updateVideoQuality(TUIRoomEngineImpl engine, TUIRoomDefine.VideoQuality quality) {
        engine.videoQuality = quality;
    }

    public static void updateAudioQuality(TUIRoomEngineImpl engine, TUIRoomDefine.AudioQuality quality) {
        engine.audioQuality = quality;
    }

    public static void setLocalVideoView(TUIRoomEngineImpl engine, TUIVideoView view) {
        engine.videoView = view;
    }

    public static void setSelfInfo(TUIRoomDefine.LoginUserInfo info, TUIRoomDefine.ActionCallback callback) {
        loginUserInfo = info;
        callback.onSuccess();
    }

    public static void fetchRoomInfo(TUIRoomEngineImpl engine, TUIRoomDefine.GetRoomInfoCallback callback) {
        callback.onSuccess(engine.roomInfo);
    }

    public static void getSeatApplicationList(TUIRoomEngineImpl engine, TUIRoomDefine.RequestListCallback callback) {
        callback.onSuccess(engine.requests);
    }

    public static void getUserList(TUIRoomEngineImpl engine, TUIRoomDefine.GetUserListCallback callback) {
        callback.onSuccess(engine.users);
    }

    public static void getSeatList(TUIRoomEngineImpl engine, TUIRoomDefine.GetSeatListCallback callback) {
        callback.onSuccess(engine.seats);
    }
}
