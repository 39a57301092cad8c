// Stands in for the host, not the app: Robolectric 4.18.1's wallpaper shadow names this API 36
// class, which android-all 15 lacks; without it Context.setWallpaper throws NoClassDefFoundError.
package android.app.wallpaper;

/**
 * The class only has to exist for the shadow to load, so it has no members.
 */
public class WallpaperDescription {
}
