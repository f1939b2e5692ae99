package com.solsatra.android.ANMP.GloftGZHM;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import java.util.concurrent.FutureTask;

// The engine's side of the pop-ups: it calls the statics from its own thread and hears back
// through the natives
public class PopUpsBridgeClass
{
    // called by the engine: a PopUpsError value
    public static int ShowPopUp(String key, String value)
    {
        FutureTask<Object> task = new FutureTask<Object>(new PopUpsCallable(key, value));
        SUtils.runOnUiThread(task);
        try
        {
            return ((PopUpsManager.PopUpsError) task.get()).getValue();
        } catch (Exception e)
        {
            return PopUpsManager.PopUpsError.E_REQUEST_FAILED.getValue();
        }
    }

    // called by the engine
    public static void HidePopUp()
    {
        SUtils.runOnUiThread(new PopUpsHideTask());
    }

    // called by the engine
    public static void ResetPopUps()
    {
        SUtils.runOnUiThread(new PopUpsResetTask());
    }

    // a ViewState value
    public static native void OnViewState(int state);

    // a PopUpsError value, for a pop-up that failed after its request
    public static native void OnPopUpError(int error);
}
