package app.audio.util;

/**
 * The name SplashActivity uses for BooleanCallback (config loaded).
 */
public interface InitListener extends BooleanCallback {
}
