/*
 * Static helpers that forward to a platform constructor and to a completer, keeping no state.
 */
package compat;

import android.media.MediaCodec;

import calladapter.DefaultCallAdapters;
import calladapter.FutureResult;

public final class ApiHelper3 {
    public static MediaCodec.CryptoInfo.Pattern newCryptoPattern() {
        // Zero blocks to encrypt and zero blocks to skip.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static void completeWithResult(DefaultCallAdapters.FutureCompleter futureCompleter, FutureResult futureResult) {
        futureCompleter.complete(futureResult);
    }
}
