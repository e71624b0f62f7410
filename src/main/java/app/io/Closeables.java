/*
 * Closes a possibly null resource; with no pending exception, a close failure propagates, and
 * otherwise any close failure is attached to the pending exception as suppressed and not rethrown.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

import errors.ThrowableSuppressor;

public abstract class Closeables {

    public static final void closeWithSuppression(Closeable closeable, Throwable exception) throws IOException {
        if (closeable == null) {
            return;
        }
        if (exception == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            ThrowableSuppressor.addSuppressed(exception, th);
        }
    }
}
