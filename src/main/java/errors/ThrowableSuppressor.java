package errors;

import platform.PlatformSupport;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableSuppressor {

    private ThrowableSuppressor() {
    }

    /**
     * Attaches exception to cause as suppressed, through the platform's implementation.
     */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        PlatformSupport.INSTANCE.addSuppressed(cause, exception);
    }
}
