/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package briveDex.BKFX_YDZH;

public class BkfxYdzhAnswerAdapter_xz {}
