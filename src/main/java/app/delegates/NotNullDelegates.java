/*
 * Singleton factory that returns a new NotNullProperty on each call, so each delegated property
 * holds its own value.
 */
package app.delegates;

public final class NotNullDelegates {
    public static final NotNullDelegates INSTANCE = new NotNullDelegates();

    private NotNullDelegates() {
    }

    public final ReadWriteProperty newDelegate() {
        return new NotNullProperty();
    }
}
