// Stand-in for a class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager names and
// the SDK 35 jar lacks; without it WallpaperManager can't be initialised under the host.
package android.app.wallpaper;

/**
 * Empty on purpose: only its presence on the test class path matters.
 */
public final class WallpaperDescription {
}
