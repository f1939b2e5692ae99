package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the Facebook SDK 3.x WebDialog: the service's Feed and Requests pages come down to one button
// (android.R.id.button1) that sends what the builder holds through the Graph stand-in and completes with the
// service's answer (post_id; request and to[0], to[1]...); cancelling the dialog cancels.
public class WebDialog extends Dialog
{
    public interface OnCompleteListener
    {
        void onComplete(Bundle values, FacebookException error);
    }

    WebDialog(Context context, final Session session, final String graphPath, String action, final Bundle parameters,
            final OnCompleteListener listener)
    {
        super(context);
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText(action);
        send.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Response response = Request.executeBatchAndWait(new Request(session, graphPath, parameters, HttpMethod.POST, null)).get(0);
                dismiss();
                if (response.getError() != null)
                    listener.onComplete(null, new FacebookException(response.getError().getErrorMessage()));
                else
                    listener.onComplete(values(response.getGraphObject().getInnerJSONObject()), null);
            }
        });
        setContentView(send);
        setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                listener.onComplete(null, new FacebookOperationCanceledException("User canceled the dialog"));
            }
        });
    }

    static Bundle values(JSONObject answer)
    {
        Bundle values = new Bundle();
        for (Iterator<String> keys = answer.keys(); keys.hasNext();)
        {
            String key = keys.next();
            JSONArray list = answer.optJSONArray(key);
            for (int i = 0; list != null && i < list.length(); i++)
                values.putString(key + "[" + i + "]", list.optString(i));
            if (list == null)
                values.putString(key.equals("id") ? "post_id" : key, answer.optString(key));
        }
        return values;
    }

    static class BuilderBase<T extends BuilderBase<T>>
    {
        final Context context;
        final Session session;
        final Bundle parameters;
        OnCompleteListener listener = null;

        BuilderBase(Context context, Session session, Bundle parameters)
        {
            this.context = context;
            this.session = session;
            this.parameters = parameters;
        }

        @SuppressWarnings("unchecked")
        public T setOnCompleteListener(OnCompleteListener listener)
        {
            this.listener = listener;
            return (T) this;
        }
    }

    public static class FeedDialogBuilder extends BuilderBase<FeedDialogBuilder>
    {
        public FeedDialogBuilder(Context context, Session session, Bundle parameters)
        {
            super(context, session, parameters);
        }

        public WebDialog build()
        {
            return new WebDialog(context, session, "me/feed", "Share", parameters, listener);
        }
    }

    public static class RequestsDialogBuilder extends BuilderBase<RequestsDialogBuilder>
    {
        public enum Filter
        {
            APPUSERS
        }

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters)
        {
            super(context, session, parameters);
        }

        public RequestsDialogBuilder setFilters(Filter filter)
        {
            parameters.putString("filters", "app_users");
            return this;
        }

        public WebDialog build()
        {
            return new WebDialog(context, session, "apprequests", "Send", parameters, listener);
        }
    }
}
