package pigeon;

import codec.ChannelCodec;
import engine.Messenger;
import kotlin.Lazy;
import kotlin.LazyKt;

/** Dart-side in-app purchase callbacks, reached through messenger with the lazily made codec. */
public final class CallbackApi {
    public static final Lazy<ChannelCodec> codec = LazyKt.lazy(ChannelCodec::new);

    public final Messenger messenger;

    public CallbackApi(Messenger messenger) {
        this.messenger = messenger;
    }
}
