/*
 * Carries two server values read through plain getters: the review-build flag and the activation
 * count.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Whether the app runs as the review build, and how often it was activated.
 */
public class AuthVersion implements Serializable {
    protected boolean is_auth_version;
    protected int active_num;

    public int getActive_num() {
        return active_num;
    }

    public boolean isIs_auth_version() {
        return is_auth_version;
    }
}
