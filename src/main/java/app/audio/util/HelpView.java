package app.audio.util;

/**
 * View of the help page
 */
public interface HelpView extends BaseView {
}
