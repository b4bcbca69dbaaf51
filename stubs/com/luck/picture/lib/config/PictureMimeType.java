// Stand-in for PictureMimeType of PictureSelector 2.x (JitPack only): maps MIME types such as
// "image/jpeg" or "video/mp4" to the media type codes 1 (image), 2 (video) and 3 (audio). A missing MIME
// type counts as an image, since the app builds LocalMedia from image URLs without one.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    /** Selection mode for images, videos and audio together. */
    public static int ofAll() {
        return 0;
    }

    public static int getMimeType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (mimeType != null && mimeType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** The older name of getMimeType. */
    public static int pictureToVideo(String pictureType) {
        return getMimeType(pictureType);
    }
}
