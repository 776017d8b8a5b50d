/*
 * Requests the sound-effect list with query soundEffects=1 as raw text (null type, not shared). It
 * caches the answer in SoundCache, then reports to the caller's ResultCallback.
 */
package app.audio.util;

import java.util.Collections;

/** Loads the sound-effect list (raw JSON) from the backend and keeps it in SoundCache. */
public class SoundListLoader {

    public static void load(final ResultCallback<String> callback) {
        RequestManager.getInstance().get(StringDecoder.decode(""), Collections.singletonMap("soundEffects", 1),
                new RequestListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The cache is written before the callback runs, so the callback can
                        // already read SoundCache.cachedJson; on error the previous cache is kept.
                        SoundCache.cachedJson = data;
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(CodedException e) {
                        callback.onFail(e);
                    }
                }, null, false);
    }
}
