/*
 * Converts a parse tree into Lisp objects in one depth-first pass. Each out method runs after the
 * node's children were visited, so it reads their finished objects through get and stores its own
 * result with set. The root Start node ends up holding the object for the whole goal expression.
 */
package local.purelisp.eval;

import java.util.Vector;

import local.purelisp.analysis.DepthFirstAdapter;
import local.purelisp.eval.errors.LError;
import local.purelisp.node.AConstail;
import local.purelisp.node.ADotlistExp;
import local.purelisp.node.AGoal;
import local.purelisp.node.AIntExp;
import local.purelisp.node.AListExp;
import local.purelisp.node.AQuoteExp;
import local.purelisp.node.AStringExp;
import local.purelisp.node.ASymbolExp;
import local.purelisp.node.Node;
import local.purelisp.node.Start;

/**
 * TreeBuilder is a syntax tree visitor to transform a concrete syntax
 * tree into an abstract syntax tree... er, actually, into a real lisp
 * structure
 */
public class TreeBuilder extends DepthFirstAdapter {

  public void set(Node node, LObj obj) {setIn(node, obj);}

  public LObj get(Node node) {return (LObj)getIn(node);}

  public void outAGoal(AGoal node)
  {
    super.outAGoal(node);
    set(node, get(node.getExp()));
  }

  public void outAListExp(AListExp node)
  {
    super.outAListExp(node);
    // Children are gathered in source order, so (a b c) becomes a proper list of the three child
    // objects.
    Object[] el = node.getExp().toArray();
    Vector list = new Vector(el.length);
    for (int i = 0; i < el.length; i++) {
      list.add(get((Node)el[i]));
    }
    set(node, ConsCell.buildWList(list));
  }

  public void outASymbolExp(ASymbolExp node)
  {
    super.outASymbolExp(node);
    set(node, Symbol.get(node.getIdent().getText()));
  }

  public void outStart(Start node)
  {
    super.outStart(node);
    set(node, get(node.getPGoal()));
  }

  public void outADotlistExp(ADotlistExp node)
  {
    super.outADotlistExp(node);
    // A dotted list such as (a b . c) keeps a and b as elements and uses the tail object c in
    // place of the final nil.
    Object[] el = node.getExp().toArray();
    Vector list = new Vector(el.length);
    for (int i = 0; i < el.length; i++) {
      list.add(get((Node)el[i]));
    }
    set(node, ConsCell.buildList(list, get(node.getConstail())));
  }

  public void outAConstail(AConstail node)
  {
    set(node, get(node.getExp()));
  }

  /**
   * A literal that LInt.parse rejects becomes Bot instead of aborting the whole tree.
   */
  public void outAIntExp(AIntExp node)
  {
    try {
      set(node, LInt.parse(node.getIntegerConstant().getText()));
    } catch (LError lerr) {
      set(node, Bot.getBot());
    }
  }

  /**
   * 'x expands to the two-element list (quote x), built from the shared quote symbol and nil.
   */
  public void outAQuoteExp(AQuoteExp node)
  {
    set(node, new ConsCell(quote, new ConsCell(get(node.getExp()), nil)));
  }

  public void outAStringExp(AStringExp node)
  {
    super.outAStringExp(node);
    set(node, LString.parse(node.getStringConstant().getText()));
  }

  private LObj nil   = Nil.getNil();
  private LObj quote = Symbol.get("quote");

}
