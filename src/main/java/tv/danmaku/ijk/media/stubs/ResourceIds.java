package tv.danmaku.ijk.media.stubs;

/**
 * Resource ids for this module.
 */
public final class ResourceIds {
    public static final class Ids {
        /**
         * Compile-time constant, so callers inline it and need recompiling after changes.
         */
        public static final int ijkplayer_dummy = 0x7f070046;
    }
}
