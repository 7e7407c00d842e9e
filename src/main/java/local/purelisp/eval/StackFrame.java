/*
 * One entry of an error's trace, recording the object involved, its arguments, the env and whether
 * the arguments were already evaluated. ineval and inapply return anonymous subclasses that
 * override show for their case, and print wraps show in #<...>.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;

public class StackFrame extends LBase {
  String string;
  LObj host;
  LObj rest;
  Env env;
  boolean evalled;

  public StackFrame(String string, LObj host, LObj rest, boolean evalled, Env env) {
    this.string = string;
    this.host = host;
    this.rest = rest;
    this.env = env;
    this.evalled = evalled;
  }
  public static StackFrame ineval(LObj obj, Env env) {
    return new StackFrame("eval", obj, nil, false, env) {
      public String show() {
        return new StringBuffer("(eval ").append(host.print()).append(")").toString();
      }
    };
  }
  public static StackFrame inapply(LObj obj, Cons args, boolean evalled, Env env) {
    return new StackFrame("apply", obj, args, evalled, env) {
      public String show() {
        String result = new StringBuffer("(apply ").append(host.print()).toString();
        try {
          // When the arguments were not yet evaluated, each one is evaluated again in the recorded
          // env to show its value; any LError there ends the listing with a marker instead of
          // escaping.
          LObj[] param = ConsOps.toArray(rest);
          for (int i = 0; i < param.length; i++) {
            result += "\n\t" + param[i].print();
            if (!evalled)
              result += new StringBuffer(": ").append(param[i].eval(this.env).print()).toString();
          }
        } catch (LError le) {
          result += "...<exception happened>...";
        }
        result += ")";
        return result;
      }
    };
  }
  public String show() {
    return new StringBuffer("at ").append(string).append(" (").
           append(host.print()).append(" ").append(rest.print()).append(")").toString();
  }
  public String print() {
    return new StringBuffer("#<").append(show()).append(">").toString();
  }
}
