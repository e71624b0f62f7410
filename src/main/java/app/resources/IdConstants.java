/*
 * Holds one integer view id as a static constant.
 */
package app.resources;

public abstract class IdConstants {
    public static final int viewId = 2131362234;
}
