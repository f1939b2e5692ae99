package engine;

import com.solsatra.android.ANMP.GloftGZHM.PopUpsBridgeClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Engine stand-in: the pop-ups' callbacks
@Implements(PopUpsBridgeClass.class)
public class ShadowPopUpsBridgeClass
{
    @Implementation
    protected static void OnViewState(int state)
    {
        Engine.record("PopUpsBridgeClass.OnViewState", state);
    }

    @Implementation
    protected static void OnPopUpError(int error)
    {
        Engine.record("PopUpsBridgeClass.OnPopUpError", error);
    }
}
