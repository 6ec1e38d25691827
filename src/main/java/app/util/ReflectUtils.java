package app.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReflectUtils {
	// Looks the method up in the class and then in each superclass.
	public static Method findMethod(Class<?> cls, String str, Class<?>... types) throws NoSuchMethodException {
		Method method;
		HashSet<String> logConfig = new HashSet<>(9);
		logConfig.add(StringLookup.decode(""));
		logConfig.add(StringLookup.decode(""));

		if (!logConfig.isEmpty()) {
			logConfig.add(StringLookup.decode(""));
			while (true) {
				if (cls == null) {
					throw new NoSuchMethodException();
				}

				try {
					method = cls.getDeclaredMethod(str, types);
					break;
				} catch (NoSuchMethodException e) {
					cls = cls.getSuperclass();
				}
			}
		} else {
			method = null;
			cls = null;
		}

		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		return method;
	}

	// Calls the named method on target and returns its result as returnType; null when there is no such method.
	public static <T> T invoke(String methodName, Object target, Class<T> returnType, Class<?>[] paramTypes, Object[] args) {
		try {
			Method method = findMethod(target.getClass(), methodName, paramTypes != null ? paramTypes : new Class<?>[0]);
			method.setAccessible(true);
			return returnType.cast(method.invoke(target, args));
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/**
	 * 创建一个方法反射加载器
	 */
	public static class MethodInvoker {
		private final String methodName;
		private final Object target;
		private boolean accessible;
		private List<Class<?>> paramTypes;
		private Class<?> targetClass;
		private List<Object> args;
		private boolean isStatic;

		public MethodInvoker(Object target, String methodName) {
			this.target = target;
			this.methodName = methodName;
			paramTypes = new ArrayList<>();
			args = new ArrayList<>();
			targetClass = target != null ? target.getClass() : null;
		}

		public MethodInvoker setAccessible() {
			this.accessible = true;
			return this;
		}

		public Object invoke() throws Exception {
			Class<?>[] cls = new Class<?>[paramTypes.size()];
			cls = paramTypes.toArray(cls);
			final Method method = ReflectUtils.findMethod(targetClass, methodName, cls);
			if (accessible) {
				method.setAccessible(true);
			}
			Object[] a = args.toArray();
			return isStatic ? method.invoke(null, a) : method.invoke(target, a);
		}
	}
}
