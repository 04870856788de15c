// Stand-in for the Maps SDK's RuntimeRemoteException (the Maps SDK needs Google Play services): a
// binder failure rethrown unchecked.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
