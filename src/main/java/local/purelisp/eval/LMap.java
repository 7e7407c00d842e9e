/*
 * Mutable map from Lisp objects to Lisp objects, backed by a Hashtable, so key matching relies on
 * the keys' equals and hashCode.
 */
package local.purelisp.eval;

import java.util.Hashtable;
import java.util.Iterator;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.WrongType;

public class LMap extends LBase {
  public LObj lookup(LObj key) {
    return (LObj)table.get(key);
  }
  public void add(LObj key, LObj val) {
    table.put(key, val);
  }
  public void del(LObj key) {
    table.remove(key);
  }
  public String print() {
    String result = "#<map ";
    for (Iterator it = table.keySet().iterator(); it.hasNext();) {
      LObj el = (LObj)it.next();
      result += new StringBuffer(el.print()).append(": ").
      append(lookup(el).print()).append(" ").toString();
    }
    result += ">";
    return result;
  }
  /**
   * Evaluating a map yields a list of its keys in the table's iteration order, not the map itself.
   */
  public LObj eval0(Env env) throws LError {
    return ConsCell.buildWList(table.keySet());
  }
  public static LMap asmap(LObj obj) throws LError {
    if (obj instanceof LMap)
      return (LMap)obj;
    throw new WrongType(obj, "map");
  }
  private Hashtable table = new Hashtable();
}
