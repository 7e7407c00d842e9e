/*
 * The lambda symbol as a singleton; applying it builds a LambdaFunction from the argument list and
 * captures the env of that application as its lexical scope.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;

public class Lambda extends Symbol {
  private Lambda() {
    super("lambda");
  }
  private static Lambda thelambda = new Lambda();

  public static Lambda getLambda() {
    return thelambda;
  }

  public LObj apply0(Cons args, boolean evalled, Env env) throws LError {
    return new LambdaFunction(args, env);
  }
}
