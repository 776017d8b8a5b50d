/*
 * Binds an UnregisterView through BasePresenter and adds nothing else.
 */
package app.audio.util;

/**
 * Presenter of the account deletion page
 */
public class UnregisterAccountPresenter extends BasePresenter<UnregisterView> {

    public UnregisterAccountPresenter(UnregisterView view) {
        super(view);
    }
}
