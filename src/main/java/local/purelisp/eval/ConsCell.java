/*
 * Mutable pair that serves as the evaluator's concrete cons. It builds lists from Java
 * collections, prints itself in list or dotted notation, and evaluates as a call by evaluating its
 * car and applying the result to the unevaluated cdr. Applying a cell itself throws NotFunc.
 */
package local.purelisp.eval;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.NotFunc;
import local.purelisp.eval.errors.WrongType;

public class ConsCell extends LBase implements Cons
{
	private LObj _car;
	private LObj _cdr;

	public ConsCell(LObj car, LObj cdr)
	{
		_car = car;
		_cdr = cdr;
	}

	public LObj car()
	{
		return _car;
	}

	public LObj cdr()
	{
		return _cdr;
	}

	public void setCar(LObj o)
	{
		_car = o;
	}

	public void setCdr(LObj o)
	{
		_cdr = o;
	}
	
	/**
	 * The first element goes into the preallocated head cell; each later element gets a new cell
	 * whose cdr is tail until the next element replaces it, so only the last cell keeps tail.
	 * Example: [1, 2] with nil gives (1 2); an empty collection returns tail itself.
	 */
	public static LObj buildList(Collection c, LObj tail) {
		if(c.isEmpty()) {
			return tail;
		} else {
			ConsCell result = new ConsCell(nil, tail);
		
			ConsCell scan = null;
		
			Iterator it = c.iterator();
		
			while(it.hasNext()) {
				LObj obj = (LObj) it.next();
				
				if(scan == null) {
					scan = result;
					scan._car = obj;
				} else {
					ConsCell rest = new ConsCell(obj, tail);
					scan._cdr = rest;
					scan = rest;
				}
			}
		
			return result;
		}
	}
	
	public static Cons buildWList(Collection c) {
		return (Cons) buildList(c, nil);
	}

	public LObj eval0(Env env) throws LError
	{
		// The cdr is passed with evalled set to false; the evaluated car decides whether to
		// evaluate it.
		return car().eval(env).apply((Cons) cdr(), false, env);
	}

	public LObj apply0(Cons args, boolean evalled, Env env)
		throws LError
	{
		throw new NotFunc(car());
	}
	
	public String printNotW(Collection c)
	{
		String result = "(not-well-formed-list";
		
		result += ")";
		
		return result;
	}

	/**
	 * Walks the cdr chain: nil closes the list, and any other non-cons closes it in dotted form,
	 * so cell(1, cell(2, 3)) prints (1 2 . 3).
	 */
	public String print()
	{
		String result = "(";
		
		Cons scan = this;

		while(true) {
			LObj item = scan.car();
			LObj next = scan.cdr();
			
			result += item.print();
			
			if(next instanceof Nil) break;
			
			if(!(next instanceof Cons)) {
				result += " . " + next.print();
				break;
			}
			
			scan = (Cons) next;
			result += " ";
		}

		result += ")";

		return result;
	}
	
	public static boolean isList(LObj obj)
	{
		return ConsOps.consp(obj);
	}
	
	public static boolean isWList(LObj obj) {
		return _isList(obj, new HashSet());
	}
	
	/**
	 * The visited set detects cycles: reaching a cell a second time returns false instead of
	 * recursing forever.
	 */
	private static boolean _isList(LObj obj, Set visited) {
		if(visited.contains(obj)) return false;
		
		if(ConsOps.consp(obj)) {
			visited.add(obj);
			return _isList(((Cons) obj).cdr(), visited);
		} else {
			/* if it's not a Cons, then it must be a Nil
			   in order to get a well-formed list.
			*/
			return ConsOps.nilp(obj);
		}
	}

	public static ConsCell asconscell(LObj obj)
		throws LError
	{
		if(obj instanceof ConsCell) return (ConsCell) obj;
		
		throw new WrongType(obj, "cons-cell");
	}
}
