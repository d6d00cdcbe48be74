package com.app.model;

import java.io.Serializable;

/**
 * What is shared to a platform.
 */
public class ShareB implements Serializable {
}
