package app.audio.util;

/**
 * View of the fragment host page
 */
public interface FragPageView extends BaseView {
}
