/*
 * Holds name-to-value bindings for one scope, keyed by symbol name and chained to a parent scope
 * for lookups and assignments. A second link to a dynamic env is stored and exposed, but lookup
 * here never consults it. populate fills a root env with the builtin functions and special forms
 * first, then evaluates the Lisp-source builtins in it, so those sources can refer to the Java
 * builtins.
 */
package local.purelisp.eval;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.WrongType;

public class Env extends LBase {
  public Env(Env parent, Env dynamic) {
    this.parent = parent;
    this.dynamic = dynamic;
  }
  /**
   * Searches this scope, then each ancestor in turn; returns Java null, not nil, when no scope
   * binds the name.
   */
  public LObj lookup(String name) {
    if (hash.containsKey(name))
      return (LObj)hash.get(name);
    if (parent != null)
      return parent.lookup(name);

    return null;
  }
  /**
   * Assigns in the nearest scope that already binds the symbol; if none does, the walk reaches the
   * root and binds there. Example: with x bound only in the parent, setting x from a child updates
   * the parent's binding.
   */
  public void setValue(Symbol sym, LObj val) {
    if (!isbound(sym) && getParent() != null)
      parent.setValue(sym, val);
    else
      bind(sym, val);
  }
  public void bind(String name, LObj value) {
    hash.put(name, value);
  }
  public void bind(Symbol symbol, LObj value) {
    bind(symbol.getName(), value);
  }
  public boolean isbound(Symbol symbol) {
    return hash.containsKey(symbol.getName());
  }
  public Env getParent() {
    return parent;
  }
  public Env getDynamic() {
    return dynamic;
  }
  public void add(NamedObject obj) {
    bind(obj.getSymbol(), obj);
  }
  public void add(Collection objs) {
    Iterator it = objs.iterator();
    while (it.hasNext()) {
      NamedObject obj = (NamedObject)it.next();
      add(obj);
    }
  }
  public void add(NamedObject[] obj) {
    for (int i = 0; i < obj.length; i++)
      add(obj[i]);
  }
  public void populate() {
    add(Builtins.builtin);
    add(Builtins.specialforms);
    // The loop sits inside the try, so the first failing definition stops the rest; the error is
    // printed rather than propagated.
    try {
      for (int i = 0; i < Builtins.lispbuiltin.length; i++)
        bind(Builtins.lispbuiltin[i].name, Eval.read(Builtins.lispbuiltin[i].value).eval(this));
    } catch (LError le) {
      System.out.println(new StringBuffer("LISP error while setting global env: ").append(le.print()).toString());
      le.printStackTrace();
    }
  }
  public String print() {
    String result = "#<env";
    for (Iterator keys = hash.keySet().iterator(); keys.hasNext(); ) {
      String key = (String)keys.next();
      LObj val = (LObj)hash.get(key);
      result += new StringBuffer(" (").append(key).append(" ").append(val.print()).append(")").toString();
    }
    result += ">";
    return result;
  }
  public static Env asenv(LObj obj) throws LError {
    if (obj instanceof Env)
      return (Env)obj;
    throw new WrongType(obj, "env");
  }

  private Hashtable hash = new Hashtable();
  private Env parent = null;
  private Env dynamic = null;
}
