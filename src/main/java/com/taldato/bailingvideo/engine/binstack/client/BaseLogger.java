/*
 * Abstract logging contract with plain and single-argument format variants of info and error, plus
 * static helpers that print to standard output with or without a line break.
 */
package com.taldato.bailingvideo.engine.binstack.client;

public abstract class BaseLogger {

   protected static void printLog(final String content)
   {
       System.out.print(content);
   }

    protected static void printLineLog(final String content)
    {
        System.out.println(content);
    }

    public abstract void info(final String content);
    public abstract void info(final String format,final Object arg);
    public abstract void error(final String content);
    public abstract void error(final String format, final Object arg);
}
