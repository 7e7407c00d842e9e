/*
 * Checks the language end to end: each test reads one expression, evaluates it in a Barrier over a
 * freshly populated global env, and compares the printed result or the error message. Output from
 * print and message is captured through the static Builtins.printer hook, so tests can also check
 * side effects. Setup runs again before every test, so globals set with set do not leak between
 * tests.
 */
package local.purelisp.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;

import local.purelisp.eval.errors.LError;
import local.purelisp.eval.errors.SystemError;

/**
 * The language as the programs join it: Eval.read, then eval in a Barrier over the populated
 * global env.
 */
public class LanguageTest {
  private Barrier top;
  private StringBuffer printed = new StringBuffer();

  @Before
  public void setUp() {
    // The global env has no parent, and populate binds the builtins that every test calls, such as
    // car, list and +.
    Env global = new Env(null, null);
    global.populate();
    top = new Barrier(global, global);
    // Builtins.printer is static; replacing it in each setup sends this test's output only to its
    // own buffer.
    Builtins.printer = new Builtins.Printer() {
      public void print(String what) {
        printed.append(what).append("\n");
      }
    };
  }

  /**
   * Reads a single expression, evaluates it in top and returns its printed form, so expected
   * values are compared as text.
   */
  private String ev(String source) throws LError {
    return Eval.read(source).eval(top).print();
  }

  /** The Lisp error that evaluating source raises. */
  private LError err(String source) {
    // fail throws an AssertionError, which the catch below does not take, so a source that
    // evaluates cleanly fails the test; the final return is reached only if fail returns.
    try {
      fail("no error from " + source + ": " + ev(source));
    } catch (LError le) {
      return le;
    }
    return null;
  }

  @Test
  public void readerLiterals() throws LError {
    // 0x1F reads as 31 (1*16+15), 0o17 as 15, 0t101 as 5, 0d10 and 010 as 10; the semicolon inside
    // the string stays text, while the one after the list starts a comment.
    assertEquals("(a cons? let* *rest* >>error<< 31 15 5 10 10 \"s ;t\" (quote x) (1 . 2) (1 2 . 3))",
        ev("(quote (a cons? let* *rest* >>error<< 0x1F 0o17 0t101 0d10 010 \"s ;t\" 'x (1 . 2)"
           + " (1 2 . 3))) ; comment"));
    assertSame(Bot.getBot(), Eval.read("0q12"));
    assertEquals("Diverging computation invoked", err("0q12").print());
  }

  @Test
  public void unreadableInputIsSystemError() {
    // Empty input, an unclosed list, a dot with no tail and two expressions in one source must all
    // fail as SystemError, not as a read result.
    String[] bad = {"", "(a b", "(1 . )", "a b"};
    for (int i = 0; i < bad.length; i++)
      assertEquals(bad[i], SystemError.class, err(bad[i]).getClass());
  }

  @Test
  public void listsAndPredicates() throws LError {
    // consp and cons?, and atomp and atom?, give the same answers; atomp of nil is nil.
    assertEquals("((1 . 2) 1 (2) t t t nil t t t nil)",
        ev("(list (cons 1 2) (car '(1 2)) (cdr '(1 2)) (consp '(1)) (cons? '(1)) (nilp nil)"
           + " (nilp '(1)) (atomp 'a) (atom? 1) (symbolp 'a) (atomp nil))"));
    assertEquals("(9 . 8)", ev("(let ((c (cons 1 2))) (set-car c 9) (set-cdr c 8) c)"));
    assertEquals("wrong type, have: nil, want: cons-cell", err("(set-car nil 1)").print());
  }

  @Test
  public void control() throws LError {
    // A cond clause that has only a test returns the test's value, 2; and stops at the first nil
    // and or at the first non-nil, so neither evaluates (car 5); (and) is t and (or) is nil.
    assertEquals("(x 2 nil 1 nil t nil 2 t 3)",
        ev("(list 'x (cond (nil 1) (2)) (cond (nil 1)) (cond ((= 1 1) 1 2)) (and 1 nil (car 5))"
           + " (and) (or) (or nil 2 (car 5)) (not nil) (progn 1 2 3))"));
  }

