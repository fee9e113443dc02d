/*
 * Stands in for the host's android.app.wallpaper.WallpaperDescription, which Android 16 brought and the
 * SDK 33 host that Robolectric runs here lacks. Robolectric's WallpaperManager shadow names the type in its
 * methods, so WallpaperManager can't load without it; nothing here calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
