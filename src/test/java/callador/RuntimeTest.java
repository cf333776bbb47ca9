/*
 * Checks the wrapper classes against the stub runtime by reflection. It confirms that each native
 * listed in a wrapper's __md_methods table reaches its Runtime.overrides handler with the same
 * receiver and arguments and returns the handler's answer. It checks that TypeManager records a
 * peer only for instances of exactly the wrapper class. It also checks that the reference list
 * behind IGCUserPeer is created lazily.
 */
package callador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.android.TypeManager.Peer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
    @After
    public void dropOverrides() {
        Runtime.overrides.clear();
    }

    private static IGCUserPeer[] wrappers() {
        // Fresh instances on every call, one for each of the six wrapper types.
        return new IGCUserPeer[]{new c(), new d(), new f(), new g(), new h(), new i()};
    }

    @Test
    public void everyListedNativeReachesItsHandler() throws Exception {
        // Return types missing from the map, such as void, get null as both the handler answer and
        // the expected result.
        Map<Class<?>, Object> answers = Map.of(boolean.class, true, int.class, 42,
                Dialog.class, new Dialog(RuntimeEnvironment.getApplication()), IBinder.class, new Binder());
        for (IGCUserPeer wrapper : wrappers()) {
            Class<?> type = wrapper.getClass();
            String table = (String) type.getField("__md_methods").get(null);
            // An empty table needs its own case, because "".split("\n") yields one empty string
            // and would count as one entry.
            List<String> entries = table.isEmpty() ? List.of() : Arrays.asList(table.split("\n"));
            long natives = Arrays.stream(type.getDeclaredMethods()).filter(m -> Modifier.isNative(m.getModifiers())).count();
            // The number of native methods must equal the number of listed entries, and the lookup
            // below fails if an entry names no declared method.
            assertEquals(type.getName(), natives, entries.size());
            for (String entry : entries) {
                String name = entry.split(":")[0];
                Method method = Arrays.stream(type.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().get();
                // The natives need not be public.
                method.setAccessible(true);
                Object[] args = new Object[method.getParameterCount()];
                for (int n = 0; n < args.length; n++) {
                    // Each int argument carries its own index, so swapped arguments would be
                    // caught; for example (Intent, int, int) becomes [null, 1, 2].
                    args[n] = method.getParameterTypes()[n] == int.class ? n : null;
                }
                Object answer = answers.get(method.getReturnType());
                // The lambda cannot assign captured locals, so it writes the receiver and
                // arguments into this array.
                Object[][] seen = new Object[2][];
                Runtime.overrides.put(TypeManager.peer(wrapper).type() + "/" + name, (self, given, base) -> {
                    seen[0] = new Object[]{self};
                    seen[1] = given;
                    return answer;
                });
                // The call goes through the native binding into Runtime.invoke, which must choose
                // this handler and hand back its answer unchanged.
                assertEquals(entry, answer, method.invoke(wrapper, args));
                assertSame(wrapper, seen[0][0]);
                assertArrayEquals(args, seen[1]);
            }
        }
    }

    @Test
    public void exactInstancesActivateTheirPeerAndSubclassesDoNot() {
        // A single service instance is shared, so the g(service) peer can be compared against it
        // by equality.
        f service = new f();
        assertEquals(new Peer("c, Tracer2", "", List.of()), TypeManager.peer(new c()));
        // The Int32 signature passes only because the argument is an Integer.
        assertEquals(new Peer("c, Tracer2", "System.Int32, mscorlib", List.of(5)), TypeManager.peer(new c(5)));
        assertEquals(new Peer("h, Tracer2", "System.Int32, mscorlib", List.of(6)), TypeManager.peer(new h(6)));
        assertEquals(new Peer("i, Tracer2", "System.Int32, mscorlib", List.of(7)), TypeManager.peer(new i(7)));
        assertEquals(new Peer("d, Tracer2", "", List.of()), TypeManager.peer(new d()));
        assertEquals(new Peer("f, Tracer2", "", List.of()), TypeManager.peer(service));
        assertEquals(new Peer("g, Tracer2", "", List.of()), TypeManager.peer(new g()));
        // A signature naming a registered managed type accepts an instance of its Java class.
        assertEquals(new Peer("g, Tracer2", "f, Tracer2", List.of(service)), TypeManager.peer(new g(service)));
        // An anonymous subclass must produce no peer, so activation has to be tied to the exact
        // runtime class.
        assertNull(TypeManager.peer(new c() {
        }));
        assertNull(TypeManager.peer(new i(5) {
        }));
        assertNull(TypeManager.peer(new g(service) {
        }));
    }

    @Test
    public void referencesAreKeptUntilCleared() throws Exception {
        for (IGCUserPeer wrapper : wrappers()) {
            Field refList = wrapper.getClass().getDeclaredField("refList");
            refList.setAccessible(true);
            wrapper.monodroidClearReferences();
            // Clearing before any add leaves the field null, so the list is only created by the
            // first add.
            assertNull(refList.get(wrapper));
            Object kept = new Object();
            wrapper.monodroidAddReference(kept);
            assertEquals(List.of(kept), refList.get(wrapper));
            wrapper.monodroidClearReferences();
            // Clearing after an add empties the list but keeps it, rather than setting it back to
            // null.
            assertEquals(List.of(), refList.get(wrapper));
        }
    }
}
