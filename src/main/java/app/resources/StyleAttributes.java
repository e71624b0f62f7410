/*
 * Holds static int arrays of attribute ids and three zero-valued int constants.
 * themeAttributesCopy and themeAttributes each contain only the platform name attribute.
 */
package app.resources;

public abstract class StyleAttributes {
    public static final int[] styleAttributesList = new int[]{2130968883};
    public static final int[] themeAttributesCopy = new int[]{android.R.attr.name};
    public static final int[] themeAttributes = new int[]{android.R.attr.name};
    public static final int defaultStyle = 0;
    public static final int defaultFlags = 0;
    public static final int defaultTheme = 0;
}
