package com.solsatra.glads.vast.model;

// the VAST tracking events the player reports, named as in the VAST document
public enum TRACKING_EVENTS_TYPE
{
    start,
    complete,
    close
}
