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
  public static final boolean getBoolean2(@Nullable String key, boolean defValue) {
    boolean result = defValue;

    boolean value;
    try {
      Context context = appContext;
      value = context.getSharedPreferences(PREFS_NAME, 0).getBoolean(key, defValue);
    } catch (Exception e) {
      e.printStackTrace();
      return result;
    }

    result = value;
    return result;
  }

  @JvmStatic
  public static final void putInt2(@Nullable String key, int value) {
    try {
      Context context = appContext;
      context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(key, value).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @JvmStatic
  public static final void putBoolean2(@Nullable String key, boolean value) {
    try {
      Context context = appContext;
      context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(key, value).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  static {
    Context context = AppContextHolder.Companion.getContext();
    appContext = context;
  }

  @JvmStatic
  @NotNull
  public static final String getString2(@Nullable String key, @Nullable String defValue) {
    String result = "";

    String value;
    try {
      Context context = appContext;
      value = String.valueOf(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue));
    } catch (Exception e) {
      return result;
    }

    result = value;
    return result;
  }

  @JvmStatic
  public static final int getInt2(@Nullable String key, int defValue) {
    // 读取失败时返回 0
    int result = 0;

    int value;
    try {
      Context context = appContext;
      value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    } catch (Exception e) {
      return result;
    }

    result = value;
    return result;
  }
}
