/*
 * Raised when a symbol has no value; names the symbol.
 */
package local.purelisp.eval.errors;

import local.purelisp.eval.Symbol;

public class Unbound extends LError {
  public Unbound(Symbol sym) {
    super("Unbound: "+sym.getName());
  }
}
