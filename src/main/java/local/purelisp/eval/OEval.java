/*
 * Splits behaviour across two objects: evaluating it evaluates the first in the same env, and
 * applying it applies the second to the same arguments.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;

public class OEval extends LBase {
  LObj eval, apply;
  public OEval(LObj eval, LObj apply) {
    this.eval = eval;
    this.apply = apply;
  }
  public LObj apply0(Cons args, boolean evalled, Env env) throws LError {
    return apply.apply(args, evalled, env);
  }
  public LObj eval0(Env env) throws LError {
    return eval.eval(env);
  }
  public String print() {
    return new StringBuffer("#<synth eval: ").append(eval.print()).
        append(" apply: ").append(apply.print()).append(">").toString();
  }
}
