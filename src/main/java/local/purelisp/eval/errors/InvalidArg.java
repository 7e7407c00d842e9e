/*
 * Reports an invalid argument list, prefixing the caller's message.
 */
package local.purelisp.eval.errors;

public class InvalidArg extends LError {
  public InvalidArg(String message) {
    super("Invalid argument (list) " + message);
  }
}
