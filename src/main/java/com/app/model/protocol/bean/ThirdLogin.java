package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * The result of a third-party sign-in handed on to the server login.
 */
public class ThirdLogin implements Serializable {
}
