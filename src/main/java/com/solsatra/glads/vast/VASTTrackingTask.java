package com.solsatra.glads.vast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

// calls the VAST document's tracking URLs
class VASTTrackingTask extends Thread
{
    final List<String> urls;

    VASTTrackingTask(List<String> urls)
    {
        this.urls = urls;
    }

    @Override
    public void run()
    {
        for (String url : urls)
        {
            try
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            }
            catch (Exception e)
            {
            }
        }
    }
}
