package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.u;
import com.google.android.gms.plus.a.b.a;
import com.google.android.gms.plus.a.b.k;
import com.google.android.gms.plus.d;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class FriendsCallback implements u<d> {
  @Override
  public void onResult(d res){
    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult");
    if(!res.a().e())
    {
        ConsoleAndroidGLSocialLib.Log_Major_Error((new StringBuilder("GetFriends - : ")).append(res.a().toString()).toString());
        if(GameAPIAndroidGLSocialLib.s_userData.length() == 0)
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete((new StringBuilder("LoadVisible Failed:")).append(res.a().toString()).toString());
        else
            GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(GameAPIAndroidGLSocialLib.s_userData.toString(), false, GameAPIAndroidGLSocialLib.mRawData);
    } else
    {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult - success");
        k persons = res.o_();
        ConsoleAndroidGLSocialLib.Log_Debug((new StringBuilder("Google: Number of persons loaded = ")).append(persons.c()).toString());
        try
        {
            for(Iterator<a> iterator = persons.iterator(); iterator.hasNext();)
            {
                a person = iterator.next();
                ConsoleAndroidGLSocialLib.Log_Debug((new StringBuilder("Person: id = ")).append(person.p()).append(" name = ").append(person.n()).toString());
                JSONObject newFriend = new JSONObject();
                if(person == null)
                    continue;
                newFriend.put("id", person.p());
                newFriend.put("name", person.n());
                if(person.s())
                    newFriend.put("picture", person.q().f());
                GameAPIAndroidGLSocialLib.s_userData.put(newFriend);
            }

        }
        catch(JSONException jsonException)
        {
            ConsoleAndroidGLSocialLib.Log_Debug((new StringBuilder("Exception raised while adding person id's to JSON array: ")).append(jsonException.toString()).toString());
        }
        String nextPageToken = res.p_();
        ConsoleAndroidGLSocialLib.Log_Debug((new StringBuilder("nextPageToken = ")).append(nextPageToken).toString());
        if(nextPageToken != null)
            GameAPIAndroidGLSocialLib.GetFriends(nextPageToken);
        else
            GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(GameAPIAndroidGLSocialLib.s_userData.toString(), false, GameAPIAndroidGLSocialLib.mRawData);
        persons.d();
    }
}
}
