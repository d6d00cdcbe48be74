package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A server answer; callers use only its envelope.
 */
public class RedPacket extends BaseProtocol {
}
