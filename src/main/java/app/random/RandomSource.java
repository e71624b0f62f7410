/*
 * Abstract random-number source with a single default instance obtained from PlatformSupport when
 * the class is initialized. SERIALIZED is a Serializable singleton that holds no state and
 * forwards every call to getDefault(). Callers can therefore keep it in serializable objects and
 * still draw from the shared default.
 */
package app.random;

import java.io.Serializable;

import platform.PlatformSupport;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {
    public static final SerializedRandomSource SERIALIZED = new SerializedRandomSource(null);
    private static final RandomSource DEFAULT = PlatformSupport.INSTANCE.defaultRandom();

    public abstract float nextFloat();

    public abstract int nextInt();

    public abstract int nextInt(int bound);

    public static final RandomSource getDefault() {
        return DEFAULT;
    }

    // Serializable stand-in that forwards every call to the default source
    public static final class SerializedRandomSource extends RandomSource implements Serializable {
        private SerializedRandomSource() {
            super();
        }

        @Override
        public float nextFloat() {
            return getDefault().nextFloat();
        }

        @Override
        public int nextInt() {
            return getDefault().nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return getDefault().nextInt(bound);
        }

        /**
         * Public entry used only to build SERIALIZED with a null marker. It delegates to the
         * private constructor.
         */
        public SerializedRandomSource(DefaultConstructorMarker marker) {
            this();
        }
    }
}
