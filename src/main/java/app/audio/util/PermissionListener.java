package app.audio.util;

/**
 * Answer of a permission request made for the voice-adjust page
 */
public class PermissionListener implements PermissionUtil.PermissionCallback {
    public final VoiceAdjustPresenter presenter;

    public PermissionListener(VoiceAdjustPresenter presenter) {
        this.presenter = presenter;
    }
}
