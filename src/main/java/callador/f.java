/*
 * Runs an Android Service whose whole lifecycle is carried out by managed code through the
 * mono.android runtime. The static block registers the five native methods in the method list, and
 * the constructor activates the managed peer. onCreate, onStartCommand, onBind, onUnbind and
 * onDestroy each pass their arguments on and return the native result unchanged. The platform sets
 * the call order, so the managed side sees the calls in the order the system makes them.
 */
package callador;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class f extends Service implements IGCUserPeer {
    public static final String __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onStartCommand:(Landroid/content/Intent;II)I:GetOnStartCommand_Landroid_content_Intent_IIHandler\nn_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\nn_onUnbind:(Landroid/content/Intent;)Z:GetOnUnbind_Landroid_content_Intent_Handler\nn_onDestroy:()V:GetOnDestroyHandler\n";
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
        // Clearing keeps the list object for later additions, and when no list exists yet nothing
        // happens.
        if (this.refList != null) {
            this.refList.clear();
        }
    }

    private native IBinder n_onBind(Intent intent);

    private native void n_onCreate();

    private native void n_onDestroy();

    private native int n_onStartCommand(Intent intent, int flags, int startId);

    private native boolean n_onUnbind(Intent intent);

    static {
        mono.android.Runtime.register("f, Tracer2", f.class, __md_methods);
    }

    public f() {
        if (getClass() == f.class) {
            TypeManager.Activate("f, Tracer2", "", this, new Object[0]);
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        n_onCreate();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The int goes back to the platform as the start mode, so managed code alone decides its
        // value.
        return n_onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return n_onBind(intent);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        return n_onUnbind(intent);
    }

    @Override // android.app.Service
    public void onDestroy() {
        n_onDestroy();
    }
}
