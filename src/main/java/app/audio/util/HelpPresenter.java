/*
 * Presenter bound to a HelpView, adding nothing beyond BasePresenter's handling of the view.
 */
package app.audio.util;

/**
 * Presenter of the help page
 */
public class HelpPresenter extends BasePresenter<HelpView> {

    public HelpPresenter(HelpView view) {
        super(view);
    }
}
