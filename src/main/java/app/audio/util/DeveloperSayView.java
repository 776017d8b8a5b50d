package app.audio.util;

/**
 * View of the developer's note page
 */
public interface DeveloperSayView extends BaseView {
}
