/*
 * Callback that ConsOps.map0 calls on each cell; apply returns CA_ENOUGH to stop and CA_CONTINUE
 * to go on.
 */
package local.purelisp.eval;

public interface ConsAgent
{
	public static final int CA_ENOUGH = 0;
	public static final int CA_CONTINUE = 1;
	
	int apply(Cons c);
	Object getResult();
}
