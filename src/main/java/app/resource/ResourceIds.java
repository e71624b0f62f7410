/*
 * Holds two fixed integer resource identifiers as public constants.
 */
package app.resource;

public abstract class ResourceIds {
    public static final int firstId = 2131558457;
    public static final int secondId = 2131558458;

}
