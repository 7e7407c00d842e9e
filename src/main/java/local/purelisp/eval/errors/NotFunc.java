/*
 * Raised when a non-function object is applied; shows its printed form.
 */
package local.purelisp.eval.errors;

import local.purelisp.eval.LObj;

public class NotFunc extends LError {
  public NotFunc(LObj obj) {
    super("Object is not a function: " + obj.print());
  }
}