  @Test
  public void letBindsAfterAllInitialisers() throws LError {
    assertEquals("(1 2)", ev("(let ((a 1) (b 2)) (list a b))"));
    // A let* name with no initialiser, bare or in a one-element list, is bound to nil.
    assertEquals("(nil nil)", ev("(let* (a (b)) (list a b))"));
    // let* prebinds each name to nil, so a later initialiser sees nil, not the earlier value
    assertEquals("nil", ev("(let* ((a 1) (b a)) b)"));
    // let evaluates every initialiser before binding, so b sees the outer a: unbound here, and 1
    // below although the let binds a to 5.
    assertEquals("Unbound: a", err("(let ((a 1) (b a)) b)").print());
    assertEquals("1", ev("(progn (set 'a 1) (let ((a 5) (b a)) b))"));
  }

  @Test
  public void arithmetic() throws LError {
    // (- 5) negates, (/ 7 2) truncates to 3, and (/ 2) gives 0; two string literals are not eq,
    // while equal numbers and symbols are.
    assertEquals("(3 -5 3 5 0 t nil t nil t t nil 0 1)",
        ev("(list (+ 1 2) (- 5) (/ 7 2) (- 10 3 2) (/ 2) (= 1 1 1) (= 1 2) (> 3 2 1) (> 3 3)"
           + " (eq 2 2) (eq 'a 'a) (eq \"a\" \"a\") (+) (*))"));
    // The product of 1 to 20 is far beyond the int range, so this checks that multiplication does
    // not overflow there.
    assertEquals("2432902008176640000", ev("(* 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20)"));
  }

  @Test
  public void functions() throws LError {
    assertEquals("120", ev("(let ((f (lambda (n) (cond ((= n 0) 1) (t (* n (f (- n 1)))))))) (f 5))"));
    // A (b *rest*) parameter collects the remaining arguments into a list, or nil if there are
    // none; a *lazy* parameter gets the form (car 5) unevaluated, so no error is raised.
    assertEquals("((2 3) nil (car 5) 6 3)",
        ev("(list ((lambda (a (b *rest*)) b) 1 2 3) ((lambda (a (b *rest*)) b) 1)"
           + " ((lambda ((x *lazy*)) x) (car 5)) (apply + '(1 2 3)) (eval '(+ 1 2)))"));
    // The closure sees x from where the lambda was made (5), not from the caller's let (6).
    assertEquals("5", ev("(let ((x 5)) (let ((f (lambda () x))) (let ((x 6)) (f))))"));
    assertEquals("Malformed list *rest* has to be in the last element of arg-list",
        err("(lambda ((a *rest*) b) a)").print());
    assertEquals("Invalid argument (list) too few args", err("((lambda (a (b *rest*)) b))").print());
  }

  @Test
  public void stringsAndOutput() throws LError {
    // to-string keeps the quotes of nested strings; message returns its string and print returns
    // its argument, and each also appends one line to the captured output.
    assertEquals("(\"(1 \"a\")\" \"ab\" (1 . 2) \"hi\" 5)",
        ev("(list (to-string '(1 \"a\")) (concat \"a\" \"b\") (read \"(1 . 2)\") (message \"hi\")"
           + " (print 5))"));
    assertEquals("hi\n5\n", printed.toString());
    assertEquals("wrong type, have: 1, want: string", err("(message 1)").print());
  }

  @Test
  public void environmentsAndSet() throws LError {
    // set inside a make-env child reaches the global x, but inside a make-barrier it stays behind
    // the barrier, so y is unbound afterwards.
    assertEquals("1", ev("(progn (eval-in (make-env) '(set 'x 1)) x)"));
    assertEquals("Unbound: y", err("(progn (eval-in (make-barrier) '(set 'y 1)) y)").print());
    // set changes the innermost binding of v, the lambda parameter, so the global v keeps 1.
    assertEquals("1", ev("(progn (set 'v 1) ((lambda (v) (set 'v 2)) 0) v)"));
    // Two env-parent steps up from the evaluation env give nil.
    assertEquals("(t nil t t)",
        ev("(list (eq (env-parent (make-env)) (env)) (env-parent (env-parent (env)))"
           + " (eq (env-dynamic (make-barrier)) (env)) (eq (eval-in (make-env) '(env-parent (env))) (env)))"));
    assertEquals("wrong type, have: 1, want: env", err("(eval-in 1 2)").print());
  }

