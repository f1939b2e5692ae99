/*
 * Single-method callback; implementations perform one action when execute is invoked.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

public abstract interface ActionCallback
{
  public abstract void execute();
}
