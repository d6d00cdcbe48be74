package com.app.model.protocol;

/**
 * A server answer; callers use only its envelope.
 */
public class ClientThemesP extends BaseProtocol {
}
