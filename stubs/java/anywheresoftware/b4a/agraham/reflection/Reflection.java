// Stand-in for the Reflection library: reads a static field through Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
	/** The value of the static field of the class with that name (public or not). */
	public Object GetStaticField(String className, String field) throws Exception {
		Class<?> cls = Class.forName(className);
		Field f;
		try {
			f = cls.getField(field);
		} catch (NoSuchFieldException e) {
			f = cls.getDeclaredField(field);
			f.setAccessible(true);
		}
		return f.get(null);
	}
}
