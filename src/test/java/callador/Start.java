package callador;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: the host's part and no more. As the managed side it answers f's onBind with a g made with
 * the service; as Android, under Robolectric, it starts d, starts and binds f, and shows c, h and i.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Runtime.overrides.put("f, Tracer2/n_onBind", (self, args, base) -> new g((f) self));

        d settings = Robolectric.buildActivity(d.class, new Intent(RuntimeEnvironment.getApplication(), d.class))
                .setup().get();
        System.out.println("d: settings open, headers built: " + settings.hasHeaders());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), f.class);
        ServiceController<f> controller = Robolectric.buildService(f.class, intent).create();
        f service = controller.get();
        System.out.println("f: onStartCommand answered " + service.onStartCommand(intent, 0, 1));
        IBinder binder = service.onBind(intent);
        System.out.println("f: onBind answered " + binder + ", peer " + TypeManager.peer(binder));
        System.out.println("f: onUnbind answered " + service.onUnbind(intent));
        controller.destroy();
        System.out.println("f: destroyed");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (DialogFragment dialog : new DialogFragment[]{new c(), new h(), new i()}) {
            dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
            shadowOf(getMainLooper()).idle();
            System.out.println(dialog.getClass().getName() + ": showing " + dialog.getDialog()
                    + " " + dialog.getDialog().isShowing());
        }
    }
}
