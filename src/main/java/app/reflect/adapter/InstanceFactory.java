/*
 * Abstract factory; each subclass returns a new object from create().
 */
package app.reflect.adapter;

/**
 * Creates instances of one class; the base of the constructor- and method-backed factories.
 */
public abstract class InstanceFactory {
    public abstract Object create();
}
