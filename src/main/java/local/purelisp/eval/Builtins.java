/*
 * Defines the interpreter's primitive vocabulary as two tables. builtin holds constant objects and
 * Function instances, whose declared argument bounds and evaluation flag govern how they are
 * called. specialforms holds forms that receive their argument list unevaluated and decide for
 * themselves what to evaluate. The shared helpers progn, tnil and letform back several entries,
 * and all console output goes through the replaceable printer field. Integers are
 * BigInteger-backed LInt values, so arithmetic does not overflow.
 */
package local.purelisp.eval;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.SystemError;

public class Builtins extends LBase {

	/**
	 * Shared body of let and let*. Each declaration is a bare symbol or a list (sym) or (sym
	 * expr); the first two give nil, and for the third only the first expression after the symbol
	 * is evaluated. Example: (let (a (b 2)) body) binds a to nil and b to 2.
	 */
	private static LObj letform(final Cons args, Env env, boolean prebind)
		throws LError
	{
		final LObj[] rawdecl = ConsOps.toArray(args.car());
		final LObj[] body = ConsOps.toArray(args.cdr());

		final Symbol[] sym = new Symbol[rawdecl.length];
		final LObj[] val = new LObj[rawdecl.length];

		// Both the parent and the dynamic link point to the caller's environment; all initializers
		// are evaluated in this new environment.
		Env localEnv = new Env(env, env);

		int i;
		for(i = 0; i < rawdecl.length; i++) {
			if(rawdecl[i] instanceof Symbol) {
				sym[i] = (Symbol) rawdecl[i];
				val[i] = nil;
			} else {
				Cons item = ConsOps.consf(rawdecl[i]);
				sym[i] = Symbol.assymbol(item.car());
				if(ConsOps.nilp(item.cdr())) {
					val[i] = nil;
				} else {
					val[i] =
						ConsOps
							.consf(item.cdr())
							.car()
							.eval(localEnv);
				}
			}
			
			// With prebind, the symbol is bound to nil here as soon as its own initializer has
			// run, so later initializers see that nil binding in localEnv.
			if(prebind) {
				localEnv.bind(sym[i], Nil.getNil());
			}
		}
		
		// The computed values are bound only after every initializer has run; this second pass
		// overwrites any nil placed by prebind.
		for(i = 0; i < rawdecl.length; i++) {
			localEnv.bind(sym[i], val[i]);
		}

		// The body runs in localEnv, and an empty body yields nil.
		return progn(body, localEnv);
	}
	
	/**
	 * All output from print and message goes through the printer field, so assigning another
	 * Printer redirects it; the default writes each string to standard output followed by a
	 * newline.
	 */
	public interface Printer
	{
		public void print(String what);
	}
	
	public static Printer printer = new Printer()
	{
		public void print(String what)
		{
			System.out.println(what);
		}
	};
	
	public static void print(String what)
	{
		printer.print(what);
	}
	
	/**
	 * Pairs a name with a string value; the lispbuiltin table at the end currently has no entries.
	 */
	public static class LISPBuiltin
	{
		public String name;
		public String value;
		
		public LISPBuiltin(String name, String value)
		{
			this.name = name;
			this.value = value;
		}
	}
	
	/**
	 * Evaluates the forms in order in one environment and returns the last value, or nil for an
	 * empty array.
	 */
	public static LObj progn(LObj[] sexp, Env env) throws LError
	{
		LObj result = nil;
		
		for(int i = 0; i < sexp.length; i++) {
			result = sexp[i].eval(env);
		}
		
		return result;
	}
	
	/**
	 * Converts a Java boolean to the Lisp truth values t and nil.
	 */
	public static LObj tnil(boolean b)
	{
		if(b) return t;
		return nil;
	}
	
