package local.purelisp.eval;

/**
 * T implements the LObj which represents the symbol T, which is a
 * self-evaluating symbol and is a constant.
 */
public class T extends SelfRefConst {

  /**
   * The constructor is private, so every T is the same object and identity comparison works.
   */
  private T() {super("t");}

  private static T thet = new T();

  public static T getT() {return thet;}

}
