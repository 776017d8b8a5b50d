/*
 * Only hands the view to BasePresenter; the page loads no data.
 */
package app.audio.util;

/**
 * Presenter of the developer's note page (static text)
 */
public class DeveloperSayPresenter extends BasePresenter<DeveloperSayView> {

    public DeveloperSayPresenter(DeveloperSayView view) {
        super(view);
    }
}
