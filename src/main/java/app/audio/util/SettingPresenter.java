/*
 * Binds a SettingView through BasePresenter and adds no behaviour of its own.
 */
package app.audio.util;

/**
 * Presenter of the settings page (sign-out and account deletion run in the page)
 */
public class SettingPresenter extends BasePresenter<SettingView> {

    public SettingPresenter(SettingView view) {
        super(view);
    }
}
