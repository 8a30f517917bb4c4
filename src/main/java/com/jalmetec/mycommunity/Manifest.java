/*
 * Holds the application's custom permission name as a string constant.
 */
package com.jalmetec.mycommunity;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jalmetec.mycommunity.ydlxz.permission.JPUSH_MESSAGE";
  }
}
