package android.app.wallpaper;

/** Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which SDK 35 lacks. */
public final class WallpaperDescription {
    public android.util.SparseArray<android.graphics.Rect> getCropHints() { return new android.util.SparseArray<>(); }
}
