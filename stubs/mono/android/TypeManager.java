// Stand-in for the .NET for Android runtime's mono.android.TypeManager. Activate checks a constructor's
// ':'-separated managed signature against its arguments and records the instance's managed peer.
package mono.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {
    /** A managed peer: its managed type and the constructor signature and arguments that made it. */
    public record Peer(String type, String signature, List<Object> arguments) {
    }

    private static final Map<Object, Peer> peers = Collections.synchronizedMap(new WeakHashMap<>());

    private TypeManager() {
    }

    public static void Activate(String typeName, String signature, Object instance, Object[] args) {
        String[] parameters = signature.isEmpty() ? new String[0] : signature.split(":");
        if (parameters.length != args.length) {
            throw new IllegalArgumentException(signature + " takes " + parameters.length + " arguments, not " + args.length);
        }
        for (int n = 0; n < args.length; n++) {
            if (!fits(parameters[n], args[n])) {
                throw new IllegalArgumentException(args[n] + " is no " + parameters[n]);
            }
        }
        peers.put(instance, new Peer(typeName, signature, Arrays.asList(args)));
    }

    /** The managed peer of an activated instance, or null. */
    public static Peer peer(Object instance) {
        return peers.get(instance);
    }

    private static boolean fits(String parameter, Object arg) {
        if (parameter.equals("System.Int32, mscorlib")) {
            return arg instanceof Integer;
        }
        Class<?> type = Runtime.types.get(parameter);
        return type != null && (arg == null || type.isInstance(arg));
    }
}
