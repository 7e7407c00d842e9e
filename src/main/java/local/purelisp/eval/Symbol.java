/*
 * Represents Lisp symbols, interned by name in one static table shared across the program, which
 * the constructor fills. Evaluating a symbol looks its name up in the given environment and throws
 * Unbound when nothing is bound; applying one always throws NotFunc.
 */
package local.purelisp.eval;

import java.util.Hashtable;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.NotFunc;
import local.purelisp.eval.errors.Unbound;
import local.purelisp.eval.errors.WrongType;

public class Symbol extends NamedObject {
  private String name;

  public Symbol(String name) {
    this.name = name;
    symbols.put(name, this);
  }

  public String getName() {
    return name;
  }

  public LObj getValue(Env env) {
    return env.lookup(this.getName());
  }

  public Symbol getSymbol() {
    return this;
  }

  public LObj eval0(Env env) throws LError {
    LObj val = getValue(env);
    if (val != null) return val;
    else throw new Unbound(this);
  }

  public String print() {
    return getName();
  }

  public LObj apply0(Cons args, boolean evalled, Env env) throws LError {
    throw new NotFunc(this);
  }

  /**
   * Synchronized so two threads asking for the same new name cannot both construct it; repeated
   * calls with one name return one object, so symbols can be compared with ==.
   */
  public static synchronized Symbol get(String name) {
    if (symbols.containsKey(name))
      return (Symbol)symbols.get(name);
    else
      return new Symbol(name);
  }

  public static Hashtable symbols = new Hashtable();

  public static Symbol assymbol(LObj obj) throws LError {
    if (obj instanceof Symbol)
      return (Symbol)obj;
    else
      throw new WrongType(obj, "symbol");
  }
}
