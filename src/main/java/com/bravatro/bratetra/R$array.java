/*
 * Two constant int identifiers for arrays; values are not consecutive.
 */
package com.bravatro.bratetra;

public final class R$array {
  public static final int array_ages = 2130903040;

  public static final int array_takepic = 2130903042;

  private R$array() {}
}
