package com.solsatra.android.ANMP.GloftGZHM;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

// Pop-ups: the pop-up server's page for a key and value, shown over the game once it has loaded;
// the engine asks through PopUpsBridgeClass, and everything here runs on the UI thread
public class PopUpsManager
{
    public enum PopUpsError
    {
        E_NO_ERROR(0), E_REQUEST_FAILED(1), E_LOAD_FAILED(2), E_LINK_FAILED(3);

        final int value;

        PopUpsError(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    public enum ViewState
    {
        E_VS_VISIBLE(0), E_VS_INVISIBLE(1);

        final int value;

        ViewState(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    // the pop-up server: a pop-up is its page for ?key=..&value=..
    public static String serverUrl = "https://ingameads.publisher.example/popups/";
    static PopUpsManager instance = null;

    Context context;
    ProgressDialog progressDialog;
    PopUpsViewComponent component;

    static PopUpsManager GetInstance()
    {
        if (instance == null)
            instance = new PopUpsManager();
        return instance;
    }

    PopUpsError requestPopUp(boolean showProgressDialog, String key, String value)
    {
        MainActivity game = (MainActivity) MainActivity.getActivityContext();
        context = game;
        if (component == null)
            component = new PopUpsViewComponent(this, game.root);
        if (showProgressDialog)
            new ProgressDialogTask(this, true, context.getString(R.string.popups_loading)).run();
        component.isActive = true;
        component.contentView.loadUrl(serverUrl + "?key=" + Uri.encode(key) + "&value=" + Uri.encode(value));
        return PopUpsError.E_NO_ERROR;
    }

    void hidePopUp()
    {
        new ProgressDialogTask(this, false, null).run();
        if (component != null)
        {
            component.isActive = false;
            new ViewStateTask(component, false, component.contentView.getVisibility()).run();
        }
    }

    // drops the pop-up's view; the next request makes a new one
    void resetPopUps()
    {
        hidePopUp();
        if (component != null)
        {
            component.parent.removeView(component.contentView);
            component.contentView.destroy();
            component = null;
        }
    }
}
