/*
 * User-defined function built from a parameter list and body forms. The constructor turns each
 * parameter into a symbol plus flags; a parameter written as a list can carry *rest* to collect
 * the remaining arguments and *lazy* to skip their evaluation. Calls run through Function.apply0:
 * counts are checked, evalargs evaluates the non-lazy arguments, and execute binds the parameters
 * in a new env whose parent is the defining env and whose dynamic link is the caller's env. It
 * then runs the body with Builtins.progn.
 */
package local.purelisp.eval;

import java.util.LinkedList;
import java.util.List;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.Malformed;

public class LambdaFunction extends Function {
  private Env lexical;
  private LObj[] body;
  private Symbol[] args;
  private int[] flags;

  public LambdaFunction(Cons argsAndBody, Env env) throws LError {
    super("lambda-function");
    LObj[] rawargs = ConsOps.toArray(argsAndBody.car());
    body = ConsOps.toArray(argsAndBody.cdr());
    this.lexical = env;
    args = new Symbol[rawargs.length];
    flags = new int[rawargs.length];
    evalargs = true;
    // Starts as an exact count; a *rest* parameter lowers minargs by one and removes the upper
    // limit. Example: (a (b *rest*)) accepts one or more arguments.
    minargs = maxargs = args.length;
    for (int i = 0; i<rawargs.length; i++) {
      if (!(rawargs[i] instanceof Symbol)) {
        Cons pair = ConsOps.consf(rawargs[i]);
        args[i] = Symbol.assymbol(pair.car());
        LObj[] attr = ConsOps.toArray(pair.cdr());
        for (int j = 0; j < attr.length; j++) {
          Symbol sym = Symbol.assymbol(attr[j]);
          if (sym == REST) {
            if (i != rawargs.length-1) // not at the end of list
              throw new Malformed(new StringBuffer().append(REST.getName()).
                                  append(" has to be in the last element of arg-list").toString());
            minargs--;
            maxargs=F_ANY;
            flags[i] |= L_REST;
          }
          else if (sym == LAZY)
            flags[i] |= L_LAZY;
        }
      }
      else
        args[i] = Symbol.assymbol(rawargs[i]);
    }
  }
  /**
   * Arguments beyond the parameter count reuse the last parameter's flags. This only happens when
   * that parameter is a rest parameter, since other counts are rejected before this runs.
   */
  public void evalargs(LObj[] args, Env env) throws LError {
    for (int i = 0; i < args.length; i++)
      if ((flags[Math.min(flags.length-1, i)] & L_LAZY) == 0)
        args[i] = args[i].eval(env);
  }
  public LObj execute(LObj[] actuals, Env env) throws LError {
    Env frame = new Env(lexical, env);

    // With (a (b *rest*)) and actuals 1 2 3, a is bound to 1 and b to the list (2 3).
    for (int i = 0; i < args.length; i++)
      if ((flags[i] & L_REST) != 0) {
        List rest = new LinkedList();
        for (int j = i; j < actuals.length; j++)
          rest.add(actuals[j]);
        frame.bind(args[i], ConsCell.buildWList(rest));
      }
      else {
        frame.bind(args[i], actuals[i]);
      }
    return Builtins.progn(body, frame);
  }
  public String print() {
    String result = "#<lambda (";
    int i;
    for (i = 0; i < args.length; i++) {
      if (i > 0)
        result += " ";
      if (flags[i] != 0) {
        result += new StringBuffer("(").append(args[i].print()).toString();
        if ((flags[i] & L_LAZY) != 0)
          result += new StringBuffer(" ").append(LAZY.print()).toString();
        if ((flags[i] & L_REST) != 0)
          result += new StringBuffer(" ").append(REST.print()).toString();
        result += ")";
      }
      else
        result += args[i].print();
    }
    result += ") ";
    for (i = 0; i<body.length; i++) {
      if (i > 0)
        result += " ";
      result += body[i].print();
    }
      
    result += ">";
    return result;
  }

  private static final int L_LAZY = 1;
  private static final int L_REST = 2;
  public  static final Symbol REST = Symbol.get("*rest*");
  public  static final Symbol LAZY = Symbol.get("*lazy*");
}
