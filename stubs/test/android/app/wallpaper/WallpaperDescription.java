/* Stand-in for a host class: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
 * which the API 35 android-all lacks, so WallpaperManager could not load in the tests without it. */
package android.app.wallpaper;

public final class WallpaperDescription {
}
