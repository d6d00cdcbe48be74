/*
 * A single integer balance with a getter and setter.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A user's diamond balance.
 */
public class DiamondInfo implements Serializable {
    protected int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
