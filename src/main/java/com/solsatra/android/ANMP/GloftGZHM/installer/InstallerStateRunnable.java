package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.installer.utils.Tracker;

class InstallerStateRunnable
  implements Runnable
{
  final GameInstaller installer;
  final int layoutId;
  final int state;
  final Context context;

  InstallerStateRunnable(GameInstaller installer, int layoutId, int state, Context context)
  {
    this.installer = installer;
    this.layoutId = layoutId;
    this.state = state;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    try
    {
      installer.currentLayoutId = layoutId;
      installer.setContentView(layoutId);
      boolean entering = state != installer.currentState;
      if (entering)
      {
        installer.previousState = installer.currentState;
        installer.currentState = state;
      }
      // Sets up the buttons and texts shown for the new state
      switch (state)
      {
      case 0: 
        GameInstaller.access$700(installer, 2131427404, false);
        GameInstaller.access$700(installer, 2131427400, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296261, context));
        break;
      case 1: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        if (installer.installMode == 2)
        {
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296277, context));
          break;
        }
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296276, context) + "\n" + installer.getString(2131296275, context));
        break;
      }
      case 2: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        TextView infoView = (TextView)installer.findViewById(2131427397);
        infoView.setText(installer.getString(2131296459, context));
        if ((installer.downloadTask != null) && (installer.downloadTask.isResumed)) {
          infoView.setText(installer.getString(2131296461, context));
        }
        break;
      }
      case 3: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296458, context));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        ((Button)installer.findViewById(2131427402)).setText(installer.getString(2131296259, context));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427404));
        ((Button)installer.findViewById(2131427404)).setText(installer.getString(2131296257, context));
        if (installer.installMode == 2)
        {
          ((Button)installer.findViewById(2131427402)).setText(installer.getString(2131296471, context));
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296284, context));
          break;
        }
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296282, context));
        break;
      }
      case 4: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        GameInstaller.access$700(installer, 2131427402, false);
        GameInstaller.access$700(installer, 2131427404, false);
        if ((installer.installMode != 1) && (installer.previousState != 28))
        {
          if (installer.installMode == 2) {
            ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296269, context));
          } else {
            ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296268, context));
          }
        }
        else
        {
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296270, context));
        }
        if (entering) {
          installer.onInstallComplete();
        }
        break;
      }
      case 5: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427404));
        GameInstaller.access$700(installer, 2131427400, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((ProgressBar)installer.findViewById(2131427408)).setMax((int)(installer.totalDownloadSize / 1024L + 1L));
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296262, context));
        TextView statusView = (TextView)installer.findViewById(2131427409);
        statusView.setVisibility(4);
        if (installer.installMode == 1)
        {
          statusView.setText(installer.getString(2131296264, context));
          break;
        }
        if (installer.spaceWarningMode == 1)
        {
          TextView infoView = (TextView)installer.findViewById(2131427397);
          int requiredMegabytes = (int)((GameInstaller.m_iRealRequiredSize >> 20) + 1L);
          infoView.setText(installer.formatString(2131296264, null, "" + requiredMegabytes));
          break;
        }
        TextView infoView = (TextView)installer.findViewById(2131427397);
        break;
      }
      case 7: 
      case 28: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296278, context));
        break;
      }
      case 8: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296271, context));
        break;
      }
      case 9: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296272, context));
        GameInstaller.access$800(installer, 2131427413, false);
        if (installer.installMode == 1)
        {
          ((Button)installer.findViewById(2131427402)).setText(installer.getString(2131296441, context));
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296285, context));
          break;
        }
        if (installer.installMode == 0)
        {
          ((Button)installer.findViewById(2131427402)).setText(installer.getString(2131296470, context));
          ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296472, context));
          break;
        }
        if (installer.installMode == 2)
        {
          ((Button)installer.findViewById(2131427402)).setText(installer.getString(2131296471, context));
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296273, context));
          ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296472, context));
        }
        break;
      }
      case 10: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        TextView infoView = (TextView)installer.findViewById(2131427397);
        int requiredMegabytes = (int)((GameInstaller.m_iRealRequiredSize >> 20) + 1L);
        infoView.setText(installer.formatString(2131296274, null, "" + requiredMegabytes));
        break;
      }
      case 13: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        GameInstaller.access$700(installer, 2131427404, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.formatString(installer.messageResId, "{GAME_NAME}", installer.getString(2131296476)));
        break;
      }
      case 15: 
      {
        if (entering) {
          Tracker.UnsupportedDeviceTracker();
        }
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        GameInstaller.access$700(installer, 2131427402, false);
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296443));
        break;
      }
      case 16: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296281, context));
        break;
      }
      case 17: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296460, context));
        break;
      }
      case 18: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        GameInstaller.access$700(installer, 2131427404, false);
        GameInstaller.access$700(installer, 2131427402, false);
        long totalSize = installer.totalSize;
        long processedSize = installer.processedSize;
        long shownSize = installer.isInstallFlagSet(0) ? totalSize : totalSize - processedSize;
        int messageId = installer.isInstallFlagSet(0) ? 2131296451 : 2131296450;
        ((TextView)installer.findViewById(2131427397)).setText(installer.formatString(messageId, null, "" + shownSize));
        break;
      }
      case 19: 
        GameInstaller.access$700(installer, 2131427404, false);
        GameInstaller.access$700(installer, 2131427400, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296463, context));
        break;
      case 20: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427404));
        GameInstaller.access$700(installer, 2131427400, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296474, context));
        break;
      }
      case 21: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        GameInstaller.access$700(installer, 2131427404, false);
        GameInstaller.access$700(installer, 2131427402, false);
        GameInstaller.access$800(installer, 2131427413, false);
        if (installer.currentStep == 29)
        {
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296462, context));
          break;
        }
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296279, context));
        break;
      }
      case 22: 
        if (installer.currentStep == 41) {
          ((ProgressBar)installer.findViewById(2131427408)).setMax((int)(installer.stepTotal + 1L));
        }
        GameInstaller.access$700(installer, 2131427404, false);
        GameInstaller.access$700(installer, 2131427400, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296473, context));
        break;
      case 23: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        installer.getActiveButtons().add((Button)installer.findViewById(2131427402));
        ((Button)installer.findViewById(2131427402)).setText(installer.getString(2131296257, context));
        GameInstaller.access$700(installer, 2131427404, false);
        if (installer.installMode == 2)
        {
          ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296284, context));
          break;
        }
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296283, context));
        break;
      }
      case 27: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427404));
        GameInstaller.access$700(installer, 2131427400, false);
        GameInstaller.access$700(installer, 2131427402, false);
        ((ProgressBar)installer.findViewById(2131427408)).setMax((int)(installer.totalDownloadSize / 1024L + 1L));
        ((TextView)installer.findViewById(2131427397)).setText(2131296287);
        ((TextView)installer.findViewById(2131427409)).setVisibility(4);
        break;
      }
      case 29: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(2131427400));
        ((Button)installer.findViewById(2131427400)).setText(installer.getString(2131296454, context));
        GameInstaller.access$700(installer, 2131427402, false);
        GameInstaller.access$700(installer, 2131427404, false);
        ((TextView)installer.findViewById(2131427397)).setText(installer.getString(2131296452, context));
        break;
      }
      default: 
        break;
      }
    }
    catch (Exception e)
    {
      GameInstaller.access$100(installer, 21);
      return;
    }
    try
    {
      installer.refreshLayout();
      for (Button button : installer.getActiveButtons()) {
        button.setOnClickListener(installer.buttonClickListener);
      }
    }
    catch (Exception e) {}
  }
}
