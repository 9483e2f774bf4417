/*
 * An unchecked exception with the four standard message and cause constructors, so it can be
 * thrown without being declared.
 */
package com.telvotor.pen.base;

public class KException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KException() {
        super();
    }

    public KException(String msg) {
        super(msg);
    }

    public KException(Throwable e) {
        super(e);
    }

    public KException(String msg, Throwable e) {
        super(msg, e);
    }

}
