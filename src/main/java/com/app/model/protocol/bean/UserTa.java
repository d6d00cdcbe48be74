package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * The user whose dynamics are shown.
 */
public class UserTa implements Serializable {
}
