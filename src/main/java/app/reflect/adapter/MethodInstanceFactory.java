/*
 * Creates instances by invoking a stored method on the stored target, passing the stored class as
 * the single argument, and rethrows any failure unchanged.
 */
package app.reflect.adapter;

import java.lang.reflect.Method;

public class MethodInstanceFactory extends InstanceFactory {
	public final Method method;
	
	public final Object target;
	public final Class type;
	
	public MethodInstanceFactory(Method method, Object target, Class type) {
		this.method = method;
		this.target = target;
		this.type = type;
	}
	
	@Override
	public Object create() {
		try {
			// For a static method Method.invoke ignores the target. Exceptions thrown by the
			// method itself arrive wrapped in InvocationTargetException.
			return method.invoke(target, type);
		} catch (Throwable t) {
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
		throw (T) thrown;
	}
}
