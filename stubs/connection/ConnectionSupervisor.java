// Stand-in for Google Play services' GmsClientSupervisor (an obfuscated package-private class of
// play-services-basement): the bound service connections by key, and the handler whose callback
// (SupervisorMessageHandler type 1) releases idle ones and reports bind timeouts.
package connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;

import rallaro.SupervisorMessageHandler;

public final class ConnectionSupervisor {
    public final HashMap<ConnectionKey, ServiceConnectionRecord> connections = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final ConnectionTracker tracker = ConnectionTracker.getInstance();

    public ConnectionSupervisor(Context context, Looper looper) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper, new SupervisorMessageHandler(this));
    }
}
