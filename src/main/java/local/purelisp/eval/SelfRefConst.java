/*
 * Constant symbol that evaluates to itself; bind0 binds it to itself under its own name.
 */
package local.purelisp.eval;

public class SelfRefConst extends ConstSymbol {
  public SelfRefConst(String name) {
    super(name);
  }
  public LObj eval0(Env env) {
    return this;
  }
  public void bind0(Env env) {
    env.bind(this, this);
  }
}
