/*
 * Three int constants. Being compile-time constants, they are inlined into any class that reads
 * them.
 */
package app.resources2;

public abstract class ResourceIds {
    public final static int firstResId = 2130968626;
    public final static int secondResId = 2130969090;
    public final static int thirdResId = 2130969307;
}
