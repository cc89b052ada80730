package com.alrara.baselibs.mvp;

/**
 * Base of every model. Models hold no state of their own, so detaching needs no cleanup.
 */
public abstract class BaseModel {

    /** Called by the presenter when its view detaches; nothing to release. */
    public void onUpdate() {
    }
}
