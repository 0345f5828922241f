// Placeholder for a class of Android SDK 36 that Robolectric 4.18.1's ShadowWallpaperManager
// names; without it, WallpaperManager cannot load on SDK 35.
package android.app.wallpaper;

/**
 * Has no members; only its presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
