/*
 * Routes a DialogFragment's onCreate and onCreateDialog into managed code through the mono.android
 * runtime. Loading the class runs the static registration, and constructing it activates the
 * managed peer. After that, each override passes the saved-state Bundle to its native method, and
 * that Bundle is null on a fresh start.
 */
package callador;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class i extends DialogFragment implements IGCUserPeer {
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\n";
    private ArrayList refList;

    /**
     * Each added object stays strongly reachable from this Java object until
     * monodroidClearReferences runs, even if nothing else refers to it.
     */
    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(obj);
    }

    @Override // mono.android.IGCUserPeer
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }

    private native void n_onCreate(Bundle bundle);

    private native Dialog n_onCreateDialog(Bundle bundle);

    static {
        mono.android.Runtime.register("i, Tracer2", i.class, __md_methods);
    }

    public i() {
        if (getClass() == i.class) {
            TypeManager.Activate("i, Tracer2", "", this, new Object[0]);
        }
    }

    public i(int contentLayoutId) {
        // The superclass constructor runs before activation, so the layout id is already set on
        // the fragment before the managed peer exists.
        super(contentLayoutId);
        if (getClass() == i.class) {
            // The signature string must match the argument array, one Int32 for the boxed contentLayoutId.
            TypeManager.Activate("i, Tracer2", "System.Int32, mscorlib", this, new Object[]{contentLayoutId});
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onCreate(Bundle bundle) {
        n_onCreate(bundle);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        return n_onCreateDialog(bundle);
    }
}
