/*
 * Assigns integer ids 0 to 3 to four bindable property names, mirroring InnerBrLookup.
 */
package com.aldevik.tribe;

public class BR {
  public static final int _all = 0;

  public static final int isSpeaker = 1;

  public static final int videoChatViewModel = 2;

  public static final int viewModel = 3;
}
