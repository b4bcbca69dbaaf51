// Stand-in for SingEngine of the com.xs speech evaluation SDK (hosted, not published): the app only
// declares a field of this type.
package com.xs;

public class SingEngine {
}
