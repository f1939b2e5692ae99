/*
 * Declares four shared string constants, each set to null, for any implementing class or other
 * code to read.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

public interface Config
{
  public static final String firstConfigValue = null;
  public static final String secondConfigValue = null;
  public static final String thirdConfigValue = null;
  public static final String fourthConfigValue = null;
}
