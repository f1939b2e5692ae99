/*
 * Handles the OK button of the error dialog. It dismisses the dialog, builds a result bundle from
 * the dialog's message and the shared user and package info, and passes it to a static method that
 * takes a Bundle, found by reflection from native-query names.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Method;

class ErrorDialogOkListener
  implements View.OnClickListener
{
  final ErrorDialogRunnable parent;
  final IABDialog dialog;

  ErrorDialogOkListener(ErrorDialogRunnable paramErrorDialogRunnable, IABDialog paramIABDialog)
  {
    this.parent = paramErrorDialogRunnable;
    this.dialog = paramIABDialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    Bundle param = new Bundle();
    param.putInt(InAppBilling.nativeQuery(0, 12), 2);
    // Empty byte array used in place of any null string, so each byte-array entry is present in
    // the bundle.
    byte[] defValue = new String().getBytes();
    // The dialog message fills both this slot and the next one.
    param.putByteArray(InAppBilling.nativeQuery(0, 17), (this.parent.message != null) ? this.parent.message.getBytes() : defValue);
    param.putByteArray(InAppBilling.nativeQuery(0, 20), (this.parent.message != null) ? this.parent.message.getBytes() : defValue);
    param.putByteArray(InAppBilling.nativeQuery(0, 27), (InAppBilling.userInfo != null) ? InAppBilling.userInfo.getBytes() : defValue);
    param.putByteArray(InAppBilling.nativeQuery(0, 21), (InAppBilling.packageInfo != null) ? InAppBilling.packageInfo.getBytes() : defValue);
    param.putInt(InAppBilling.nativeQuery(0, 14), 1);
    param.putInt(InAppBilling.nativeQuery(0, 13), -1);
    try {
      // deliver the result bundle through a reflectively resolved static handler
      Class clazz = Class.forName(InAppBilling.nativeQuery(5, 123));
      Method method = clazz.getMethod(InAppBilling.nativeQuery(0, 137), new Class[] { Bundle.class });
      // The returned bundle is not used, and any lookup or invocation failure is swallowed, so the
      // result is dropped without notice if the target cannot be reached.
      Bundle ret = (Bundle)method.invoke(null, new Object[] { param });
    } catch (Exception ex) {
    }
  }
}
