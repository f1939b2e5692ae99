/*
 * Runnable that hides the current popup through the popup manager singleton.
 */
package com.solsatra.android.ANMP.GloftGZHM;

final class PopUpsHideTask implements Runnable
{
    @Override
    public void run()
    {
        PopUpsManager.GetInstance().hidePopUp();
    }
}
