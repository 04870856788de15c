// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A registration sent to the API manager's handler.
package apiinternal;

import gmsapi.GmsApi;

public final class ApiMessage {
    public final RegisterTask task;
    public final int sequence;
    public final GmsApi client;

    public ApiMessage(RegisterTask task, int sequence, GmsApi client) {
        this.task = task;
        this.sequence = sequence;
        this.client = client;
    }
}
