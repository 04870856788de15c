// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The parts of one listener registration: the register call, the platform listener, the holder and
// the method key.
package apiinternal;

import gmscallbacks.UnregisterCall;
import gmscalls.ApiCall;

public final class RegistrationBuilder {
    public ApiCall register;
    public UnregisterCall unregister;
    public ListenerHolder holder;
    public int methodKey;
}
