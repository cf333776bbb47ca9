// Stand-in for the .NET for Android runtime's IGCUserPeer: a Java object that keeps references
// alive for its managed peer. Only the members the wrappers implement.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
