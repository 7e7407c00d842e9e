/*
 * Reports a badly formed list, prefixing the caller's message text.
 */
package local.purelisp.eval.errors;

public class Malformed extends LError {
  public Malformed(String message) {
    super("Malformed list " + message);
  }
}
