/*
 * Signals a diverging computation; carries a fixed message and no data.
 */
package local.purelisp.eval.errors;

public class Y extends LError {
  public Y() {
    super("Diverging computation invoked");
  }
}
