/*
 * Dismisses the in-game browser's progress dialog if there is one, clears the field and requests
 * garbage collection, ignoring any exception.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class ProgressDismisser implements Runnable
{
    final InGameBrowser browser;
    
    ProgressDismisser(InGameBrowser in_browser)
    {
    	browser = in_browser;
    }
    
    @Override
    public void run()
    {
        try
        {
            if(browser.progressDialog!=null)
            {
                browser.progressDialog.dismiss();
            }	
            // The field is cleared even when it was already null, so later checks see no dialog.
            browser.progressDialog = null;
            System.gc();
        }
        catch(Exception e){}
    }
}
