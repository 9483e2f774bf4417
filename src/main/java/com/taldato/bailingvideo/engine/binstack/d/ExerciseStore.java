/*
 * Holds a bounded in-memory log shared by all callers through one synchronized append.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import java.util.LinkedList;

/**
 * Keeps the last MAX_LINES log lines BinLog writes.
 */
public class ExerciseStore {

    public static final int MAX_LINES = 500;

    private static final LinkedList<String> lines = new LinkedList<String>();

    public static synchronized void append(String line) {
        lines.add(line);
        // Each append evicts at most one line, so the 501st line pushes out the oldest.
        if (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }
}
