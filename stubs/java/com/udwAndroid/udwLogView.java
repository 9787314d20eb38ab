package com.udwAndroid;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native core vendor's on-screen debug log overlay (not served): it keeps the
 * lines the core sends (callbacks 191-197) and whether the overlay is shown; it draws nothing.
 */
public final class udwLogView {
    public static boolean enabled;
    public static boolean shown;
    public static final List<String> lines = new ArrayList<>();

    private udwLogView() {
    }

    public static synchronized void addLine(String line) {
        lines.add(line);
    }

    public static synchronized void show() {
        shown = true;
    }

    public static synchronized void hide() {
        shown = false;
    }

    public static synchronized void refresh() {
        if (lines.size() > 500) {
            lines.subList(0, lines.size() - 500).clear();
        }
    }
}
