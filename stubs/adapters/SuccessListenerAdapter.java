// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// A success listener that hands the result to a Kotlin function.
package adapters;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessListenerAdapter implements OnSuccessListener<Object> {
    private final Function1<Object, ?> function;

    public SuccessListenerAdapter(Function1<Object, ?> function) {
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        function.invoke(result);
    }
}
