package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * One agreement/policy link.
 */
public class ProtocolUrlB implements Serializable {
}
