// Stand-in for the B4A runtime's JavaObject: calls Java methods by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Wraps an object, or a Class for static calls (InitializeStatic). */
public class JavaObject extends AbsObjectWrapper<Object> {
	/** Wraps the context of ba (its activity or service, else the application). */
	public void InitializeContext(BA ba) {
		setObject(ba.getContext());
	}

	/** Wraps a class for static calls; "a.b.Outer.Inner" also finds the nested class a.b.Outer$Inner. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(findClass(className));
	}

	static Class<?> findClass(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	/**
	 * Calls the public method with that name and number of arguments (null args: none) whose
	 * parameters fit the arguments: a static one when this wraps a Class, else one of the object.
	 */
	public Object RunMethod(String name, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		Object o = getObject();
		boolean isStatic = o instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
		Method found = null;
		for (Method m : cls.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterTypes().length != args.length
					|| Modifier.isStatic(m.getModifiers()) != isStatic)
				continue;
			if (fits(m.getParameterTypes(), args)) {
				found = m;
				break;
			}
			if (found == null)
				found = m;
		}
		if (found == null)
			throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " arguments");
		try {
			found.setAccessible(true);
		} catch (RuntimeException e) {
			// a method of a public class or interface is callable without it
		}
		try {
			return found.invoke(isStatic ? null : o, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			throw (Error) t;
		}
	}

	static boolean fits(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i]))
				return false;
		}
		return true;
	}

	static Class<?> box(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == int.class)
			return Integer.class;
		if (c == boolean.class)
			return Boolean.class;
		if (c == long.class)
			return Long.class;
		if (c == double.class)
			return Double.class;
		if (c == float.class)
			return Float.class;
		if (c == short.class)
			return Short.class;
		if (c == byte.class)
			return Byte.class;
		if (c == char.class)
			return Character.class;
		return Void.class;
	}
}
