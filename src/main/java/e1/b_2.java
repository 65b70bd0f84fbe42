package e1;

import android.media.MediaCodec;

import app.auth.AuthDispatcher;

/** Sample encryption info: i is the platform CryptoInfo, j keeps its reusable pattern (AuthDispatcher kind 8). */
public final class b_2 {
    public final MediaCodec.CryptoInfo i = new MediaCodec.CryptoInfo();
    public final AuthDispatcher j = new AuthDispatcher(i);
}
