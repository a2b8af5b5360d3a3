package tv.danmaku.ijk.media.stubs;

/**
 * Empty placeholder class.
 */
public class Placeholder {
}
