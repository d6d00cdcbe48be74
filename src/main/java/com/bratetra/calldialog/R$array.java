/*
 * Holds the int identifier of an array resource for lookup.
 */
package com.bratetra.calldialog;

public final class R$array
{
  public static final int array_takepic = 2130903042;

  private R$array() {}
}
