package androidx.lifecycle;

/**
 * MutableLiveData under the names LocationLiveData uses: f runs when the first observer becomes
 * active, g when the last one goes, and h sets the value (main thread only).
 */
public abstract class c0_2<T> extends MutableLiveData<T> {

    @Override
    protected void onActive() {
        f();
    }

    @Override
    protected void onInactive() {
        g();
    }

    public void f() {
    }

    public void g() {
    }

    public void h(T value) {
        setValue(value);
    }
}
