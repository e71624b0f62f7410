package platform;

import java.lang.reflect.Method;

import app.random.RandomSource;
import app.random.ThreadLocalRandomProvider;
import app.throwable.SuppressionAwareThrowable;
import kotlin.jvm.internal.Intrinsics;

public class PlatformSupport {
    /**
     * The implementation in use: SuppressionAwareThrowable, which calls Throwable.addSuppressed
     * directly where the SDK level allows it and falls back to this class otherwise.
     */
    public static final PlatformSupport INSTANCE = new DefaultPlatformSupport();

    private static final class DefaultPlatformSupport extends SuppressionAwareThrowable {
    }

    // Looks Throwable.addSuppressed up once; stays null when the runtime does not have it.
    private static final class ReflectThrowable {

        public static final Method addSuppressed;

        static {
            Method found;
            try {
                found = Throwable.class.getMethod("addSuppressed", Throwable.class);
            } catch (Throwable th) {
                found = null;
            }
            addSuppressed = found;
        }
    }

    /**
     * Calls Throwable.addSuppressed reflectively; does nothing when the runtime lacks it.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Method method = ReflectThrowable.addSuppressed;
        if (method != null) {
            try {
                method.invoke(cause, exception);
            } catch (ReflectiveOperationException e) {
                // The suppression is dropped rather than replacing the pending exception.
            }
        }
    }

    public RandomSource defaultRandom() {
        return new ThreadLocalRandomProvider();
    }
}
