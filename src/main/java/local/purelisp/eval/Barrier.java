/*
 * Environment whose setValue always binds the symbol in this environment itself.
 */
package local.purelisp.eval;

public class Barrier extends Env
{
	public Barrier(Env parent, Env dynamic)
	{
		super(parent, dynamic);
	}
	
	public void setValue(Symbol sym, LObj val)
	{
		bind(sym, val);
	}
}
