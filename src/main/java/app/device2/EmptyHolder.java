/*
 * Final class with only an empty public constructor.
 */
package app.device2;

public final class EmptyHolder {
  public EmptyHolder() {
  }
}
