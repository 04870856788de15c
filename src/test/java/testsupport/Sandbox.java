/*
 * Resets library state that survives from one Robolectric test to the next in the same JVM; tests
 * have to call it themselves.
 */
package testsupport;

import androidx.lifecycle.ViewModelProvider;
import java.lang.reflect.Field;

/** What one Robolectric test leaves behind for the next in the same JVM. */
public final class Sandbox {

    private Sandbox() {}

    /**
     * AndroidViewModelFactory keeps the first Application it is given in a static, and every
     * Robolectric test has its own Application with its own settings: forget the earlier one.
     */
    public static void forgetEarlierApplication() throws ReflectiveOperationException {
        // If the field is absent, this throws NoSuchFieldException.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // The field is static, so the receiver is null; the next factory request builds a new one.
        factory.set(null, null);
    }
}
