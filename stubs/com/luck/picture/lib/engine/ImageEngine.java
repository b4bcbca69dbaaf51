// Stand-in for ImageEngine of PictureSelector 2.x (JitPack only): the image loader type that the app's
// GlideEngine provides to PictureSelectionModel.imageEngine; the stand-in loads no images itself.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
