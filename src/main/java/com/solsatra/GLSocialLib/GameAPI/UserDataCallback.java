/*
 * Turns a loaded page of people into JSON objects, appends them to the static s_userData array,
 * and sends that array to native code. A failed status logs and reports an error and stops. On
 * success, each person contributes an id, a name and, under a condition, a picture field, and the
 * whole array is then sent together with mRawData.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.u;
import com.google.android.gms.plus.a.b.a;
import com.google.android.gms.plus.a.b.k;
import com.google.android.gms.plus.d;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class UserDataCallback
  implements u<d>
{
  public void onResult(d result)
  {
    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult");
    if (!result.a().e())
    {
      ConsoleAndroidGLSocialLib.Log_Major_Error("Load Failed:" + result.a().toString());
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Load Failed:" + result.a().toString());
      return;
    }
    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult - success");
    k persons = result.o_();
    ConsoleAndroidGLSocialLib.Log_Debug("Google: Number of persons loaded = " + persons.c());
    try
    {
      // A JSONException stops the loop at that person, but people already appended stay in
      // s_userData and are still sent below.
      Iterator<a> iterator = persons.iterator();
      while (iterator.hasNext())
      {
        a person = iterator.next();
        ConsoleAndroidGLSocialLib.Log_Debug("Person: id = " + person.p() + " name = " + person.n());
        JSONObject personJson = new JSONObject();
        if (person != null)
        {
          personJson.put("id", person.p());
          personJson.put("name", person.n());
          if (person.s()) {
            personJson.put("picture", person.q().f());
          }
          // Entries go into the shared static array, and this method never clears it, so repeated
          // loads add to the entries from earlier calls.
          GameAPIAndroidGLSocialLib.s_userData.put(personJson);
        }
      }
    }
    catch (JSONException e)
    {
      ConsoleAndroidGLSocialLib.Log_Major_Error("Exception raised while adding person id's to JSON array: " + e.toString());
    }
    // A page token means only the first page of people was loaded
    String nextPageToken = result.p_();
    // A non-null token only causes a log entry; no further page is requested, so the data sent
    // covers only this page.
    if (nextPageToken != null) {
      ConsoleAndroidGLSocialLib.Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = " + nextPageToken);
    }
    GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(GameAPIAndroidGLSocialLib.s_userData.toString(), false, GameAPIAndroidGLSocialLib.mRawData);
    persons.d();
  }
}
