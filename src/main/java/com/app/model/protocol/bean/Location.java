/*
 * Keeps one address string for a place; it is read-only and null until filled.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A located place.
 */
public class Location implements Serializable {
    protected String addrStr;

    public String getAddrStr() {
        return addrStr;
    }
}
