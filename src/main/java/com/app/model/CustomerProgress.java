package com.app.model;

/**
 * Progress handle handed to a payment; callers use no member of it.
 */
public class CustomerProgress {
}
