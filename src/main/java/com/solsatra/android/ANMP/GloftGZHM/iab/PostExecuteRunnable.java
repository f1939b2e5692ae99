/*
 * Delivers a finished task's result on the thread that runs it. It calls onCancelled when the
 * task's cancelled flag is set and onPostExecute with the result otherwise, and swallows any
 * exception either call throws.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class PostExecuteRunnable
implements Runnable {

    final IABAsyncTask task;

    final Integer result;

    PostExecuteRunnable(IABAsyncTask asynctask, Integer obj) {
        task = asynctask;
        result = obj;
    }

    @Override
    public void run() {
        try {
            if (task.cancelled) {
                task.onCancelled();
            } else {
                task.onPostExecute(result);
            }
        } catch (Exception exception) {
        }
    }
}
