/*
 * Click listener that dismisses the IABDialog it was built with, whichever view was clicked.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.view.View;

class DismissListener
implements View.OnClickListener {
    final IABDialog dialog;

    DismissListener(IABDialog iabDialog) {
        dialog = iabDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
