// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The register side of a registration.
package apiinternal;

public final class RegisterMethod {
    public final RegistrationBuilder registration;
    public final ListenerHolder holder;
    public final int methodKey;

    public RegisterMethod(RegistrationBuilder registration, ListenerHolder holder, int methodKey) {
        this.registration = registration;
        this.holder = holder;
        this.methodKey = methodKey;
    }
}
