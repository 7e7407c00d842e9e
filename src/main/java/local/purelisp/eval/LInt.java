/*
 * Arbitrary-precision integer value with a parser for numeric literals.
 */
package local.purelisp.eval;

import java.math.BigInteger;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.Maltoken;
import local.purelisp.eval.errors.WrongType;

public class LInt extends LBase {
  public BigInteger value;
  public LInt(BigInteger bint) {
    value = bint;
  }
  public LInt(String body, int radix) {
    value = new BigInteger(body, radix);
  }
  public String print() {
    return value.toString();
  }
  public static LInt parse(String text) throws LError {
    // A leading 0 followed by a letter picks the radix for the rest: 0x1F gives 31 in base 16, and
    // 0t101 gives 5 in base 2. A digit after the 0, as in 012, falls through to plain decimal 12,
    // and any other letter is rejected. Texts of length two or less, such as 07, are read as
    // decimal.
    if (text.charAt(0) == '0' && text.length() > 2) {
      char descr = text.charAt(1);

      if (descr == 'T' || descr == 't')
        return new LInt(text.substring(2), 2);
      else if (descr == 'O' || descr == 'o')
        return new LInt(text.substring(2), 8);
      else if (descr == 'X' || descr == 'x')
        return new LInt(text.substring(2), 16);
      else if (descr == 'D' || descr == 'd')
        return new LInt(text.substring(2), 10);
      else if (descr < '0' || descr > '9')
        throw new Maltoken(text, "not a number");
    }
    return new LInt(text, 10);
  }
  public static LInt asint(LObj obj) throws LError {
    if (obj instanceof LInt)
      return (LInt)obj;
    throw new WrongType(obj, LInt.class);
  }
}
