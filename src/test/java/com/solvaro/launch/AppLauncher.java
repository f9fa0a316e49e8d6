package com.solvaro.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solvaro.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The start command: runs the app's launcher activity (or -Dactivity=) under Robolectric on the replacement server,
 * then the steps of -Dsteps="a;b" or of stdin: click ID, text ID WORDS, clicktext TEXT, drag ID DY (pixels, negative up), back, wait MS, shot, quit.
 * After each step it prints the activity on top and the latest toast, and writes target/screens/NNN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private final Nav nav = new Nav();
    private int shots;

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.solvaro");
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            name = info.activityInfo.name;
        } else if (name.startsWith(".")) {
            name = "com.solvaro" + name;
        }
        intent = new Intent().setClassName("com.solvaro", name);
        nav.start(intent);
        nav.settle(1500);
        report("start " + name);
        Deque<String> steps = new ArrayDeque<>();
        String given = System.getProperty("steps", "");
        if (!given.isEmpty()) {
            steps.addAll(Arrays.asList(given.split(";")));
            steps.add("quit");
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            String line = steps.isEmpty() ? in.readLine() : steps.poll();
            if (line == null || line.trim().equals("quit")) {
                return;
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                step(line);
            } catch (Throwable t) {
                System.out.println("step failed: " + t);
            }
            report(line);
        }
    }

    private void step(String line) {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "click":
                nav.click(w[1]);
                break;
            case "text":
                nav.type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "clicktext":
                if (!nav.clickText(line.substring(line.indexOf(' ') + 1).trim())) {
                    System.out.println("no shown view has that text");
                }
                break;
            case "drag":
                nav.drag(w[1], Integer.parseInt(w[2].trim()));
                break;
            case "back":
                nav.back();
                break;
            case "wait":
                nav.settle(Long.parseLong(w[1]));
                return;
            case "shot":
                break;
            default:
                System.out.println("steps: click ID | text ID WORDS | clicktext TEXT | drag ID DY | back | wait MS | shot | quit");
                return;
        }
        nav.settle(800);
    }

    private void report(String step) throws Exception {
        Activity top = nav.top();
        String name = top == null ? "(none)" : top.getClass().getSimpleName();
        File png = new File("target/screens", String.format("%03d-%s.png", shots++, name));
        if (top != null) {
            nav.shot(png);
        }
        System.out.println("[" + step + "] top: " + name + " | toast: " + Nav.toast() + " | screen: " + png.getPath());
    }
}
