/*
 * Test helpers that make Robolectric's paused main looper behave like a running app. idle advances
 * the looper in 50 ms steps, with short real sleeps so background threads can deliver results.
 * follow, until and withText poll their condition between such steps up to a limit. texts, find
 * and tap walk the view tree as a user sees it, skipping anything not VISIBLE.
 */
package com.dl.uu.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.backend.BackendServer;

/** Drives the app the way a user and the system would: the backend stand-in, the main looper, started screens. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the backend stand-in on a free port of this machine and points the app's base address at it. */
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port; the resulting address is then published as the
        // voice.backend.url system property.
        BackendServer.start(0);
        System.setProperty("voice.backend.url", BackendServer.baseUrl());
    }

    /** Lets the main looper run for about {@code ms} of app time while worker threads (HTTP, recording) go on. */
    public static void idle(long ms) {
        // Each 50 ms of looper time is paired with a 5 ms real sleep, so idle(500) advances the
        // clock over ten steps while taking about 50 ms of wall time. The final idle runs whatever
        // those steps posted.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the screen the app started last (null if none). */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits up to {@code ms} for the app to start a screen of {@code type}, then creates and shows it. */
    public static <T extends Activity> T follow(Class<T> type, long ms) {
        for (long t = 0; t <= ms; t += 100) {
            Intent intent = nextStarted();
            // Drains the started-activity queue newest first. Intents for other screens are
            // consumed here and cannot be followed later.
            while (intent != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    // setup() takes the activity through create, start, resume and visible before
                    // the looper gets another 100 ms.
                    T activity = Robolectric.buildActivity(type, intent).setup().get();
                    idle(100);
                    return activity;
                }
                intent = nextStarted();
            }
            idle(100);
        }
        throw new AssertionError("the app did not start " + type.getSimpleName());
    }

    /** The texts of the visible TextViews (buttons too) under {@code view}. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Lets the app run (as {@link #idle}) until {@code condition} holds, at most {@code ms}; tells whether it held. */
    public static boolean until(java.util.function.BooleanSupplier condition, long ms) {
        // With ms = 0, the condition is checked, the app idles 50 ms, and the condition is checked
        // once more.
        for (long t = 0; t <= ms; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /** Waits up to {@code ms} for a visible TextView showing exactly {@code text} under {@code root} and returns it. */
    public static TextView withText(View root, String text, long ms) {
        for (long t = 0; t <= ms; t += 100) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            idle(100);
        }
        throw new AssertionError("nothing shows \"" + text + "\"");
    }

    /** Taps {@code view} the way a finger would: the nearest view (itself or an ancestor) that takes clicks gets it. */
    public static void tap(View view) {
        View target = view;
        // Climbs from a label to its clickable container. If nothing up the chain has a click
        // listener, the root gets performClick anyway.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle(100);
    }

    private static TextView find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match against the displayed text; contentEquals also compares styled text by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
