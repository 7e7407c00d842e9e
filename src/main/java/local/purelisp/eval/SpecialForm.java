/*
 * Base for named special forms, which are printed with their name and bound under a constant
 * symbol; evaluating the form object directly throws NotFunc.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.NotFunc;

public abstract class SpecialForm extends NamedObject {
  public String name;

  public SpecialForm(String name) {
    this.name = name;
  }
  public LObj eval0(Env env) throws LError {
    throw new NotFunc(this);
  }
  public Symbol getSymbol() {
    return new ConstSymbol(name);
  }
  public String print() {
    return new StringBuffer("#<Special form '").append(name).
    append("'>").toString();
  }
}
