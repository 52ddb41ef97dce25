package com.mitazo.wristwear.pujieblack;

/** Broadcasts that ask the running data service for new data: all of it, or the fitness data only. */
public final class DataListenerActions {
    public static final String ACTION_UPDATE = "com.mitazo.wristwear.pujieblack.DataListenerServicePhone.UPDATE";
    public static final String ACTION_UPDATE_SECONDARY = "com.mitazo.wristwear.pujieblack.DataListenerServicePhone.UPDATE_SECONDARY";
}
