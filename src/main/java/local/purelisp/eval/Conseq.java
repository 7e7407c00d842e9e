/*
 * Pairs a cons view with its own evaluation behaviour: car and cdr are recomputed on every access
 * by evaluating the stored generator expressions in the captured env, while eval and apply are
 * handed to the base object.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;

public class Conseq extends LBase implements Cons {
  private LObj cargen;
  private LObj cdrgen;
  private LObj base;
  private Env env;

  public Conseq(LObj cargen, LObj cdrgen, LObj base, Env env) {
    this.cargen = cargen;
    this.cdrgen = cdrgen;
    this.base = base;
    this.env = env;
  }
  public LObj car() {
    // An LError is itself an LObj, so a failure while generating the car is returned as the car
    // value rather than thrown; cdr does the same.
    try {
      return cargen.eval(env);
    } catch (LError le) {
      return le;
    }
  }
  public LObj cdr() {
    try {
      return cdrgen.eval(env);
    } catch(LError le) {
      return le;
    }
  }
  public LObj apply0(Cons args, boolean evalled, Env env) throws LError {
    return base.apply(args, evalled, env);
  }
  public LObj eval0(Env env) throws LError {
    try {
      return base.eval(env);
    } catch (LError le) {
      le.addFrame(StackFrame.ineval(this, env));
      throw le;
    }
  }

  public String print() {
    return new StringBuffer("#<conseq car: ").append(cargen.print()).
        append(" cdr: ").append(cdrgen.print()).append(" base: ").
        append(base.print()).append(">").toString();
  }
}
