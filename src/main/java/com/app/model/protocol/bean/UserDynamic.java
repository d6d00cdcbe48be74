package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A user's newest feed entry.
 */
public class UserDynamic implements Serializable {
}
