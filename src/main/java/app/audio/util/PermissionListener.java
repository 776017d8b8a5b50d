/*
 * Permission callback type taken by PermissionRequester; it keeps the interface's default methods.
 */
package app.audio.util;

/**
 * Answer of a permission request made for the voice-adjust page
 */
public class PermissionListener implements PermissionUtil.PermissionCallback {
    public PermissionListener(VoiceAdjustPresenter presenter) {
    }
}
