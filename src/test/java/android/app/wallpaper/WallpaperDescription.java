// Test-side stand-in, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class.
package android.app.wallpaper;

public final class WallpaperDescription {
    public android.util.SparseArray<android.graphics.Rect> getCropHints() { return new android.util.SparseArray<>(); }
}
