package app.audio.util;

/**
 * View of the main page
 */
public interface MainView extends BaseView {
}
