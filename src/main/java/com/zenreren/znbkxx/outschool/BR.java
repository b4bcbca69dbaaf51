/*
 * Has the same names and values as the homework package's BR: ids 0 through 6, with _all as 0.
 */
package com.zenreren.znbkxx.outschool;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int item = 3;

  public static final int presenter = 4;

  public static final int remind = 5;

  public static final int vm = 6;
}
