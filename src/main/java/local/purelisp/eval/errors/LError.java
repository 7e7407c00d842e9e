/*
 * Base Lisp error that is both a Java exception and a Lisp object: it evaluates to itself and
 * cannot be applied. It carries a message, a tag symbol used for matching, and a stack of frames
 * pushed through addFrame and printed in push order by showStack.
 */
package local.purelisp.eval.errors;

import java.util.Stack;

import local.purelisp.eval.Builtins;
import local.purelisp.eval.Cons;
import local.purelisp.eval.Env;
import local.purelisp.eval.LObj;
import local.purelisp.eval.StackFrame;
import local.purelisp.eval.Symbol;

public class LError extends Exception implements LObj {
  private String message;
  private Symbol tag = Symbol.get(">>error<<");
  private LError parent = null;

  public LError(String message) {this.message = message;}

  public void addFrame(StackFrame sf) {frames.push(sf);}

  public Symbol getTag() {return tag;}
  public LError getParent() {return parent;}

  /**
   * Walks the parent chain comparing tags by identity, relying on Symbol.get returning one object
   * per name.
   */
  public boolean matches(Symbol target) {
    if (target == tag) return true;
    if (getParent() != null)
      return getParent().matches(target);
    return false;
  }

  public String print() {
    return message;
  }

  public void showStack() {
    for (int i = 0; i < frames.size(); i++)
      Builtins.print(((StackFrame)frames.elementAt(i)).show());
  }

  public LObj apply(Cons cons, boolean b, Env env)
       throws LError
  {
    throw new NotFunc(this);
  }

  public LObj eval(Env env) throws LError {return this;}

  public Stack frames = new Stack();

}
