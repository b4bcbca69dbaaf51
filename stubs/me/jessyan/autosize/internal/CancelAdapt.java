// Stand-in for CancelAdapt of AndroidAutoSize (me.jessyan:autosize, not served): marks an activity that
// opts out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
