/*
 * Drives the wrapper types through real Android lifecycles under Robolectric, with handlers in
 * Runtime.overrides acting as the managed overrides, and checks that the framework gets what those
 * handlers answer. Each test keys its handlers by managed type and native name, then builds and
 * runs the component. Because the override map is static and shared, every test must clear it
 * afterwards.
 */
package callador;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceActivity.Header;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.android.TypeManager.Peer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @After
    public void dropOverrides() {
        // Without this, a handler left by one test would answer natives in the next test run in
        // the same JVM.
        Runtime.overrides.clear();
    }

    @Test
    public void dialogsShowWhatTheirHandlerAnswers() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> created = new ArrayList<>();
        DialogFragment[] dialogs = {new c(), new h(), new i()};
        for (DialogFragment fragment : dialogs) {
            // The key is built from the type recorded at activation, so it matches the type that
            // Runtime.invoke looks up for this class.
            String type = TypeManager.peer(fragment).type();
            Dialog dialog = new Dialog(activity);
            // The handler skips base, so the fragment can only get a dialog by receiving this
            // exact instance, which is what the first assert checks.
            Runtime.overrides.put(type + "/n_onCreateDialog", (self, args, base) -> dialog);
            Runtime.overrides.put(type + "/n_onCreate", (self, args, base) -> {
                created.add(self);
                // Running base keeps the fragment's own creation going, since skipping it would
                // leave the lifecycle unfinished.
                return base.call();
            });
            fragment.show(activity.getSupportFragmentManager(), type);
            // show commits its transaction asynchronously, so the main looper must be idled before
            // the dialog exists and is showing.
            shadowOf(getMainLooper()).idle();
            assertSame(dialog, fragment.getDialog());
            assertTrue(dialog.isShowing());
        }
        // Only the first and third fragments reached their n_onCreate handler, in loop order, so
        // the second must not reach one.
        assertEquals(List.of(dialogs[0], dialogs[2]), created);
    }

    @Test
    public void settingsShowTheHandlersHeadersAndAskItForFragments() {
        Runtime.overrides.put("d, Tracer2/n_onBuildHeaders", (self, args, base) -> {
            Header header = new Header();
            header.title = "Calls";
            ((List<Header>) args[0]).add(header);
            return null;
        });
        // The Boolean is unboxed for the boolean native, so the asserts below see the handler's
        // choice.
        Runtime.overrides.put("d, Tracer2/n_isValidFragment", (self, args, base) -> "callador.Calls".equals(args[0]));
        d settings = Robolectric.buildActivity(d.class, new Intent(RuntimeEnvironment.getApplication(), d.class))
                .setup().get();
        assertEquals(1, settings.getListAdapter().getCount());
        assertEquals("Calls", ((Header) settings.getListAdapter().getItem(0)).title);
        assertTrue(settings.isValidFragment("callador.Calls"));
        assertFalse(settings.isValidFragment("callador.Other"));
    }

    @Test
    public void serviceStartsBindsUnbindsAndStops() {
        List<Object> calls = new ArrayList<>();
        Runtime.overrides.put("f, Tracer2/n_onCreate", (self, args, base) -> calls.add("create"));
        Runtime.overrides.put("f, Tracer2/n_onStartCommand", (self, args, base) -> {
            // args is intent, flags and startId in call order, so the final list reads create,
            // intent, START_FLAG_RETRY, 7, destroy.
            calls.addAll(List.of(args));
            return Service.START_REDELIVER_INTENT;
        });
        Runtime.overrides.put("f, Tracer2/n_onBind", (self, args, base) -> new g((f) self));
        Runtime.overrides.put("f, Tracer2/n_onUnbind", (self, args, base) -> true);
        Runtime.overrides.put("f, Tracer2/n_onDestroy", (self, args, base) -> calls.add("destroy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), f.class);
        // create() runs only onCreate; the start, bind and unbind natives are called directly
        // below.
        ServiceController<f> controller = Robolectric.buildService(f.class, intent).create();
        f service = controller.get();
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(intent, Service.START_FLAG_RETRY, 7));
        IBinder binder = service.onBind(intent);
        // The binder's peer must name the service as its single constructor argument, which shows
        // the handler's g(self) activated it.
        assertEquals(new Peer("g, Tracer2", "f, Tracer2", List.of(service)), TypeManager.peer(binder));
        assertTrue(service.onUnbind(intent));
        controller.destroy();
        assertEquals(List.of("create", intent, Service.START_FLAG_RETRY, 7, "destroy"), calls);
    }
}
