/*
 * The contract every Lisp value meets: evaluation, printing and application to an argument list.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;

public interface LObj {
  public LObj eval(Env env) throws LError;
  public String print();
  public LObj apply(Cons args, boolean evalled, Env env) throws LError;
}
