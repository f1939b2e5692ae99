/*
 * A minimal background-task base. execute stores the context, runs onPreExecute on the calling
 * thread, then starts a new thread with a BackgroundRunnable. postResult passes the result to that
 * context's UI thread through a PostExecuteRunnable.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class IABAsyncTask
{
    boolean running;
    boolean cancelled;
    private Context context ;

    public IABAsyncTask()
    {
        context = null;
        running = false;
    }
    protected abstract Integer doInBackground(Bundle bundle);
    protected void onPreExecute(){}
    protected void onPostExecute(Integer result) { }
    protected void onCancelled() {} //By default, does nothing

    final void postResult(Integer result)
    {
         // The context is null until execute runs, and then the result is dropped; a context that
         // is not an Activity throws ClassCastException on the cast.
         if( context != null)
        {
            ((Activity)context).runOnUiThread( new PostExecuteRunnable(this, result) );
        }
    }

    public final void execute(Bundle bundle, Context ctx)
    {
        context = ctx;
        onPreExecute();
        Thread task  = new Thread( new BackgroundRunnable(this, bundle) );
        task.start();
    }
}
