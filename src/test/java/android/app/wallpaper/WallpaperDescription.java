package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class from Android 16 in its method
 * signatures; on Android 15 it is missing, and WallpaperManager cannot load without it. Nothing
 * uses it.
 */
public final class WallpaperDescription {
}
