package tv.danmaku.ijk.media.fallback;

/**
 * Resource ids for this module.
 */
public final class FallbackResourceIds {
    public static final class Ids {
        /**
         * Same value as ResourceIds.Ids.ijkplayer_dummy; callers inline it when compiled.
         */
        public static final int ijkplayer_dummy = 0x7f070046;
    }
}
