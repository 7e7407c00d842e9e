/*
 * A symbol whose setValue always throws Const, so assignments through it are refused.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.Const;
import local.purelisp.eval.errors.LError;

public class ConstSymbol extends Symbol {
  public ConstSymbol(String name) {
    super(name);
  }
  public void setValue(LObj value, Env env) throws LError {
    throw new Const(this);
  }
}