	/**
	 * The numbers are the argument-count bounds, with Function.F_ANY meaning no upper bound. The
	 * flag says whether arguments arrive evaluated. and/or pass false so they can evaluate lazily.
	 */
	public static NamedObject[] builtin = {
		nil,
		t,
		Lambda.getLambda(),

		new Function("cons", 2, 2, true) {
					public LObj execute(LObj[] args, Env env) throws LError
					{
						return new ConsCell(args[0], args[1]);
					}
				},

		new Function("list", 0, Function.F_ANY, true) {
					// Builds a fresh proper list from the already-evaluated arguments; (list)
					// returns nil, because buildList returns the tail for an empty collection.
					public LObj execute(LObj[] args, Env env) throws LError
					{
						return ConsCell.buildWList(
							Arrays.asList(args));
					}
				},

		new Function("car", 1, 1, true) {
					public LObj execute(LObj[] args, Env env) throws LError
					{
						return ConsOps.consf(args[0]).car();
					}
				},

		new Function("cdr", 1, 1, true) {
					public LObj execute(LObj[] args, Env env) throws LError
					{
						return ConsOps.consf(args[0]).cdr();
					}
				},

		new Function("set-car", 2, 2, true) {
					public LObj execute(LObj[] args, Env env) throws LError
					{
						// Only a ConsCell can be mutated, so any other Cons implementation throws
						// WrongType. The new value is returned, not the cell.
						ConsCell.asconscell(args[0]).setCar(args[1]);
						return args[1];
					}
				},

		new Function("set-cdr", 2, 2, true) {
					public LObj execute(LObj[] args, Env env) throws LError
					{
						ConsCell.asconscell(args[0]).setCdr(args[1]);
						return args[1];
					}
				},
				
		new Function("consp", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// consp is true only for a ConsCell, while cons? below accepts any
						// implementation of Cons.
						return tnil(ConsOps.consp(args[0]));
					}
				},
		
