package com.app.model.protocol;

import java.io.Serializable;

/**
 * A saved reply handed to the upload screen.
 */
public class ReplyMessage implements Serializable {
}
