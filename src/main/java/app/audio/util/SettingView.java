package app.audio.util;

/**
 * View of the settings page
 */
public interface SettingView extends BaseView {
}
