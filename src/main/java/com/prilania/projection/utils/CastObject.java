/*
 * Wraps CastMedia as a video cast object; the private constructor makes newInstance the only way
 * to build one.
 */
package com.prilania.projection.utils;

import com.android.cast.dlna.CastMedia;

public class CastObject {

    public static class CastVideo extends CastMedia {
        private CastVideo(String uri, String id, String name) {
            super(uri, id, name);
        }

        public static CastVideo newInstance(String uri, String id, String name) {
            return new CastVideo(uri, id, name);
        }
    }
}
