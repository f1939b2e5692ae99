/*
 * After a five-second wait, starts a fresh purchase query that reports to the failed restore
 * task's listener.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class RestoreRetryTask implements Runnable{
	
	 final RestorePurchasesTask task;
	
	RestoreRetryTask(RestorePurchasesTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		try{Thread.sleep(5000); } catch(Exception e){};
		GMPUtils.getInstance().queryPurchases(InAppBillingPlugin.getActivityContext(), task.listener);
	}
	

}
