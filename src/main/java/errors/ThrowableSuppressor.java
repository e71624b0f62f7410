package errors;

import platform.PlatformSupport;
import runtime.KotlinIntrinsics;

public final class ThrowableSuppressor {

    private ThrowableSuppressor() {
    }

    /**
     * Attaches exception to cause as suppressed, through the platform's implementation.
     */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        KotlinIntrinsics.checkNotNullParameter(cause, "cause");
        KotlinIntrinsics.checkNotNullParameter(exception, "exception");
        PlatformSupport.INSTANCE.addSuppressed(cause, exception);
    }
}
