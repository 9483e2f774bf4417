/*
 * Logger whose four methods do nothing, so every message given to it is dropped; it never uses the
 * BaseLogger print helpers.
 */
package com.taldato.bailingvideo.engine.binstack.client;

public class NoOpLogger extends BaseLogger {

    @Override
    public void info(String content) {

    }

    @Override
    public void error(String content) {

    }

    @Override
    public void info(String format, Object arg) {

    }

    @Override
    public void error(String format, Object arg) {
    }
}
