/*
 * Packs one deferred action into a Runnable so that callers can post it to an executor or handler.
 * The kind field picks the action, and run casts owner and payload to the types that kind expects,
 * then performs it once. Kinds 0 to 28 each have a case, and any other value falls through to the
 * video-size event at the end. If kind does not match the object types, run throws
 * ClassCastException. OaidServiceConnection, for one, posts kind 0 so that the binder hand-off
 * runs on its executor thread.
 */
package app.sdk;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.DispatchQueue;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.kanyixiaa.app.MainActivity;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUISongListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run; values outside 0 to 28, negatives included, take the default
     * branch.
     */
    public final int kind;
    /**
     * Receiver of the action, whose expected type depends on kind, for example an
     * OaidServiceConnection for kind 0.
     */
    public final Object owner;
    /**
     * Argument of the action, cast according to kind; for kind 0 it is the IBinder to hand over.
     */
    public final Object payload;

    public DispatchTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                OaidServiceConnection connection = (OaidServiceConnection) this.owner;
                IBinder binder = (IBinder) this.payload;
                try {
                    Log.d("OaidSerivceConnection", "onServiceConnected " + System.currentTimeMillis());
                    // offer never blocks: when the queue is already full it returns false and this
                    // binder is dropped. getBinder, running on the thread that bound the service,
                    // picks the binder up from this same queue.
                    connection.binderQueue.offer(binder);
                } catch (Throwable e) {
                    Log.e("OaidSerivceConnection", "onServiceConnected  " + e.getMessage());
                }
                return;
            }
            case 1:
                DispatchQueue.enqueueAndDrain((DispatchQueue) this.owner, (Runnable) this.payload);
                return;
            case 2: {
                b1.NetworkTypeReader source = (b1.NetworkTypeReader) this.owner;
                ((v1.NetworkTypeListener) this.payload).onNetworkTypeChanged(source.getNetworkType());
                return;
            }
            case 3:
                com.hihonor.ads.identifier.IdentifierServiceConnection.setBinder((com.hihonor.ads.identifier.IdentifierServiceConnection) this.owner, (IBinder) this.payload);
                return;
            case 4:
                // Kinds 4 to 15 only forward owner and payload to static helpers of the engine
                // classes, which do the actual work.
                TUILiveConnectionManagerImpl.i((TUILiveConnectionManagerImpl) this.owner, (TUIRoomDefine.ActionCallback) this.payload);
                return;
            case 5:
                TUILiveListManagerImpl.stopLive((TUILiveListManagerImpl) this.owner, (TUILiveListManager.StopLiveCallback) this.payload);
                return;
            case 6:
                TUILiveListManagerImpl.d((TUILiveListManagerImpl) this.owner, (TUIRoomDefine.ActionCallback) this.payload);
                return;
            case 7:
                TUISongListManagerImpl.i((TUISongListManagerImpl) this.owner, (TUIRoomDefine.ActionCallback) this.payload);
                return;
            case 8:
                TUIRoomEngineImpl.updateVideoQuality((TUIRoomEngineImpl) this.owner, (TUIRoomDefine.VideoQuality) this.payload);
                return;
            case 9:
                TUIRoomEngineImpl.fetchRoomInfo((TUIRoomEngineImpl) this.owner, (TUIRoomDefine.GetRoomInfoCallback) this.payload);
                return;
            case 10:
                // Unlike the neighbouring cases, owner here is a LoginUserInfo rather than the
                // engine instance.
                TUIRoomEngineImpl.setSelfInfo((TUIRoomDefine.LoginUserInfo) this.owner, (TUIRoomDefine.ActionCallback) this.payload);
                return;
            case 11:
                TUIRoomEngineImpl.getSeatApplicationList((TUIRoomEngineImpl) this.owner, (TUIRoomDefine.RequestListCallback) this.payload);
                return;
            case 12:
                TUIRoomEngineImpl.getUserList((TUIRoomEngineImpl) this.owner, (TUIRoomDefine.GetUserListCallback) this.payload);
                return;
            case 13:
                TUIRoomEngineImpl.setLocalVideoView((TUIRoomEngineImpl) this.owner, (TUIVideoView) this.payload);
                return;
            case 14:
                TUIRoomEngineImpl.getSeatList((TUIRoomEngineImpl) this.owner, (TUIRoomDefine.GetSeatListCallback) this.payload);
                return;
            case 15:
                TUIRoomEngineImpl.updateAudioQuality((TUIRoomEngineImpl) this.owner, (TUIRoomDefine.AudioQuality) this.payload);
                return;
            case 16: {
                d.ComponentActivity activity = (d.ComponentActivity) this.owner;
                d.OnBackPressedDispatcher target = (d.OnBackPressedDispatcher) this.payload;
                // Adds an observer, built from the back-press dispatcher and the activity, to the
                // activity's own lifecycle.
                activity.getLifecycle().addObserver(new androidx.lifecycle.LifecycleEventObserver(1, target, activity));
                return;
            }
            case 17: {
                f1.PlayerImpl player = (f1.PlayerImpl) this.owner;
                f1.PlaybackInfoUpdate update = (f1.PlaybackInfoUpdate) this.payload;
                // pendingOperationAcks counts outstanding updates; the batch is applied only once
                // it reaches 0. Example: pendingOperationAcks is 2 and operationAcks is 1, giving 1
                // with nothing applied; the next such update gives 0 and applies.
                int pending = player.pendingOperationAcks -= update.operationAcks;
                // pendingDiscontinuity stays set across intermediate updates, so a discontinuity seen earlier is
                // still reported when the batch is applied.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (pending == 0) {
                    f1.PlaybackInfo info = update.playbackInfo;
                    y0.Timeline timeline = info.timeline;
                    // When the timeline goes from non-empty to empty, maskingWindowIndex resets to -1 and
                    // maskingWindowPosition to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPosition = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((f1.PlaylistTimeline) timeline).timelines);
                        checks.Checks.checkState(list.size() == player.playlistItems.size());
                        // list and player.playlistItems are paired by index, so both must have the same
                        // length.
                        for (int index = 0; index < list.size(); index++) {
                            player.playlistItems.get(index).timeline = (y0.Timeline) list.get(index);
                        }
                    }
                    boolean changed = false;
                    // Starts at Long.MIN_VALUE + 1 and is passed on unchanged when no
                    // discontinuity counts as changed.
                    long positionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // only a changed period or start position counts as a discontinuity
                        changed = !(info.periodId.equals(player.playbackInfo.periodId) && info.discontinuityStartPositionUs == player.playbackInfo.positionUs);
                        if (changed) {
                            // For an empty timeline or an ad period, the raw discontinuity start
                            // is used; otherwise the period's offset in its window is added.
                            if (!timeline.isEmpty() && !info.periodId.isAd()) {
                                r1.MediaPeriodId periodId = info.periodId;
                                long startUs = info.discontinuityStartPositionUs;
                                y0.Period period = player.period;
                                // The lookup result is read back from player.period, the object
                                // passed in, not from a return value.
                                timeline.getPeriodByUid(periodId.periodUid, period);
                                // Example: startUs 1,000,000 and period.positionInWindowUs 500,000 give positionUs
                                // 1,500,000.
                                positionUs = startUs + period.positionInWindowUs;
                            } else {
                                positionUs = info.discontinuityStartPositionUs;
                            }
                        }
                    }
                    // pendingDiscontinuity is cleared before updatePlaybackInfo runs, so the next
                    // batch starts with no pending discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(info, 1, changed, player.pendingDiscontinuityReason, positionUs, -1, false);
                }
                return;
            }
            case 18: {
                h1.RendererEventDispatcher dispatcher = (h1.RendererEventDispatcher) this.owner;
                // The empty synchronized block takes and releases the counters' lock. Under the
                // Java memory model, this makes writes made under that lock by another thread
                // visible here before the event is sent.
                synchronized ((f1.DecoderCounters) this.payload) {
                }
                f1.ComponentListener listener = dispatcher.listener;
                g1.AnalyticsCollector collector = listener.player.analyticsCollector;
                // The event time is generated for the collector's current reading period.
                collector.sendEvent(collector.generateEventTime(collector.periods.readingPeriod), 1013, new g1.AnalyticsEvent(21));
                return;
            }
            case 19: {
                u8.ObjectHolder holder = (u8.ObjectHolder) this.owner;
                h1.AudioTrackConfig config = (h1.AudioTrackConfig) this.payload;
                // holder.value must be an AudioRenderer; otherwise the cast fails.
                h1.RendererEventDispatcher dispatcher = ((h1.AudioRenderer) holder.value).eventDispatcher;
                Handler handler = dispatcher.handler;
                // With no handler, the track-initialized notification is dropped without any
                // error.
                if (handler != null) {
                    handler.post(new h1.AudioTrackInitializedTask(dispatcher, config, 2));
                }
                return;
            }
            case 20: {
                l1.PlaylistRefreshRequester requester = (l1.PlaylistRefreshRequester) this.owner;
                l1.MediaPlaylist playlist = (l1.MediaPlaylist) this.payload;
                u8.ObjectHolder holder = requester.listenerHolder;
                Uri uri = playlist.uri;
                ((l1.PlaylistListener) holder.value).tracker.playlistBundles.get(uri).loadPlaylist(true);
                return;
            }
            case 21: {
                m1.MediaPlaylistBundle bundle = (m1.MediaPlaylistBundle) this.owner;
                Uri uri = (Uri) this.payload;
                // loadPending is cleared before loading, so it already reads false while
                // loadPlaylistImmediately runs for the uri.
                bundle.loadPending = false;
                bundle.loadPlaylistImmediately(uri);
                return;
            }
            case 22: {
                MainActivity activity = (MainActivity) this.owner;
                LocationManager locationManager = (LocationManager) this.payload;
                // Acts only while a location result is still pending: location updates stop first,
                // then the caller gets a LOCATION_TIMEOUT error. With no pending result, the
                // timeout does nothing.
                if (activity.pendingLocationResult != null) {
                    Log.w("XingpanLocation", "currentLocation failed: timeout");
                    n9.MethodResult result = activity.pendingLocationResult;
                    if (result != null) {
                        activity.stopLocationUpdates(locationManager);
                        result.error("LOCATION_TIMEOUT", "定位超时", null);
                    }
                }
                return;
            }
            case 23: {
                n9.MethodResult result = (n9.MethodResult) this.owner;
                String value = (String) this.payload;
                // Completes the method call with the string as its success value.
                result.success(value);
                return;
            }
            case 24: {
                JobService service = (JobInfoSchedulerService) this.owner;
                JobParameters params = (JobParameters) this.payload;
                // Passing false tells the job scheduler that the job is done and needs no
                // reschedule.
                service.jobFinished(params, false);
                return;
            }
            case 25: {
                r1.ProgressiveMediaPeriod period = (r1.ProgressiveMediaPeriod) this.owner;
                extractors.SeekInfo seekMap = (extractors.SeekInfo) this.payload;
                // When stream metadata is present, an unseekable map is stored in place of
                // seekMap, yet durationUs below still comes from seekMap.
                period.seekMap = period.streamMetadata == null ? seekMap : new b2.UnseekableSeekMap(-9223372036854775807L);
                period.durationUs = seekMap.getDurationUs();
                // Duration counts as unknown only when isLengthKnown is false and getDurationUs()
                // returns Long.MIN_VALUE + 1; dataType is then 7 instead of 1.
                boolean unknownDuration = !period.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L;
                period.isLive = unknownDuration;
                period.dataType = unknownDuration ? 7 : 1;
                // A period that is already prepared reports refreshed source info; otherwise
                // preparation may now be able to complete.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
                } else {
                    period.maybeFinishPrepare();
                }
                return;
            }
            case 26: {
                s8.BoundTask task = (s8.BoundTask) this.owner;
                s8.TaskBinding next = (s8.TaskBinding) this.payload;
                // getClass() throws NullPointerException on a null owner before any action runs.
                task.getClass();
                // Order matters: switchInAction runs first, then binding is set, then afterSwitch runs
                // and sees the new binding.
                next.switchInAction.run();
                task.binding = next;
                task.afterSwitch.run();
                return;
            }
            case 27: {
                s8.TaskRegistry registry = (s8.TaskRegistry) this.owner;
                s8.BoundTask task = (s8.BoundTask) this.payload;
                // The whole update runs under the registry's lock, so the waiting set, the placed
                // set and tasksByKey change together.
                synchronized (registry) {
                    // The copy is taken before task is added to placedTasks, and iterating the copy
                    // leaves the loop unaffected if mapKeyIfActive changes placedTasks.
                    HashSet snapshot = new HashSet<>(registry.placedTasks);
                    // Moves the task from waiting to placed; remove does nothing if the task was
                    // not waiting.
                    registry.waitingTasks.remove(task);
                    registry.placedTasks.add(task);
                    s8.TaskBinding current = task.binding;
                    q3.BindingHandle handle;
                    // The map entry is removed only when there is no current binding, no handle,
                    // or handle.state.isActive() is false.
                    if (current == null || (handle = current.handle) == null || !((s8.HandleState) handle.state).isActive()) {
                        s8.TaskBinding again = task.binding;
                        if ((again != null ? again.getKey() : null) != null) {
                            HashMap map = registry.tasksByKey;
                            s8.TaskBinding latest = task.binding;
                            map.remove(latest != null ? latest.getKey() : null);
                        }
                    }
                    // mapKeyIfActive is applied to the task first, then to each task that had
                    // already been placed.
                    registry.mapKeyIfActive(task);
                    for (s8.BoundTask other : (HashSet<s8.BoundTask>) snapshot) {
                        registry.mapKeyIfActive(other);
                    }
                }
                return;
            }
            case 28:
                ((widget.TypefaceTarget) this.owner).applyTypeface((Typeface) this.payload);
                return;
            default: {
                // Every kind not matched above, including negatives and values above 28, lands
                // here and sends event 25 with the new video size to the player's listeners.
                h1.RendererEventDispatcher dispatcher = (h1.RendererEventDispatcher) this.owner;
                y0.VideoSize videoSize = (y0.VideoSize) this.payload;
                f1.ComponentListener listener = dispatcher.listener;
                listener.player.listeners.sendEvent(25, new f1.VideoSizeChangedEvent(videoSize));
                return;
            }
        }
    }
}
