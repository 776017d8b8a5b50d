/*
 * Presenter bound to a FragPageView; it adds nothing to what BasePresenter does with the view.
 */
package app.audio.util;

/**
 * Presenter of the fragment host page (the page is only a container)
 */
public class FragPagePresenter extends BasePresenter<FragPageView> {

    public FragPagePresenter(FragPageView view) {
        super(view);
    }
}
