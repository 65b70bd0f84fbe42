package e1;

import android.media.MediaCodec;

import app.auth.AuthDispatcher;

/** Sample encryption info: the platform CryptoInfo and a holder of its reusable pattern (AuthDispatcher kind 8). */
public final class CryptoInfo {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
    public final AuthDispatcher patternHolder = new AuthDispatcher(frameworkCryptoInfo);
}
