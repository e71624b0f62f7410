package app.throwable;

import platform.PlatformSupport;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressionAwareThrowable extends PlatformSupport {
    private static final class SdkVersion {

        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        // Reads the SDK level reflectively; stays null when it is unavailable or not positive.
        static {
            Integer value;
            try {
                Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (field instanceof Integer) {
                    value = (Integer) field;
                } else {
                    value = null;
                }
            } catch (Throwable th) {
                value = null;
            }
            sdkInt = value != null && value.intValue() > 0 ? value : null;
        }
    }

    /**
     * True when the SDK level is unknown or at least sdkLevel. Runtimes without android.os.Build
     * therefore always take the native path.
     */
    private boolean supportsAddSuppressed(int sdkLevel) {
        Integer num = SdkVersion.sdkInt;
        return num == null || num.intValue() >= sdkLevel;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed exists from API level 19. On older levels the superclass
        // fallback records the suppression instead.
        if (supportsAddSuppressed(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
