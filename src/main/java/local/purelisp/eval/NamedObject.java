/*
 * Lisp object that supplies its own symbol; Env.add binds it under that name.
 */
package local.purelisp.eval;

public abstract class NamedObject extends LBase {
  public abstract Symbol getSymbol();
}
