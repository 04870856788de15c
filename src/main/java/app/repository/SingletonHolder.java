/*
 * Double-checked locking: the volatile field lets later callers skip the lock, and the second read
 * inside it stops two first callers from both running creator. Only the first call's context
 * reaches creator, and a null result is not cached.
 */
package app.repository;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Holds the one instance its creator makes, built on the first getInstance call.
 */
public final class SingletonHolder {
    private final Function1<Object, Object> creator;
    private volatile Object instance;

    public SingletonHolder(Function1<Object, Object> creator) {
        this.creator = creator;
    }

    public Object getInstance(Context context) {
        Object result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = creator.invoke(context);
                    instance = result;
                }
            }
        }
        return result;
    }
}
