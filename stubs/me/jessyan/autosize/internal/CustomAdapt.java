// Stand-in for CustomAdapt of AndroidAutoSize (me.jessyan:autosize, not served): an activity's own
// screen-adaptation setting. Nothing reads it here; the stand-in scales nothing.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
