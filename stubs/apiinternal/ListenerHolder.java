// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A listener, the looper its calls run on, and its key.
package apiinternal;

import android.os.Looper;

public final class ListenerHolder {
    public final Looper looper;
    public final Object listener;
    public final ListenerKey key;

    public ListenerHolder(Looper looper, Object listener, String type) {
        if (looper == null || listener == null) {
            throw new NullPointerException("Looper and listener must not be null");
        }
        this.looper = looper;
        this.listener = listener;
        this.key = new ListenerKey(listener, type);
    }
}
