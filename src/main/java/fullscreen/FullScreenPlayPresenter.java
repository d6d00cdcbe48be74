/*
 * A presenter that makes no requests of its own; its getIView returns the owner passed in at
 * construction.
 */
package fullscreen;

import mvp.IView;
import presenter.BasePresenter;

/**
 * The full-screen player needs no data from the server; it only knows its screen.
 */
public class FullScreenPlayPresenter extends BasePresenter {
    private final PresenterOwner owner;

    public FullScreenPlayPresenter(PresenterOwner owner) {
        this.owner = owner;
    }

    @Override
    public IView getIView() {
        return owner;
    }
}
