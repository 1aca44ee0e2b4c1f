package com.brivitor.bizlibrary.uibase.mvp;

/**
 * View side of the MVP pair; P names the presenter that drives the view. The presenter handed in
 * through setPresenter is the one the view attaches and talks to.
 */
public interface IBaseView<P> {

    /**
     * Takes a raw AbsPresenter, so the check against P happens where the implementer casts it.
     */
    void setPresenter(AbsPresenter presenter);

    /** A request the presenter started is running; views that show loading override this. */
    default void startLoad() {
    }

    /** The request is over; views that show loading override this. */
    default void endLoad() {
    }
}
