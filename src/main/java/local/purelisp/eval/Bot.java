/*
 * Singleton constant symbol named bot whose evaluation always throws Y, so any expression reaching
 * it fails.
 */
package local.purelisp.eval;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.Y;

public class Bot extends ConstSymbol
{
	private Bot()
	{
		super("bot");
	}
	
	private static Bot thebot = new Bot();
	
	public static Bot getBot()
	{
		return thebot;
	}
	
	public LObj eval0(Env env) throws LError
	{
		throw new Y();
	}
}
