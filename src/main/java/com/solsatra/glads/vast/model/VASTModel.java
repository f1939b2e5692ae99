package com.solsatra.glads.vast.model;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// what the player takes from a VAST document: the media file, the click-through and the URLs to call
public class VASTModel
{
    public String mediaFileUrl;
    public String clickThroughUrl;
    public List<String> impressions;
    public List<String> clickTracking;
    public final Map<TRACKING_EVENTS_TYPE, List<String>> tracking = new EnumMap<TRACKING_EVENTS_TYPE, List<String>>(TRACKING_EVENTS_TYPE.class);

    // null when the document is not VAST or has no media file
    public static VASTModel parse(String xml)
    {
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // a DTD or an external entity the document names is read as empty, never fetched
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = builder.parse(new InputSource(new StringReader(xml)));
            VASTModel model = new VASTModel();
            List<String> mediaFiles = texts(document, "MediaFile");
            if (!document.getDocumentElement().getTagName().equals("VAST") || mediaFiles.isEmpty())
                return null;
            model.mediaFileUrl = mediaFiles.get(0);
            List<String> clickThrough = texts(document, "ClickThrough");
            model.clickThroughUrl = clickThrough.isEmpty() ? null : clickThrough.get(0);
            model.impressions = texts(document, "Impression");
            model.clickTracking = texts(document, "ClickTracking");
            NodeList events = document.getElementsByTagName("Tracking");
            for (int i = 0; i < events.getLength(); i++)
            {
                Element event = (Element) events.item(i);
                try
                {
                    TRACKING_EVENTS_TYPE type = TRACKING_EVENTS_TYPE.valueOf(event.getAttribute("event"));
                    if (!model.tracking.containsKey(type))
                        model.tracking.put(type, new ArrayList<String>());
                    model.tracking.get(type).add(event.getTextContent().trim());
                }
                catch (IllegalArgumentException e)
                {
                }
            }
            return model;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    static List<String> texts(Document document, String tag)
    {
        List<String> texts = new ArrayList<String>();
        NodeList elements = document.getElementsByTagName(tag);
        for (int i = 0; i < elements.getLength(); i++)
            texts.add(elements.item(i).getTextContent().trim());
        return texts;
    }
}
