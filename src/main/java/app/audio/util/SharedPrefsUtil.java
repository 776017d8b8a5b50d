/*
 * Static wrappers that read and write one private SharedPreferences file through a context
 * captured when the class loads. Every call catches any exception, so a missing context or a
 * failed read yields a fallback value instead of a crash.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("StaticFieldLeak")
public final class SharedPrefsUtil {
  public static final String PREFS_NAME = StringDecoder.decode("");

  @Nullable
  public static Context appContext;

  @Nullable
  public final Context getContext() {
    return this.appContext;
  }

  @JvmStatic
  public static final boolean getBoolean(@Nullable String key, boolean defValue) {
    try {
      return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    } catch (Exception e) {
      e.printStackTrace();
      return defValue;
    }
  }

  @JvmStatic
  public static final void putInt(@Nullable String key, int value) {
    try {
      // apply() updates the values in memory at once and writes them to disk in the background.
      appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @JvmStatic
  public static final void putBoolean(@Nullable String key, boolean value) {
    try {
      appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  static {
    // Runs once, at class load. If the holder has no context yet, appContext stays null and every
    // call lands in its catch block.
    appContext = AppContextHolder.Companion.getContext();
  }

  @JvmStatic
  @NotNull
  public static final String getString(@Nullable String key, @Nullable String defValue) {
    try {
      return String.valueOf(appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue));
    } catch (Exception e) {
      // On failure this returns "", not defValue. String.valueOf also turns a null result, such as
      // a missing key with a null default, into "null".
      return "";
    }
  }

  @JvmStatic
  public static final int getInt(@Nullable String key, int defValue) {
    try {
      return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    } catch (Exception e) {
      // 读取失败时返回 0
      return 0;
    }
  }
}
