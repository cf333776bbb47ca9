/*
 * Hosts a PreferenceActivity whose header building and fragment check run in managed code through
 * the mono.android runtime. The static block registers the two native methods in the method list,
 * and the constructor activates the managed peer. Each override passes its argument to its native
 * counterpart and returns whatever that gives back.
 */
package callador;

import android.preference.PreferenceActivity;

import java.util.ArrayList;
import java.util.List;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class d extends PreferenceActivity implements IGCUserPeer {
    public static final String __md_methods = "n_onBuildHeaders:(Ljava/util/List;)V:GetOnBuildHeaders_Ljava_util_List_Handler\nn_isValidFragment:(Ljava/lang/String;)Z:GetIsValidFragment_Ljava_lang_String_Handler\n";
    private ArrayList refList;

    @Override // mono.android.IGCUserPeer
    public void monodroidAddReference(Object obj) {
        // The list is created on first use, so a peer that is never handed a reference allocates
        // nothing.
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

    private native boolean n_isValidFragment(String fragmentName);

    private native void n_onBuildHeaders(List target);

    static {
        mono.android.Runtime.register("d, Tracer2", d.class, __md_methods);
    }

    public d() {
        if (getClass() == d.class) {
            TypeManager.Activate("d, Tracer2", "", this, new Object[0]);
        }
    }

    @Override // android.preference.PreferenceActivity
    public void onBuildHeaders(List target) {
        n_onBuildHeaders(target);
    }

    @Override // android.preference.PreferenceActivity
    public boolean isValidFragment(String fragmentName) {
        return n_isValidFragment(fragmentName);
    }
}
