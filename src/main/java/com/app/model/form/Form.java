package com.app.model.form;

import java.io.Serializable;

/**
 * Base of the parameters handed to a screen (the extra "param").
 */
public class Form implements Serializable {
}
