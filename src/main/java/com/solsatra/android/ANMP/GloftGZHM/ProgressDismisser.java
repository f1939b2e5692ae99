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
            if(browser.loadingDialog!=null)
            {
                browser.loadingDialog.dismiss();
            }	
            browser.loadingDialog = null;
            System.gc();
        }
        catch(Exception e){}
    }
}
