/*
 * Presenter for the help and collection pages; it adds nothing to BasePresenter beyond binding the
 * BaseView.
 */
package app.audio.common.util;

import app.audio.util.BasePresenter;

/**
 * Presenter of the help and collection pages (tabs are built by the page)
 */
public class HelpPresenter extends BasePresenter<BaseView> {

    public HelpPresenter(BaseView view) {
        super(view);
    }
}
