/*
 * Rebuilds the installer screen for one state. It sets the stored layout as content, records the
 * state transition, and then configures the three buttons, the message text, the progress bar and
 * the status line for that state. Buttons that should react are collected in getActiveButtons
 * during the switch. Only after the switch completes does each of them receive
 * installer.buttonClickListener. GameInstaller fields such as installMode, currentStep,
 * previousState and the size counters choose among text variants. An exception while building the
 * screen becomes the DOWNLOAD_FILES_ERROR state instead of propagating.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.R;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.Tracker;

class InstallerStateRunnable
  implements Runnable
{
  final GameInstaller installer;
  /**
   * Layout resource inflated for every state; it is also saved to currentLayoutId before
   * inflation.
   */
  final int layoutId;
  /**
   * Target state number, compared with currentState to decide whether this run is a real
   * transition.
   */
  final int state;
  /**
   * Context handed to getString for most texts; a few branches call getString or formatString
   * without it.
   */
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
      // setContentView replaces the view tree, so every findViewById call below reaches the
      // freshly inflated views rather than those of the previous state.
      installer.currentLayoutId = layoutId;
      installer.setContentView(layoutId);
      // entering is false when the runnable is posted again for the state already shown. In that
      // case previousState is not overwritten with the current state, and one-shot actions such as
      // onInstallComplete and the unsupported-device tracking run once per transition. Example:
      // moving from currentState 28 to SUCCESS_DOWNLOADED leaves previousState at 28.
      boolean entering = state != installer.currentState;
      if (entering)
      {
        installer.previousState = installer.currentState;
        installer.currentState = state;
      }
      // Sets up the buttons and texts shown for the new state
      switch (state)
      {
      // No buttons are added to getActiveButtons here, so no click listener is attached in this
      // state; all three button containers are hidden.
      case GameInstaller.CHECKING_FILES: 
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button1, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_checking, context));
        break;
      case GameInstaller.NO_CONNECTION: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        // installMode 2 gets the repair wording with no retry hint; other modes join the
        // no-connection and retry strings on two lines.
        if (installer.installMode == 2)
        {
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_no_connection_repair, context));
          break;
        }
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_no_connection, context) + "\n" + installer.getString(R.string.installer_no_connection_retry, context));
        break;
      }
      case GameInstaller.DOWNLOAD_CONFIRM: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        TextView infoView = (TextView)installer.findViewById(R.id.installer_text);
        infoView.setText(installer.getString(R.string.installer_download_confirm, context));
        // The resume text replaces the download text only when a downloadTask exists and reports
        // isResumed; a null task keeps the plain confirmation.
        if ((installer.downloadTask != null) && (installer.downloadTask.isResumed)) {
          infoView.setText(installer.getString(R.string.installer_resume_confirm, context));
        }
        break;
      }
      // State 3 keeps all three buttons active and relabels each of them. installMode 2 swaps the
      // second label and the main text for the repair wording.
      case 3: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_wifi_settings, context));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        ((Button)installer.findViewById(R.id.installer_button2)).setText(installer.getString(R.string.installer_use_mobile_network, context));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button3));
        ((Button)installer.findViewById(R.id.installer_button3)).setText(installer.getString(R.string.installer_cancel, context));
        if (installer.installMode == 2)
        {
          ((Button)installer.findViewById(R.id.installer_button2)).setText(installer.getString(R.string.installer_later, context));
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_repair_required, context));
          break;
        }
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_no_wifi, context));
        break;
      }
      case GameInstaller.SUCCESS_DOWNLOADED: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        // installMode 1, or a previous state of 28, selects the update success text. Otherwise
        // installMode 2 selects the repair text, and any other mode selects the plain success
        // text.
        if ((installer.installMode != 1) && (installer.previousState != 28))
        {
          if (installer.installMode == 2) {
            ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_success_repair, context));
          } else {
            ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_success, context));
          }
        }
        else
        {
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_success_update, context));
        }
        // onInstallComplete is gated on entering, so redrawing this state does not call it again.
        if (entering) {
          installer.onInstallComplete();
        }
        break;
      }
      // The progress max is counted in KiB plus one, matching ProgressBarUpdater, which sets
      // progress from downloadedBytes / 1024. Example: a totalDownloadSize of 5,000,000 gives 4882
      // + 1 = 4883, and a size of 0 still yields a max of 1.
      case GameInstaller.DOWNLOADING: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button3));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button1, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((ProgressBar)installer.findViewById(R.id.installer_progress)).setMax((int)(installer.totalDownloadSize / 1024L + 1L));
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_downloading, context));
        TextView statusView = (TextView)installer.findViewById(R.id.installer_status);
        // The status line starts hidden; ShowMessageRunnable makes it visible when it posts a
        // message.
        statusView.setVisibility(View.INVISIBLE);
        // installMode 1 only stores the space warning in the still-hidden status line. Otherwise
        // spaceWarningMode 1 puts the formatted warning into the main text. In all other cases the
        // downloading text set above remains.
        if (installer.installMode == 1)
        {
          statusView.setText(installer.getString(R.string.installer_space_warning, context));
          break;
        }
        if (installer.spaceWarningMode == 1)
        {
          TextView infoView = (TextView)installer.findViewById(R.id.installer_text);
          // The required size is rounded up to whole mebibytes by shifting out 20 bits and adding
          // one. Example: 150,000,000 bytes >> 20 is 143, shown as 144. An exact 1,048,576 bytes
          // also gets the extra one and shows 2.
          int requiredMegabytes = (int)((GameInstaller.m_iRealRequiredSize >> 20) + 1L);
          infoView.setText(installer.formatString(R.string.installer_space_warning, null, "" + requiredMegabytes));
          break;
        }
        TextView infoView = (TextView)installer.findViewById(R.id.installer_text);
        break;
      }
      // States 7 and 28 share the same update-available screen; 28 is also the previous state that
      // SUCCESS_DOWNLOADED checks to pick the update success text.
      case 7: 
      case 28: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_update_available, context));
        break;
      }
      case 8: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_damaged_data, context));
        break;
      }
      // The spinner is hidden here. installMode 1, 0 and 2 each relabel buttons, and modes 1 and 2
      // also change the text. Any other mode keeps the default labels with the generic cancel
      // confirmation.
      case GameInstaller.CANCEL_CONFIRM: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_cancel_confirm, context));
        GameInstaller.setProgressBarVisibility(installer, R.id.installer_spinner, false);
        if (installer.installMode == 1)
        {
          ((Button)installer.findViewById(R.id.installer_button2)).setText(installer.getString(R.string.installer_stop_update, context));
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_cancel_update_confirm, context));
          break;
        }
        if (installer.installMode == 0)
        {
          ((Button)installer.findViewById(R.id.installer_button2)).setText(installer.getString(R.string.installer_stop, context));
          ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_continue, context));
          break;
        }
        if (installer.installMode == 2)
        {
          ((Button)installer.findViewById(R.id.installer_button2)).setText(installer.getString(R.string.installer_later, context));
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_cancel_repair_confirm, context));
          ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_continue, context));
        }
        break;
      }
      case GameInstaller.MOBILE_NETWORK_CONFIRM: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        TextView infoView = (TextView)installer.findViewById(R.id.installer_text);
        // Uses the same round-up as the space warning, so the prompt shows at least 1 even when
        // m_iRealRequiredSize is 0.
        int requiredMegabytes = (int)((GameInstaller.m_iRealRequiredSize >> 20) + 1L);
        infoView.setText(installer.formatString(R.string.installer_mobile_network_confirm, null, "" + requiredMegabytes));
        break;
      }
      // The text comes from installer.messageResId, passed to formatString with the "{GAME_NAME}"
      // token and the game_name string, so the same screen can carry different messages.
      case 13: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.formatString(installer.messageResId, "{GAME_NAME}", installer.getString(R.string.game_name)));
        break;
      }
      case GameInstaller.UNSUPPORTED_DEVICE: 
      {
        // Tracking fires only on entry, not on redraws of the same state.
        if (entering) {
          Tracker.UnsupportedDeviceTracker();
        }
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_unsupported_device));
        break;
      }
      case 16: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_storage_unavailable, context));
        break;
      }
      case 17: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_server_unreachable, context));
        break;
      }
      case GameInstaller.NOT_ENOUGH_SPACE: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        // Install flag 0 decides the shown size and wording: when set, totalSize is shown with the
        // total text; when clear, the remainder is shown. Example: totalSize 500 with
        // processedSize 200 shows 500 with the flag and 300 without it.
        long totalSize = installer.totalSize;
        long processedSize = installer.processedSize;
        long shownSize = installer.isInstallFlagSet(0) ? totalSize : totalSize - processedSize;
        int messageId = installer.isInstallFlagSet(0) ? R.string.installer_not_enough_space_total : R.string.installer_not_enough_space;
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.formatString(messageId, null, "" + shownSize));
        break;
      }
      // Like CHECKING_FILES, state 19 shows a please-wait text with every button hidden and none
      // active.
      case 19: 
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button1, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_please_wait, context));
        break;
      case 20: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button3));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button1, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_verifying, context));
        break;
      }
      case GameInstaller.DOWNLOAD_FILES_ERROR: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        GameInstaller.setProgressBarVisibility(installer, R.id.installer_spinner, false);
        // currentStep 29 selects the unzip error text; any other step selects the download error
        // text.
        if (installer.currentStep == 29)
        {
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_unzip_error, context));
          break;
        }
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_download_error, context));
        break;
      }
      case GameInstaller.INSTALLING_FILES: 
        // Only step 41 resizes the bar, to stepTotal + 1; for step 41 ProgressBarUpdater then sets
        // progress from progressOffset alone rather than from bytes.
        if (installer.currentStep == 41) {
          ((ProgressBar)installer.findViewById(R.id.installer_progress)).setMax((int)(installer.stepTotal + 1L));
        }
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button1, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_installing, context));
        break;
      case 23: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button2));
        ((Button)installer.findViewById(R.id.installer_button2)).setText(installer.getString(R.string.installer_cancel, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        // installMode 2 shows the repair-required text and other modes the update-required text,
        // with OK and cancel labels either way.
        if (installer.installMode == 2)
        {
          ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_repair_required, context));
          break;
        }
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_update_required, context));
        break;
      }
      // Uses the same KiB-based max as DOWNLOADING, with the updating text passed as a resource id
      // directly to setText.
      case 27: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button3));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button1, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        ((ProgressBar)installer.findViewById(R.id.installer_progress)).setMax((int)(installer.totalDownloadSize / 1024L + 1L));
        ((TextView)installer.findViewById(R.id.installer_text)).setText(R.string.installer_updating);
        ((TextView)installer.findViewById(R.id.installer_status)).setVisibility(View.INVISIBLE);
        break;
      }
      case 29: 
      {
        installer.getActiveButtons().add((Button)installer.findViewById(R.id.installer_button1));
        ((Button)installer.findViewById(R.id.installer_button1)).setText(installer.getString(R.string.installer_ok, context));
        GameInstaller.setButtonVisibility(installer, R.id.installer_button2, false);
        GameInstaller.setButtonVisibility(installer, R.id.installer_button3, false);
        ((TextView)installer.findViewById(R.id.installer_text)).setText(installer.getString(R.string.installer_install_error, context));
        break;
      }
      // Unknown states leave the freshly inflated layout as it is and still go through
      // refreshLayout and listener wiring below.
      default: 
        break;
      }
    }
    catch (Exception e)
    {
      // A failure while building the screen passes DOWNLOAD_FILES_ERROR to
      // GameInstaller.access$100 and returns before refreshLayout and the listener wiring.
      GameInstaller.access$100(installer, GameInstaller.DOWNLOAD_FILES_ERROR);
      return;
    }
    try
    {
      // Listeners are attached only after the switch, so every button added above gets
      // installer.buttonClickListener; failures in this step are silently ignored.
      installer.refreshLayout();
      for (Button button : installer.getActiveButtons()) {
        button.setOnClickListener(installer.buttonClickListener);
      }
    }
    catch (Exception e) {}
  }
}
