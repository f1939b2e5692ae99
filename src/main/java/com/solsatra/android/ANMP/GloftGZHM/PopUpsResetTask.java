/*
 * Runnable that resets popup state through the popup manager singleton.
 */
package com.solsatra.android.ANMP.GloftGZHM;

final class PopUpsResetTask implements Runnable
{
    @Override
    public void run()
    {
        PopUpsManager.GetInstance().resetPopUps();
    }
}
