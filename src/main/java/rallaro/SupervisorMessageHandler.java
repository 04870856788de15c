/*
 * One Handler.Callback serving three owners picked by type: 0 drives a GifFrameLoader, 1 a
 * ConnectionSupervisor, and any other value a TimeoutManager. handleMessage returns true when the
 * message was consumed, which tells Handler to skip its own handling.
 */
package rallaro;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import timeout.TimeoutManager;
import timeout.TimeoutRecord;

import connection.ConnectionKey;
import connection.ConnectionSupervisor;
import connection.ServiceConnectionRecord;

import app.scheduler.Checks;

public final class SupervisorMessageHandler implements Handler.Callback {
    public final int type;
    public final Object target;

    public SupervisorMessageHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type to 1, so messages go to the connection branch.
     */
    public SupervisorMessageHandler(ConnectionSupervisor supervisor) {
        this.type = 1;
        this.target = supervisor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what;
        int type = this.type;
        ComponentName componentName = null;
        boolean handled = false;
        switch (type) {
            case 0:
                what = message.what;
                final GifFrameLoader gifFrameLoader = (GifFrameLoader) this.target;
                // Message 1 delivers a ready frame and is consumed. Message 2 clears the request
                // behind a released FrameRequest but still returns false, as do all other codes.
                if (what != 1) {
                    if (what == 2) {
                        gifFrameLoader.requestManager.clear((FrameRequest) message.obj);
                    }
                } else {
                    gifFrameLoader.onFrameReady((FrameRequest) message.obj);
                    handled = true;
                }
                return handled;
            case 1:
                what = message.what;
                final ConnectionSupervisor supervisor = (ConnectionSupervisor) this.target;
                // Message 0 unbinds an idle connection and message 1 handles a bind timeout; both
                // return true, and any other code returns false.
                if (what != 0) {
                    if (what != 1) {
                        return handled;
                    }
                    // Lookup and change happen under the connections lock, so other holders of
                    // that lock see a consistent map.
                    synchronized (supervisor.connections) {
                        ConnectionKey key = (ConnectionKey) message.obj;
                        ServiceConnectionRecord connection = (ServiceConnectionRecord) supervisor.connections.get(key);
                        // Only a record in state 3 is timed out. It is reported as disconnected,
                        // falling back to a name built from the key's package name with "unknown"
                        // as the class.
                        if (connection != null && connection.state == 3) {
                            String keyName = String.valueOf(key);
                            Exception exc = new Exception();
                            Log.e("GmsClientSupervisor",
                                    "Timeout waiting for ServiceConnection callback ".concat(keyName), exc);
                            componentName = connection.componentName;
                            if (componentName == null) {
                                key.getClass();
                                componentName = null;
                            }
                            if (componentName == null) {
                                String packageName = key.packageName;
                                Checks.checkNotNull(packageName);
                                componentName = new ComponentName(packageName, "unknown");
                            }
                            connection.onServiceDisconnected(componentName);
                        }
                    }
                } else {
                    synchronized (supervisor.connections) {
                        ConnectionKey key = (ConnectionKey) message.obj;
                        ServiceConnectionRecord connection = (ServiceConnectionRecord) supervisor.connections.get(key);
                        // Only a connection with no clients is dropped. If it is bound, its
                        // pending timeout message 1 is removed, the service is unbound and the
                        // state is set to 2; the map entry is removed either way.
                        if (connection != null && connection.clients.isEmpty()) {
                            if (connection.bound) {
                                connection.supervisor.handler.removeMessages(1, connection.key);
                                ConnectionSupervisor owner = connection.supervisor;
                                owner.tracker.unbindService(owner.context, connection);
                                connection.bound = false;
                                connection.state = 2;
                            }
                            supervisor.connections.remove(key);
                        }
                    }
                }
                return true;
            default:
                // Message 0 cancels a timeout with reason 2 only while the record is still current
                // or next; a stale record is ignored, yet the message still counts as handled.
                if (message.what == 0) {
                    TimeoutManager manager = (TimeoutManager) this.target;
                    TimeoutRecord record = (TimeoutRecord) message.obj;
                    synchronized (manager.lock) {
                        if (manager.current == record || manager.next == record) {
                            manager.cancel(record, 2);
                        }
                        handled = true;
                    }
                }
                return handled;
        }
    }
}
