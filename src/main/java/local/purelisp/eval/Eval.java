/*
 * Runs a read-eval-print loop on standard input and turns source text into Lisp objects. read
 * lexes and parses the text into a syntax tree, then walks it with a TreeBuilder to get the
 * object. main evaluates each line in a barrier over a populated global env and prints the result.
 */
package local.purelisp.eval;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.SystemError;
import local.purelisp.lexer.Lexer;
import local.purelisp.node.Start;
import local.purelisp.parser.Parser;

public class Eval {
  private Env top;

  public static void main(String[] args) {
    Env global = new Env(null, null);
    global.populate();
    Barrier toplevel = new Barrier(global, global);
    
    BufferedReader input =
        new BufferedReader(new InputStreamReader(System.in));
    // Each line is read and evaluated as one unit; any error is reported and the loop continues,
    // so only end of input (a null line) ends it.
    while (true) {
      try {
        System.out.print("> ");
        String line = input.readLine();
        if (line == null)
          break;
        LObj res = read(line).eval(toplevel);
        System.out.println(res.print());
      } catch (LError le) {
        System.out.println(new StringBuffer("LISP error: ").append(le.print()).toString());
        le.printStackTrace();
        le.showStack();
      } catch (Exception e) {
        System.out.println(e);
        e.printStackTrace();
      }
    }
  }
  public static LObj read(String string) throws LError {
    return read(new StringReader(string));
  }
  public static LObj read(Reader in) throws LError {
    TreeBuilder builder = new TreeBuilder();
    Lexer lexer = new Lexer(new PushbackReader(in,1024));
    Parser parser = new Parser(lexer);

    Start ast;
    try {
      ast = parser.parse();
    } catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
      throw new SystemError(e.getMessage());
    }
    ast.apply(builder);
    return builder.get(ast);
  }
}
