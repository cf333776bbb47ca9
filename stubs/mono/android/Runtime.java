// Stand-in for the .NET for Android runtime's mono.android.Runtime. register binds each native that a
// wrapper lists in __md_methods with JNI RegisterNatives (libmonort, from stubs/monort.c). A bound native
// is answered by the managed side's override for its type and native, else by the Java base method of
// the same name without "n_" (what a managed override that calls base does); an abstract base answers
// the return type's default.
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    /** A managed override; base runs the Java base method with the same arguments. */
    public interface Handler {
        Object handle(Object self, Object[] args, Callable<Object> base) throws Exception;
    }

    /** The managed side's overrides, keyed by managed type and native name, as "f, Tracer2/n_onBind". */
    public static final Map<String, Handler> overrides = new ConcurrentHashMap<>();

    /** Registered Java types by managed type name. */
    static final Map<String, Class<?>> types = new ConcurrentHashMap<>();

    private static final StackWalker stack = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        // A native library may be loaded by one class loader only: the system loader's copy of this class.
        if (Runtime.class.getClassLoader() == ClassLoader.getSystemClassLoader()) {
            System.loadLibrary("monort");
        }
    }

    private Runtime() {
    }

    public static void register(String managedType, Class<?> type, String methods) {
        types.put(managedType, type);
        try {
            Method bind = Class.forName(Runtime.class.getName(), true, ClassLoader.getSystemClassLoader())
                    .getDeclaredMethod("bind", Class.class, String.class, String.class);
            bind.setAccessible(true);
            for (String entry : methods.split("\n")) {
                if (!entry.isEmpty()) {
                    String[] parts = entry.split(":");
                    bind.invoke(null, type, parts[0], parts[1]);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register " + managedType, e);
        }
    }

    private static native void bind(Class<?> type, String name, String signature);

    /** The bound native that is running: the nearest native frame. */
    private static StackWalker.StackFrame caller() {
        return stack.walk(frames -> frames.filter(StackWalker.StackFrame::isNativeMethod).findFirst()).get();
    }

    /** Called by libmonort: the running native's JNI signature, which tells it how to box the arguments. */
    static String signature() {
        return caller().getDescriptor();
    }

    /** Called by libmonort with the boxed arguments; answers the handler's result, a primitive boxed. */
    static Object invoke(Object self, Object[] args) throws Throwable {
        StackWalker.StackFrame frame = caller();
        Class<?> type = frame.getDeclaringClass();
        MethodType methodType = frame.getMethodType();
        String managedType = types.entrySet().stream()
                .filter(e -> e.getValue() == type).map(Map.Entry::getKey).findFirst().orElseThrow();
        Callable<Object> base = () -> base(self, type, frame.getMethodName().substring(2), methodType, args);
        Handler handler = overrides.get(managedType + "/" + frame.getMethodName());
        Object answer = handler != null ? handler.handle(self, args, base) : base.call();
        Class<?> returnType = methodType.returnType();
        return answer == null && returnType.isPrimitive() ? MethodHandles.zero(returnType).invoke() : answer;
    }

    private static Object base(Object self, Class<?> type, String name, MethodType methodType, Object[] args)
            throws Exception {
        for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
            Method method;
            try {
                method = c.getDeclaredMethod(name, methodType.parameterArray());
            } catch (NoSuchMethodException e) {
                continue;
            }
            if (Modifier.isAbstract(method.getModifiers())) {
                return null;
            }
            try {
                return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                        .findSpecial(c, name, methodType, type).bindTo(self).invokeWithArguments(args);
            } catch (Exception | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new IllegalStateException(t);
            }
        }
        throw new NoSuchMethodException(type.getName() + " has no base method " + name);
    }
}
