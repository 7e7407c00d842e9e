/*
 * The single nil object: a constant symbol that evaluates to itself and whose car and cdr are
 * itself.
 */
package local.purelisp.eval;

public class Nil extends SelfRefConst implements Cons {
  private Nil() {
    super("nil");
  }
  private static Nil thenil;
  static {
    thenil = new Nil();
  }
  public static Nil getNil() {
    return thenil;
  }
  public LObj car() {
    return this;
  }
  public LObj cdr() {
    return this;
  }
}
