/*
 * Lets a DialogFragment build its dialog in managed code through the mono.android runtime. Only
 * onCreateDialog is listed and overridden, so every other fragment callback, onCreate included,
 * keeps the DialogFragment behavior. The Dialog it returns comes straight from the native method.
 */
package callador;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class h extends DialogFragment implements IGCUserPeer {
    public static final String __md_methods = "n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\n";
    private ArrayList refList;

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

    private native Dialog n_onCreateDialog(Bundle bundle);

    static {
        mono.android.Runtime.register("h, Tracer2", h.class, __md_methods);
    }

    public h() {
        if (getClass() == h.class) {
            TypeManager.Activate("h, Tracer2", "", this, new Object[0]);
        }
    }

    public h(int contentLayoutId) {
        super(contentLayoutId);
        // The type check stops a Java subclass from activating this class's managed type, and the
        // layout id is boxed and described as System.Int32 to match.
        if (getClass() == h.class) {
            TypeManager.Activate("h, Tracer2", "System.Int32, mscorlib", this, new Object[]{contentLayoutId});
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        return n_onCreateDialog(bundle);
    }
}
