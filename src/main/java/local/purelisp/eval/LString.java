/*
 * Lisp string value; print wraps it in double quotes.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.WrongType;

public class LString extends LBase {
  private String value;

  public LString(String val) {
    value = val;
  }
  public String getValue() {
    return value;
  }
  public String print() {
    return new StringBuffer("\"").append(value).append("\"").toString();
  }
  /**
   * Drops the first and last characters, which are the literal's quotes; anything between them is
   * kept as written.
   */
  public static LString parse(String text) {
    return new LString(text.substring(1,text.length()-1));
  }
  public static LString asstring(LObj obj) throws LError {
    if (obj instanceof LString)
      return (LString)obj;
    throw new WrongType(obj, "string");
  }
}
