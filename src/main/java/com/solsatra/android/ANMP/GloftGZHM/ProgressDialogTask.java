/*
 * Runnable that shows or hides the popup manager's shared spinner progress dialog, depending on
 * the flag given at construction.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.app.ProgressDialog;

class ProgressDialogTask implements Runnable 
{
    final PopUpsManager m_manager;
    final boolean m_showProgressDialog; 
    final String m_message;
    
    ProgressDialogTask(PopUpsManager manager, boolean showProgressDialog, String a_message)
    {
    	m_manager = manager;
    	m_showProgressDialog = showProgressDialog;
    	m_message = a_message;
    }
    
    @Override
    public void run()
    { 
        if(m_showProgressDialog)
        {
            // Any existing dialog is dismissed first, so a repeated show request replaces it
            // instead of stacking a second dialog.
            if(m_manager.progressDialog!=null)
            {
            	m_manager.progressDialog.dismiss();
            }	
            m_manager.progressDialog = new ProgressDialog(m_manager.context);
            // The user cannot cancel it, so it stays up until code dismisses it.
            m_manager.progressDialog.setCancelable(false);
            m_manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
            m_manager.progressDialog.setMessage(m_message);
            m_manager.progressDialog.show();
        }
        else if(m_manager.progressDialog != null)
        {
            m_manager.progressDialog.dismiss();
            // Clearing the field makes a second hide request do nothing.
            m_manager.progressDialog = null;
        }
    }
}
