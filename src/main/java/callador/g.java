/*
 * Gives managed code a Binder peer; its empty method list registers no native callbacks, so only
 * construction crosses into managed code.
 */
package callador;

import android.os.Binder;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class g extends Binder implements IGCUserPeer {
    public static final String __md_methods = "";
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

    static {
        mono.android.Runtime.register("g, Tracer2", g.class, __md_methods);
    }

    public g() {
        if (getClass() == g.class) {
            TypeManager.Activate("g, Tracer2", "", this, new Object[0]);
        }
    }

    /**
     * The second Activate argument names the managed type of the single constructor argument, the
     * service peer f, so the managed constructor receives that service.
     */
    public g(f service) {
        if (getClass() == g.class) {
            TypeManager.Activate("g, Tracer2", "f, Tracer2", this, new Object[]{service});
        }
    }
}
