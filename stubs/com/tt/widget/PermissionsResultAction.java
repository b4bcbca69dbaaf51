// Stand-in for PermissionsResultAction of the com.tt speech evaluation SDK (hosted, not published): the
// outcome of a PermissionsManager request.
package com.tt.widget;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
