package com.ixvolix;

/**
 * Ids of the bindable variables; click is the only variable the layouts declare.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;
}
