/*
 * Pair interface with car and cdr accessors and no setters.
 */
package local.purelisp.eval;

public interface Cons extends LObj
{
	LObj car();
	LObj cdr();
}