  @Test
  public void symbols() throws LError {
    // make-symbol returns the same symbol that the reader gives for abc, so eq holds; car's value
    // prints as function car.
    assertEquals("(\"abc\" t function car t)",
        ev("(list (symbol-name 'abc) (eq (make-symbol \"abc\") 'abc) (symbol-value 'car)"
           + " (symbolp (car (symbols))))"));
    assertEquals("wrong type, have: 1, want: symbol", err("(symbol-name 1)").print());
  }

  @Test
  public void load() throws Exception {
    File file = File.createTempFile("purelisp", ".lisp");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write("; one expression\n(progn (set 'loaded 42) 'done)\n");
    out.close();
    // load skips the comment line and returns the value of the file's expression, whose set is
    // also visible afterwards.
    assertEquals("(done 42)", ev("(list (load \"" + file.getPath() + "\") loaded)"));
    file.delete();
    // Once the file is deleted, load fails with a SystemError.
    assertEquals(SystemError.class, err("(load \"" + file.getPath() + "\")").getClass());
  }

  @Test
  public void maps() throws LError {
    // map-get of a deleted key gives nil, and evaluating the map is expected to give the list of
    // remaining keys, (a).
    assertEquals("(1 nil (a))",
        ev("(let ((m (make-map))) (map-put m 'a 1) (map-put m 'b 2) (map-del m 'b)"
           + " (list (map-get m 'a) (map-get m 'b) (eval m)))"));
  }

  @Test
  public void syntheticObjects() throws LError {
    // Each car of the conseq evaluates its form again, so n goes 1 then 2; its cdr is nil, calling
    // it on '(7 8) gives 7, and it answers nil to consp but t to cons?.
    assertEquals("(1 2 nil 7 nil t)",
        ev("(progn (set 'n 0) (set 'c (make-conseq '(set 'n (+ n 1)) nil car))"
           + " (list (car c) (car c) (cdr c) (c '(7 8)) (consp c) (cons? c)))"));
    assertEquals("(3 3)", ev("(list (eval (make-oeval '(+ 1 2) +)) ((make-oeval 1 +) 1 2))"));
  }

  @Test
  public void errorKindsAndFrames() throws LError {
    LError le = err("(car 5)");
    assertEquals("wrong type, have: 5, want: cons", le.print());
    // showStack writes the frames through the printer, innermost first: the apply of car, then the
    // eval of the whole form.
    le.showStack();
    assertEquals("(apply function car\n\t5: 5)\n(eval (car 5))\n", printed.toString());
    // The last three rows pass a dotted or circular argument list; each must give the same error
    // instead of looping over the list.
    String[][] cases = {
      {"zz", "Unbound: zz"},
      {"(1 2)", "Object is not a function: 1"},
      {"(cons 1)", "Invalid argument (list) too few args"},
      {"(cons 1 2 3)", "Invalid argument (list) too many args"},
      {"(+ 1 \"a\")", "wrong type, have: \"a\", want: local.purelisp.eval.LInt"},
      {"(+ 1 . 2)", "Malformed list list"},
      {"(apply + '(1 . 2))", "Malformed list list"},
      {"(let ((x (list 1 2))) (set-cdr (cdr x) x) (apply + x))", "Malformed list list"},
    };
    for (int i = 0; i < cases.length; i++)
      assertEquals(cases[i][0], cases[i][1], err(cases[i][0]).print());
  }

  @Test
  public void embeddingFromJava() throws LError {
    LObj list = Eval.read("list").eval(top);
    // Calls a Lisp function from Java; with the false flag, the form (+ 1 2) yields the single
    // argument 3.
    assertEquals("(1 2)", LBase.applyTo(list, new LInt("1", 10), new LInt("2", 10), true, top).print());
    assertEquals("(3)", LBase.applyTo(list, Eval.read("(+ 1 2)"), false, top).print());
    Eval.read("(set 'w (print 7))").eval(top);
    assertEquals("7\n", printed.toString());
    // Symbol.get returns the interned symbol, and getValue looks up its binding in top.
    assertEquals("7", Symbol.get("w").getValue(top).print());
  }
}
