// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The register and unregister sides of a registration.
package apiinternal;

import gmscalls.ApiCall;

public final class RegistrationMethods {
    public final RegisterMethod register;
    public final ApiCall unregister;
    public final RegistrationFlags flags;

    public RegistrationMethods(RegisterMethod register, ApiCall unregister, RegistrationFlags flags) {
        this.register = register;
        this.unregister = unregister;
        this.flags = flags;
    }
}
