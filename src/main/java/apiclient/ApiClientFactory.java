/*
 * Acts as a one-argument function described as a reference to ApiClient's Context constructor:
 * invoke casts its argument to Context, rejects null and returns a new ApiClient on each call.
 */
package apiclient;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ApiClientFactory extends FunctionReferenceImpl implements Function1 {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    public ApiClientFactory() {
        super(1, ApiClient.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        Context context = (Context) p0;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ApiClient(context);
    }
}
