/*
 * Static helpers on conses: type tests and casts, nth, and list walking through map0, which feeds
 * each cell to a ConsAgent. isWellformed wraps CheckUnique, which detects cycles, around
 * CheckWellFormedness, which requires nil termination. length and toArray depend on that check and
 * throw Malformed or WrongType when it fails.
 */
package local.purelisp.eval;

import java.util.HashSet;
import java.util.Set;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.Malformed;
import local.purelisp.eval.errors.WrongType;

public class ConsOps
{
	public static boolean nilp(LObj obj)
	{
		// nil is recognised by identity with the singleton.
		if(obj == Nil.getNil()) return true;
		return false;
	}

	public static boolean consp(LObj obj)
	{
		// Only a ConsCell counts here, while consf below accepts any Cons.
		return obj instanceof ConsCell;
	}

	public static Cons consf(LObj obj) throws LError
	{
		if(obj instanceof Cons) return (Cons) obj;

		throw new WrongType(obj, "cons");
	}

	public static LObj nth(int n, Cons seq) throws LError
	{
		// Follows n cdr links, so nth(0, list) is the car; running off the list throws WrongType.
		for(int i = 0; i < n; i++) {
			seq = consf(seq.cdr());
		}
		
		return seq.car();
	}
	
	private static class CheckUnique implements ConsAgent {
		private Set set = new HashSet();
		private boolean ok = true;
		
		private ConsAgent nest;
		
		public CheckUnique(ConsAgent agent) {
			this.nest = agent;
		}
		
		/**
		 * A cell seen twice marks the list as cyclic and stops the walk; otherwise the cell is
		 * passed on to the nested agent.
		 */
		public int apply(Cons cons) {
			if(set.contains(cons)) {
				ok = false;
				return CA_ENOUGH;
			}
			set.add(cons);
			
			if(nest != null) return nest.apply(cons);
			return CA_CONTINUE;
		}
		
		public Object getResult() {
			// Returns non-null only when no cell repeated and the nested agent, if any, also
			// succeeded.
			return ok && (nest == null || nest.getResult() != null) ? this : null;
		}
	}
	
	private static class CheckWellFormedness implements ConsAgent {
		private boolean ok = true;
		private ConsAgent nest;
		
		public CheckWellFormedness(ConsAgent agent) {
			this.nest = agent;
		}
		
		public int apply(Cons cons) {
			// The cdr must be another ConsCell or nil; anything else makes the list dotted.
			if(!consp(cons.cdr()) && !nilp(cons.cdr())) {
				ok = false;
				
				return CA_ENOUGH;
			}
			
			if(nest != null) return nest.apply(cons);
			return CA_CONTINUE;
		}
		
		public Object getResult() {
			return ok ? this : null;
		}
	}
	
	public static boolean isWellformed(LObj obj) {
		if(!consp(obj) && !nilp(obj)) return false;
			
		Object result =	map0((Cons) obj,
			new CheckUnique(new CheckWellFormedness(null)));
			
		if(result != null) return true;
		return false;
	}
	
	public static Object map0(Cons list, ConsAgent agent) {
		while(true) {
			int status = agent.apply(list);
			
			if(status == ConsAgent.CA_ENOUGH) break;
			
			LObj next = list.cdr();
			// The walk ends at the first cdr that is not a ConsCell, which includes nil.
			if(!consp(next) || nilp(next)) break;
			
			list = (Cons) next;
		}
		
		return agent.getResult();
	}
	
	public static int length(Cons list) throws LError {
		if(isWellformed(list)) {
			int l = 0;
			
			// Counts cdr steps until nil, so (a b) gives 2.
			while(!nilp(list)) {
				list = consf(list.cdr());
				l++;
			}
			
			return l;
		} else {
			throw new Malformed("list");
		}
	}
	
	public static LObj[] toArray(LObj wouldbelist) throws LError {
		Cons list = consf(wouldbelist);
		LObj[] array = new LObj[length(list)];
		
		for(int i = 0; i < array.length; i++) {
			array[i] = list.car();
			list = consf(list.cdr());
		}
		
		return array;
	}
}
