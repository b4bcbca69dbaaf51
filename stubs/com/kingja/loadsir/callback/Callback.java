// Stand-in for Callback of LoadSir (com.kingja.loadsir:loadsir, not served): a page state (error, empty,
// loading) that names its layout.
package com.kingja.loadsir.callback;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    /** Layout resource of this state's page. */
    protected abstract int onCreateView();
}
