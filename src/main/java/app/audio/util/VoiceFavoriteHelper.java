/*
 * Stores whole-package favourites as booleans keyed by package id in "voice_package_favorite", and
 * works out a displayed favourite count from them.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.audio.base.util.VoiceCountUtils;

/**
 * 音包收藏（整包）：状态存于本机 SharedPreferences。
 */
public class VoiceFavoriteHelper {

    private static final String PREFS_NAME = "voice_package_favorite";

    private static SharedPreferences prefs() {
        return AppManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFavorite(int voiceTwoId) {
        return prefs().getBoolean(String.valueOf(voiceTwoId), false);
    }

    public static void setFavorite(int voiceTwoId, boolean favorite) {
        prefs().edit().putBoolean(String.valueOf(voiceTwoId), favorite).apply();
    }

    /**
     * 收藏数：按播放数折算（同 VoiceListAdapter 的收藏数），加上本机的收藏
     */
    public static int getFavoriteCount(int voiceTwoId) {
        // The play count is divided by 10.9 and truncated, plus one for a local favourite: 200
        // plays give 18, or 19 when favourited.
        return (int) (VoiceCountUtils.getCount(voiceTwoId) / 10.9d) + (isFavorite(voiceTwoId) ? 1 : 0);
    }
}
