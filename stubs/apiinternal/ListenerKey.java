// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// Names one registered listener: the listener object and its type.
package apiinternal;

public final class ListenerKey {
    public final Object listener;
    public final String type;

    public ListenerKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListenerKey)) {
            return false;
        }
        ListenerKey that = (ListenerKey) other;
        return listener == that.listener && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
