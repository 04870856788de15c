// Stand-in for the key of a service connection in Google Play services' GmsClientSupervisor
// (an obfuscated package-private class of play-services-basement): the service it binds.
package connection;

public final class ConnectionKey {
    public final String action;
    public final String packageName;

    public ConnectionKey(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    @Override
    public final String toString() {
        return this.action == null ? String.valueOf(this.packageName) : this.action;
    }
}
