// Stand-in for LocalMedia of PictureSelector 2.x (JitPack only): one picked or shown media item (path,
// compressed path, MIME type). Serializable, so a result Intent can carry a list of them.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The older name of getMimeType. */
    public String getPictureType() {
        return mimeType;
    }
}
