// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
package apiinternal;

public final class RegistrationFlags {
    public static final RegistrationFlags DEFAULT = new RegistrationFlags();

    private RegistrationFlags() {
    }
}
