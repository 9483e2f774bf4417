// Stand-in for the vn.tungdx media picker (not served), under the ProGuard names the code calls:
// what may be picked. a_2 is the Builder: b() videos only, e(true) several at once, d() build().
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {
    private static final long serialVersionUID = 1L;

    boolean videos = true;
    boolean photos = true;
    boolean multiple;

    public boolean canSelectVideo() {
        return videos;
    }

    public boolean canSelectPhoto() {
        return photos;
    }

    public boolean canSelectMultiple() {
        return multiple;
    }

    public static class a_2 {
        private final MediaOptions options = new MediaOptions();

        /** selectVideo(): videos only */
        public a_2 b() {
            options.videos = true;
            options.photos = false;
            return this;
        }

        /** canSelectMultiVideo(multiple) */
        public a_2 e(boolean multiple) {
            options.multiple = multiple;
            return this;
        }

        /** build() */
        public MediaOptions d() {
            return options;
        }
    }
}
