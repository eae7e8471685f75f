/*
 * Declares the custom permission name string for this application's cloud-to-device messages.
 */
package com.velvotia.stratusperson;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.velvotia.stratusperson.permission.C2D_MESSAGE";
  }
}
