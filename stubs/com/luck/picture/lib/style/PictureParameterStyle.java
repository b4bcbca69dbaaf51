// Stand-in for PictureParameterStyle of PictureSelector 2.x (JitPack only): the style object the app's
// photoViewStyle hands to PictureSelector.setPictureStyle; the stand-in shows no picker UI to style.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
}
