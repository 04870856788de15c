// Stand-in for the per-service record of Google Play services' GmsClientSupervisor (an obfuscated
// package-private class of play-services-basement): its clients, its bind state and the service's
// name, passing connect and disconnect on to the clients.
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;

public final class ServiceConnectionRecord implements ServiceConnection {
    public final ConnectionSupervisor supervisor;
    public final ConnectionKey key;
    public final HashMap<ServiceConnection, ServiceConnection> clients = new HashMap<>();
    /** 1 connected, 2 unbound or disconnected, 3 binding. */
    public int state = 2;
    public boolean bound;
    public ComponentName componentName;

    public ServiceConnectionRecord(ConnectionSupervisor supervisor, ConnectionKey key) {
        this.supervisor = supervisor;
        this.key = key;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this.supervisor.connections) {
            this.supervisor.handler.removeMessages(1, this.key);
            this.componentName = name;
            for (ServiceConnection client : this.clients.values()) {
                client.onServiceConnected(name, service);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.supervisor.connections) {
            this.supervisor.handler.removeMessages(1, this.key);
            this.componentName = name;
            for (ServiceConnection client : this.clients.values()) {
                client.onServiceDisconnected(name);
            }
            this.state = 2;
        }
    }
}
