/*
 * Builds a page-model presenter and registers its activity with the shared navigator.
 */
package app.audio.util;

public class ActivityPresenter extends BasePresenter<PageModel> {
    public ActivityPresenter(PageModel model) {
        super(model);
        PageNavigator.getInstance().attach(getActivity());
    }
}
