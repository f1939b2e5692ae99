/*
 * Sends one tracking GET request while holding Tracking.flagLock for the whole run, so runs are
 * serialised with each other and with other holders of that lock. The URL is built from the
 * Tracking template plus the caller's params, an appType code, optional injected values, a
 * mode-dependent check parameter and, outside mode 2, the install referrer. The per-game
 * preferences trc_SentIR, trc_SentLI and trc_LI_ver record which reports received HTTP 200, so
 * later runs in modes 1 and 3 can skip repeats. These markers are cleared when the game version
 * changes.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftGZHM.installer.IReferrerReceiver;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;

final class TrackingRequestRunnable implements Runnable {

        final String params;
        final int mode;

        TrackingRequestRunnable(String aParams, int aMode){
            params = aParams;
            mode = aMode;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            Tracking.flagLock.lock();
            try {
                // A short pause before the request is built; an interrupt lands in the catch
                // below, and the lock is still released at the end.
                Thread.sleep(250);

                String _url = Tracking.buildURL(Tracking.trackingUrlTemplate) + params;
                // appType is 2 for an updated system app, 1 for any other system app, and 3
                // otherwise; because the updated flag is tested first, an app with both flags gets
                // 2.
                if ((SUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                    _url += "&appType=2";
                else
                    _url += (SUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? "&appType=1" : "&appType=3";

                if (!TextUtils.isEmpty(SUtils.getInjectedIGP()))
                    _url += "&injected_igp=" + SUtils.getInjectedIGP();

                if (!TextUtils.isEmpty(SUtils.getInjectedSerialKey()))
                    _url += "&d=" + SUtils.getInjectedSerialKey();

                // Modes 1 and 3 add check=1. Mode 2 adds check=2 only when Tracking.testFlags(17)
                // is true; otherwise it clears the flags and stops without sending a request. Any
                // other mode adds no check parameter.
                switch (mode) {
                    case 1:
                    case 3:
                        _url += "&check=1";
                        break;
                    case 2:
                        //test if any flag is set
                        if (!Tracking.testFlags(17)) {
                            Tracking.clearFlags();
                            Tracking.flagLock.unlock();
                            return;
                        }
                        // Flags are cleared before the request is sent, so a failed request does
                        // not leave them set for a retry.
                        Tracking.clearFlags();
                        _url += "&check=2";
                        break;
                }

                //LI prefs reset in case of new version of the game
                if (SUtils.getPreferenceString("trc_LI_ver", "0.0.0", Tracking.gameId).compareTo(Tracking.gameVersion) != 0) {
                    // A stored version that differs from Tracking.gameVersion clears both sent
                    // markers, so a new game version reports again; when nothing is stored, the
                    // default is 0.0.0.
                    SUtils.removePreference("trc_SentIR", Tracking.gameId);
                    SUtils.removePreference("trc_SentLI", Tracking.gameId);
                }
                // Mode 2 skips the referrer logic entirely.
                if (mode != 2) {
                    // Once the install referrer has been reported successfully, modes other than 2
                    // send nothing more.
                    if(SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameId)) {
                        Tracking.flagLock.unlock();
                        return;
                    }
                    String referrer = IReferrerReceiver.getReferrer(SUtils.getContext());
                    if(referrer != null && referrer.compareTo("") != 0) {
                        if (!SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameId)) {
                            _url += "&action=InstallReferrer";
                        }
                        // The referrer string is appended as raw query text after an ampersand.
                        _url += "&" + referrer;
                    }

                    // Mode 3 with no referrer sends nothing; mode 1 without a referrer still sends
                    // unless trc_SentLI is already set.
                    if (mode == 3 && (referrer == null || referrer.compareTo("") == 0)) {
                        Tracking.flagLock.unlock();
                        return;
                    }
                    if (mode == 1 && (referrer == null || referrer.compareTo("") == 0)
                            && SUtils.getPreferenceBoolean("trc_SentLI", false, Tracking.gameId)) {
                        Tracking.flagLock.unlock();
                        return;
                    }
                }
                _url += "&enc=1";
                // Rebuilding through the multi-argument URI constructor percent-encodes characters
                // that are illegal in a URL, such as spaces in the referrer; if parsing fails, the
                // unencoded string is used.
                try {
                    URL url = new URL(_url);
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                    _url = uri.toURL().toString();
                } catch (Exception e) {
                }

                URL url_hit = new URL(_url);
                connection = (HttpURLConnection) url_hit.openConnection();
                // Only the connect timeout is set here; no read timeout is set.
                connection.setConnectTimeout(Tracking.delayMillis);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Connection", "close");
                // getResponseCode sends the request, and only 200 counts as success.
                int serverResponse = connection.getResponseCode();
                boolean val = serverResponse == HttpURLConnection.HTTP_OK;
                if(val) {
                }

                // A successful request that carried action=InstallReferrer marks both the referrer
                // and trc_SentLI as sent for this version; a successful request without it marks
                // only trc_SentLI.
                if(val && (mode == 1 || mode == 3) && _url.contains("action=InstallReferrer")) {
                    SUtils.setPreference("trc_SentIR", true, Tracking.gameId);
                    SUtils.setPreference("trc_SentLI", true, Tracking.gameId);
                    SUtils.setPreference("trc_LI_ver", Tracking.gameVersion, Tracking.gameId);
                }
                if(val && (mode == 1 || mode == 3) && !_url.contains("action=InstallReferrer")) {
                    SUtils.setPreference("trc_SentLI", true, Tracking.gameId);
                    SUtils.setPreference("trc_LI_ver", Tracking.gameVersion, Tracking.gameId);
                }
            } catch (UnknownHostException e) {
            } catch (Exception e) {

            }
            // Disconnect and unlock run after the catches, so failures still free both the
            // connection and the lock.
            if (connection != null)
                connection.disconnect();
            Tracking.flagLock.unlock();
        }


    }