		new Function("cons?", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return tnil(args[0] instanceof Cons);
					}
				},
				
		new Function("nilp", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return tnil(ConsOps.nilp(args[0]));
					}
				},
				
		new Function("atomp", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// True when the value is neither nil nor a ConsCell; atom? below excludes
						// every Cons instead.
						return tnil(!ConsOps.nilp(args[0]) &&
							!ConsOps.consp(args[0]));
					}
				},
				
		new Function("atom?", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return tnil(!ConsOps.nilp(args[0]) &&
							!(args[0] instanceof Cons));
					}
				},
				
		new Function("symbolp", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return tnil(args[0] instanceof Symbol);
					}
				},
				
		new Function("and", 0, Function.F_ANY, false) {
					// Receives its arguments unevaluated and evaluates them left to right,
					// stopping at the first nil. Example: (and 1 nil x) returns nil without
					// evaluating x, and (and) returns t.
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						LObj result = t;
						for(int i = 0; i < args.length; i++) {
							result = args[i].eval(env);
							if(ConsOps.nilp(result)) {
								break;
							}
						}
						
						return result;
					}
		},
				
		new Function("or", 0, Function.F_ANY, false) {
					// Returns the first non-nil value, leaving the rest unevaluated; (or) returns
					// nil.
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						LObj result = nil;
						for(int i = 0; i < args.length; i++) {
							result = args[i].eval(env);
							if(!ConsOps.nilp(result)) {
								break;
							}
						}
						
						return result;
					}
		},
				
		new Function("not", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return tnil(ConsOps.nilp(args[0]));
					}
		},
		
		new Function("+", 0, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Starts from the additive identity, so (+) returns 0; any non-integer
						// argument throws from asint.
						BigInteger result = BigInteger.ZERO;
						
						for(int i = 0; i < args.length; i++) {
							result =
								result.add(LInt.asint(args[i]).value);
						}
						
						return new LInt(result);
					}
		},
		
		new Function("*", 0, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Starts from one, so (*) returns 1.
						BigInteger result = BigInteger.ONE;
						
						for(int i = 0; i < args.length; i++) {
							result =
								result.multiply(LInt.asint(args[i]).value);
						}
						
						return new LInt(result);
					}
		},
		
		new Function("=", 1, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Compares every argument with the first by value; (= 1) returns t.
						BigInteger value = LInt.asint(args[0]).value;
						for(int i = 1; i < args.length; i++) {
							if(LInt.asint(args[i]).value.equals(value))
								continue;
							return nil;
						}
						return t;
					}
		},
		
		new Function(">", 1, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Requires a strictly decreasing sequence: each argument must be greater
						// than the one after it. Example: (> 3 2 1) returns t and (> 3 3) returns
						// nil.
						BigInteger value = LInt.asint(args[0]).value;
						for(int i = 1; i < args.length; i++) {
							BigInteger next = LInt.asint(args[i]).value;
							if(value.compareTo(next) == 1) {
								value = next;
								continue;
							}
								
							return nil;
						}
						return t;
					}
		},
		
		new Function("eq", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Identity decides first; LInt values are then compared by number, because
						// equal integers can be separate objects.
						LObj o1 = args[0];
						LObj o2 = args[1];
						if(o1 == o2) return t;
						// integers are compared by value
						if(o1 instanceof LInt &&
						   o2 instanceof LInt &&
						   ((LInt) o1).value.equals(
						        ((LInt) o2).value)) return t;
						return nil;
					}
		},

		new Function("-", 1, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						BigInteger start =
							LInt.asint(args[0]).value;
							
						// With one argument the value is negated, as in (- 5) giving -5; otherwise
						// the later arguments are subtracted in turn, as in (- 10 3 2) giving 5.
						if(args.length != 1) {
							for (int i = 1;
								i < args.length; 
								i++)
							{
								start =
									start.subtract(
										LInt.asint(args[i]).value);
							}
						} else {
							start = start.negate();
						}
						
						return new LInt(start);
					}
		},

		new Function("/", 1, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						BigInteger start =
							LInt.asint(args[0]).value;
							
						// BigInteger division truncates, so (/ 7 2) gives 3 and the one-argument
						// reciprocal (/ 2) gives 0.
						if(args.length != 1) {
							for (int i = 1;
								i < args.length; 
								i++)
							{
								start =
									start.divide(
										LInt.asint(args[i]).value);
							}
						} else {
							start = BigInteger.ONE.divide(start);
						}
						
						return new LInt(start);
					}
		},
				
		new Function("print", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Prints the printed representation and returns the argument, so the call
						// can wrap any expression.
						Builtins.print(args[0].print());
						return args[0];
					}
		},

		new Function("message", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Requires an LString and prints its raw value, where print would output
						// its printed form.
						Builtins.print(LString.asstring(args[0]).getValue());
						return args[0];
					}
		},
				
		new Function("to-string", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return new LString(args[0].print());
					}
		},
				
		new Function("read", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Passes the string's value to Eval.read and returns the result without
						// evaluating it.
						return Eval.read(
							LString.asstring(args[0]).getValue());
					}
		},

		new Function("eval", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// The argument has already been evaluated once as a call argument, so this
						// is a second evaluation in the caller's environment. Example: (eval '(+ 1
						// 2)) gives 3.
						return args[0].eval(env);
					}
		},

		new Function("apply", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// The second argument must be a Cons; it is passed with evalled set to
						// true, along with the caller's environment.
						return args[0].apply(
							ConsOps.consf(args[1]), true, env);
					}
		},

		new Function("env", 0, 0, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Returns the calling environment itself as a first-class value.
						return env;
					}
		},

		new Function("make-env", 0, 0, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// New environment whose parent and dynamic links are both the calling
						// environment.
						return new Env(env, env);
					}
		},

		new Function("make-barrier", 0, 0, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// A Barrier's setValue binds locally; see the set builtin below.
						return new Barrier(env, env);
					}
		},

		new Function("eval-in", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// The second argument is evaluated once as an argument before this call,
						// so it usually needs quoting. Example: (eval-in e 'x) looks up x in e.
						return args[1].eval(Env.asenv(args[0]));
					}
		},

		new Function("env-parent", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						Env parent = Env.asenv(args[0]).getParent();
						// A missing parent becomes nil so Lisp code can test it with the nil
						// predicates.
						if(parent != null) {
							return parent;
						} else {
							return nil;
						}
					}
		},

		new Function("env-dynamic", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						Env parent = Env.asenv(args[0]).getDynamic();
						if(parent != null) {
							return parent;
						} else {
							return nil;
						}
					}
		},

		new Function("symbol-name", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						Symbol s = Symbol.assymbol(args[0]);
						return new LString(s.getName());
					}
		},

		new Function("symbol-value", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						Symbol s = Symbol.assymbol(args[0]);
						// Looks the symbol up in the caller's environment.
						return s.getValue(env);
					}
		},

		new Function("make-symbol", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return Symbol.get(
							LString.asstring(args[0])
								.getValue());
					}
		},

		new Function("concat", 0, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						String result = "";

						for(int i = 0; i < args.length; i++) {
							// Any non-string argument throws from asstring; (concat) returns an
							// empty string.
							result += LString.asstring(args[i])
								.getValue();
						}

						return new LString(result);
					}
		},

		new Function("symbols", 0, 0, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return ConsCell.buildWList(
							Symbol.symbols.values());
					}
		},

		new Function("load", 1, 1, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// LError passes through unchanged. Any other failure, such as a missing
						// file, is printed and rethrown as SystemError. The file is closed either way.
						BufferedReader in = null;
						try {
							in = new BufferedReader(
									new FileReader(
										LString.asstring(args[0])
										.getValue()));
							// Reads one object from the file with Eval.read and evaluates it once
							// in the caller's environment, returning its value.
							return Eval.read(in)
								.eval(env);
						} catch(LError le) {
							throw le;
						} catch(Exception e) {
							System.out.println(e);
							e.printStackTrace();

							throw new SystemError(e.getMessage());
						} finally {
							try {
								if(in != null) in.close();
							} catch(IOException e) {
							}
						}
					}
		},

		new Function("set", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// Assigns through the current environment's setValue, so inside a Barrier
						// the binding is made in the barrier itself. The value is returned.
						env.setValue(Symbol.assymbol(args[0]),
							args[1]);
						return args[1];
					}
		},

		new Function("make-conseq", 3, 3, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// The caller's environment is captured along with the three arguments.
						return new Conseq(args[0], args[1], args[2],
							env);
					}
		},

		new Function("make-oeval", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return new OEval(args[0], args[1]);
					}
		},

		new Function("make-map", 0, 0, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return new LMap();
					}
		},

		new Function("map-get", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						return LMap.asmap(args[0])
							.lookup(args[1]);
					}
		},

		new Function("map-put", 3, 3, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// map-put and map-del return nil whatever the map held before.
						LMap.asmap(args[0])
							.add(args[1], args[2]);
						return nil;
					}
		},

		new Function("map-del", 2, 2, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						LMap.asmap(args[0])
							.del(args[1]);
						return nil;
					}
		},

		new Function("progn", 0, Function.F_ANY, true) {
					public LObj execute(LObj[] args, Env env)
						throws LError
					{
						// The arguments arrive already evaluated in order, so returning the last
						// one gives progn semantics; (progn) returns nil.
						if(args.length == 0) return nil;
						return args[args.length - 1];
					}
		},
	};
	
	public static SpecialForm[] specialforms = {
		new SpecialForm("quote") {
					public LObj apply(Cons args, boolean evalled,
										Env env)
						throws LError
					{
						// Returns the first argument unevaluated; any further arguments are
						// ignored.
						return args.car();
					}
		},
			
		new SpecialForm("cond") {
					public LObj apply(Cons args, boolean evalled,
										Env env)
						throws LError
					{
						// Each clause is (test forms...). The first clause whose test is non-nil
						// decides the result: a clause with only a test yields the test's value,
						// otherwise only its first form is evaluated. Example: (cond (nil 1) (2))
						// gives 2; if no clause matches, nil is returned.
						LObj result = nil;
						LObj[] clauses = ConsOps.toArray(args);
						
						for(int i = 0; i < clauses.length; i++) {
							Cons clause = ConsOps.consf(clauses[i]);
							LObj condition =
								clause.car().eval(env);
							if(ConsOps.nilp(condition)) {
								args = ConsOps.consf(args.cdr());
								continue;
							}
							
							Cons cont =
								ConsOps.consf(clause.cdr());
							LObj body =
								cont.car();
							if(ConsOps.nilp(cont)) {
								result = condition;
							} else {
								result = body.eval(env);
							}
							break;
						}

						return result;
					}
		},
		
		new SpecialForm("let") {
					public LObj apply(final Cons args, boolean evalled,
										final Env env)
							throws LError
					{
						// let binds all names only after every initializer has run.
						return letform(args, env, false);
					}
		},
		
		new SpecialForm("let*") {
					public LObj apply(final Cons args, boolean evalled,
										final Env env)
							throws LError
					{
						// let* passes true for prebind to letform.
						return letform(args, env, true);
					}
		},
	};
	
	static LISPBuiltin[] lispbuiltin =
		{
		};
}
