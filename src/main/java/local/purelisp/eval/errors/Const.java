/*
 * Signals writing to a constant, naming the object by its printed form.
 */
package local.purelisp.eval.errors;

import local.purelisp.eval.LObj;

public class Const extends LError {
  public Const(LObj obj) {
    super("Modifying constant object " + obj.print());
  }
}
