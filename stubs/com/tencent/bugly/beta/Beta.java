// Stand-in for Beta of Bugly (com.tencent.bugly:crashreport_upgrade), the hosted upgrade service: only
// the upgrade dialog layout setting; no upgrade is ever offered.
package com.tencent.bugly.beta;

public final class Beta {
    public static int upgradeDialogLayoutId;

    private Beta() {
    }
}
