/*
 * Holds one static method that does nothing when called.
 */
package unnamed;

public final class EmptyStubs {

  public static void noOp() {}

}
