/*
 * Presenter bound to a MainView through BasePresenter, with a load() entry point for the page.
 */
package app.audio.util;

/**
 * Presenter of the main page; the home fragment loads its own data
 */
public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        super(view);
    }

    public void load() {
    }
}
