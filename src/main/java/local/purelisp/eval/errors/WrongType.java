/*
 * Reports a value of the wrong type, naming the wanted type by class or free text.
 */
package local.purelisp.eval.errors;

import local.purelisp.eval.LObj;

public class WrongType extends LError {
  public WrongType(LObj obj, Class required) {
    super("wrong type, have: " + obj.print() + ", want: " + required.getName());
  }

  public WrongType(LObj obj, String required) {
    super("wrong type, have: " + obj.print() + ", want: " + required);
  }
}
