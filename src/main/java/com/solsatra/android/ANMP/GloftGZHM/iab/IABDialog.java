/*
 * Builds a full-screen, non-cancelable billing dialog from one layout in three variants chosen by
 * type. The constructor and both factories funnel into configure, which looks up the title,
 * message, three buttons and progress bar, then sets visibility and dismiss listeners per variant.
 * setMessage and setButton return the dialog, so text and click handlers can be chained on
 * afterwards.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.R;

public class IABDialog extends Dialog
{
    public static int TYPE_SINGLE = 0;
    public static int TYPE_DOUBLE = 1;
    public static int TYPE_PROGRESS = 2;
    /**
     * Slots 0, 1 and 2 hold iab_ok, iab_cancel and iab_ok_alert; configure fills them and
     * setButton addresses them by the same indices.
     */
    private Button[] buttons = new Button[3];
    private ProgressBar progressBar = null;
    private TextView messageView = null;
    private TextView titleView = null;

    public int type = -1;

    /**
     * The second int is the title resource; configure gets -1 for the message, so no message text
     * is set here.
     */
    public IABDialog(Context paramContext, int paramInt1, int paramInt2)
    {
        super(paramContext, 2131361795);
        configure(paramContext, paramInt1, paramInt2, -1);
    }

    public static IABDialog createDialog(Context paramContext, int paramInt)
    {
        return new IABDialog(paramContext, TYPE_SINGLE, paramInt);
    }

    public static IABDialog createDialog(Context paramContext, int paramInt1, int paramInt2)
    {
        return new IABDialog(paramContext, paramInt1, paramInt2);
    }

    public IABDialog setMessage(int paramInt)
    {
        if (this.messageView != null)
            this.messageView.setText(paramInt);
        return this;
    }

    /**
     * Indices outside 0 to 2 are ignored; a text id of 0 or less keeps the current label, but the
     * listener is replaced either way.
     */
    public IABDialog setButton(int paramInt1, int paramInt2, View.OnClickListener paramOnClickListener)
    {
        if ((paramInt1 <= 2) && (paramInt1 >= 0))
        {
            if (paramInt2 > 0)
                this.buttons[paramInt1].setText(paramInt2);
            this.buttons[paramInt1].setOnClickListener(paramOnClickListener);
        }
        return this;
    }

    public void configure(Context paramContext, int paramInt1, int paramInt2, int paramInt3)
    {
        this.type = paramInt1;
        setContentView(2130903068);
        this.titleView = ((TextView)findViewById(R.id.iab_title));
        this.messageView = ((TextView)findViewById(R.id.iab_message));
        // Ids of 0 or less, like the constructor's -1, leave the layout's own text in place.
        if (paramInt2 > 0)
            this.titleView.setText(paramInt2);
        if (paramInt3 > 0)
            this.messageView.setText(paramInt3);
        this.buttons[0] = ((Button)findViewById(R.id.iab_ok));
        this.buttons[1] = ((Button)findViewById(R.id.iab_cancel));
        this.buttons[2] = ((Button)findViewById(R.id.iab_ok_alert));
        this.progressBar = ((ProgressBar)findViewById(R.id.progress_bar));
        setCancelable(false);
        if (paramInt1 == TYPE_SINGLE)
            this.buttons[1].setOnClickListener(new DismissListener(this));
        else if (paramInt1 == TYPE_DOUBLE)
        {
            this.buttons[0].setVisibility(View.VISIBLE);
            this.buttons[0].setOnClickListener(new DismissListener(this));
            // INVISIBLE keeps the cancel button's space in the layout; iab_ok_alert is shown with
            // no listener until setButton(2, ...) supplies one.
            this.buttons[1].setVisibility(View.INVISIBLE);
            this.buttons[2].setVisibility(View.VISIBLE);
        }
        else if (paramInt1 == TYPE_PROGRESS)
        {
            this.buttons[1].setOnClickListener(new DismissListener(this));
            this.progressBar.setVisibility(View.VISIBLE);
        }
        // -1 is MATCH_PARENT, so the window fills the screen both ways.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.height = -1;
        localLayoutParams.width = -1;
        getWindow().setAttributes(localLayoutParams);
    }
}
