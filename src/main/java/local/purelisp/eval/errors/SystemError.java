/*
 * Wraps a system-level failure message with a fixed prefix.
 */
package local.purelisp.eval.errors;

public class SystemError extends LError {
  public SystemError(String error) {
    super("System error: " + error);
  }
}
