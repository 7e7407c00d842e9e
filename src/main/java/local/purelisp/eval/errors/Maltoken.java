/*
 * Reports a bad token, quoting its text before the caller's explanation.
 */
package local.purelisp.eval.errors;

public class Maltoken extends LError {
  public Maltoken(String token, String message) {
    super("Malformed token: `" + token + "': " + message);
  }
}
