/*
 * Presenter for a PresenterView, adding nothing beyond what BasePresenter does with the view.
 */
package app.audio.util;

/**
 * Presenter of the me page
 */
public class MePresenter extends BasePresenter<PresenterView> {

    public MePresenter(PresenterView view) {
        super(view);
    }
}
