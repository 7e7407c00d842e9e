/*
 * Base for callable named objects with an argument count range and an option to evaluate arguments
 * before execute runs. apply0 checks the counts, evaluates arguments if needed, then calls the
 * subclass's execute.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.InvalidArg;
import local.purelisp.eval.errors.LError;

public abstract class Function extends NamedObject {
  /**
   * Marker for minargs or maxargs meaning no limit.
   */
  static final int F_ANY = -1;
  String name;
  int minargs;
  int maxargs;
  boolean evalargs;

  public Function(String name) {
    this.name = name;
  }
  public Function(String name, int minargs, int maxargs, boolean evalargs) {
    this.name = name;
    this.minargs = minargs;
    this.maxargs = maxargs;
    this.evalargs = evalargs;
  }
  public Symbol getSymbol() {
    return Symbol.get(name);
  }
  public LObj eval0(Env env) throws LError {
    return this;
  }
  public String print() {
    return new StringBuffer("function ").append(name).toString();
  }
  public LObj apply0(Cons args, boolean evalled, Env env) throws LError {
    LObj[] actuals = ConsOps.toArray(args);
    if (minargs != F_ANY && actuals.length < minargs)
      throw new InvalidArg("too few args");
    if (maxargs != F_ANY && actuals.length > maxargs)
      throw new InvalidArg("too many args");
    // evalled tells that the caller has already evaluated the arguments, so they are not evaluated
    // twice.
    if (evalargs && !evalled)
      evalargs(actuals,env);

    LObj result = execute(actuals, env);
    // A null from execute becomes nil, so callers always get an LObj.
    if (result == null)
      result = nil;
    return result;
  }
  public abstract LObj execute(LObj[] actuals, Env env) throws LError;
  public void evalargs(LObj[] args, Env env) throws LError {
    for (int i = 0; i < args.length; i++)
      args[i] = args[i].eval(env);
  }
}
