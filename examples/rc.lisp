;; rc for the applet example. The reader takes one expression per file, hence the progn.
(progn
  (set 'square (lambda (x) (* x x)))
  (message "rc.lisp loaded: square is defined"))
