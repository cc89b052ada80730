/*
 * Creates instances by calling a stored constructor with no arguments, and rethrows any failure
 * unchanged, checked or not, so create() declares no exceptions.
 */
package app.reflect.adapter;

import java.lang.reflect.Constructor;

public class ConstructorInstanceFactory extends InstanceFactory {
	public final Constructor constructor;
	
	public final Class type;
	
	public ConstructorInstanceFactory(Constructor constructor, Class type) {
		this.constructor = constructor;
		this.type = type;
	}
	
	@Override
	public Object create() {
		try {
			// Constructor.newInstance accepts a null argument array only when the constructor
			// takes no parameters.
			return constructor.newInstance((Object[])null);
		} catch (Throwable t) {
			// Exceptions thrown inside the constructor arrive wrapped in
			// InvocationTargetException, and that wrapper is what gets rethrown.
			throw rethrow(t);
		}
	}
	
	@Override
	public String toString() {
		return type.getName();
	}

	// Rethrows any throwable, checked or not, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so any throwable passes through, and the RuntimeException
		// return type lets callers write throw rethrow(t).
		throw (T) thrown;
	}
}
