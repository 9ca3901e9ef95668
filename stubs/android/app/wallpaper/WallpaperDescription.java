package android.app.wallpaper;

/**
 * Stand-in for the SDK 36 class that Robolectric's wallpaper shadow names: the SDK 35 jar lacks it,
 * and WallpaperManager fails to load without it. Nothing uses its members. Test classpath only.
 */
public final class WallpaperDescription {
}
