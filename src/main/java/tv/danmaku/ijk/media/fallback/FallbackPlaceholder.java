package tv.danmaku.ijk.media.fallback;

/**
 * Empty placeholder class.
 */
public class FallbackPlaceholder {
}
