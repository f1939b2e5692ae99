/*
 * Runs a subclass's doInBackground on a new thread and delivers its Integer result to
 * onPostExecute through SUtils.runOnUiThread. execute calls onPreExecute on the caller's thread,
 * then starts a thread running BackgroundRunnable. That runnable computes the result and calls
 * publishResult, which posts a PostResultRunnable.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

public abstract class AsyncTask
{
    boolean running;

    public AsyncTask()
    {
        this.running = false;
    }

    class BackgroundRunnable implements Runnable
    {
        private Bundle params;
        AsyncTask parent;

        BackgroundRunnable(AsyncTask parent, Bundle data) 
        {
            this.parent = parent;
            this.params = data;
        }

        public void run()
        {
            try
            {
                // If doInBackground throws, the exception is caught and dropped, and onPostExecute
                // is not called for that run.
                Integer result = doInBackground(params);
                publishResult(result);
            }
            catch (Exception e)
            {
            };
        }
    }

    class PostResultRunnable implements Runnable
    {
        private Integer result;
        AsyncTask parent;

        PostResultRunnable(AsyncTask parent, Integer result){
            this.parent = parent;
            this.result = result;
        }

        public void run()
        {
            parent.onPostExecute(result);
        }
    }

    private void publishResult(Integer result)
    {
        // The result is handed over in its own runnable so that onPostExecute runs on whatever
        // thread SUtils.runOnUiThread targets, not on the worker thread.
        SUtils.runOnUiThread(new PostResultRunnable(this, result));
    }

    protected abstract Integer doInBackground(Bundle params);

    protected void onPreExecute()
    {

    }

    protected void onPostExecute(Integer result)
    {

    }

    protected void onCancelled()
    {

    }

    public final void execute(Bundle params)
    {
        onPreExecute();
        // Each call starts a new thread, so repeated calls run concurrently with separate params.
        new Thread(new BackgroundRunnable(this, params)).start();
    }
}
