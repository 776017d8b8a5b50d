package app.audio.util;

/**
 * View of ActivityPresenter (a plain page)
 */
public interface PageModel extends BaseView {
}
