package app.audio.util;

/**
 * The presenter role BaseActivity holds: BasePresenter and PagePresenter are both presenters.
 */
public interface MvpPresenter<V> {

    /** Drops the view when the page is destroyed. */
    void detach();
}
