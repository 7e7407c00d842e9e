/*
 * Default implementation of LObj: objects evaluate to themselves and refuse to be applied. eval
 * and apply wrap the overridable eval0 and apply0 and add a StackFrame to any LError on its way
 * out, so an error climbing through nested calls collects one frame per level. The applyTo helpers
 * build argument lists ending in nil.
 */
package local.purelisp.eval;

import java.util.Arrays;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.NotFunc;

public class LBase implements LObj {

  public LObj eval(Env env) throws LError {
    try {
      return eval0(env);
    } catch (LError le) {
      le.addFrame(StackFrame.ineval(this, env));
      throw le;
    }
  }
  public LObj eval0(Env env) throws LError {
    return this;
  }
  public LObj apply(Cons args, boolean evalled, Env env) throws LError {
    try {
      return apply0(args, evalled, env);
    } catch (LError le) {
      le.addFrame(StackFrame.inapply(this, args, evalled, env));
      throw le;
    }
  }
  public LObj apply0(Cons args, boolean evalled, Env env) throws LError {
    throw new NotFunc(this);
  }
  public String print() {
    return new StringBuffer("#<").append(toString()).append(">").toString();
  }
  public static LObj applyTo(LObj o, boolean e, Env env) throws LError {
    return o.apply(nil, e, env);
  }
  public static LObj applyTo(LObj o, LObj a, boolean e, Env env) throws LError {
    return o.apply(new ConsCell(a, nil), e, env);
  }
  public static LObj applyTo(LObj o, LObj a1, LObj a2, boolean e, Env env) throws LError {
    return o.apply(new ConsCell(a1, new ConsCell(a2, nil)), e, env);
  }
  public static LObj applyTo(LObj o, LObj[] a, boolean e, Env env) throws LError {
    return o.apply(ConsCell.buildWList(Arrays.asList(a)), e, env);
  }

  /**
   * Shared singletons for nil and t, visible to every subclass.
   */
  public static Nil nil = Nil.getNil();
  public static T t = T.getT();
}
