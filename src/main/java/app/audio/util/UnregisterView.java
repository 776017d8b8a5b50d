package app.audio.util;

/**
 * View of the account deletion page
 */
public interface UnregisterView extends BaseView {
}
