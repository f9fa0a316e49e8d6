package com.solvaro.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.SeekBar;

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
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The start command: runs the app's launcher activity (or -Dactivity=) under Robolectric on the replacement server,
 * then the steps of -Dsteps="a;b" or of stdin: click ID [N], item ID N, login PHONE PASSWORD, text ID WORDS, clicktext TEXT, drag ID N (a bar
 * to N, another view dragged N pixels, negative up), back, wait MS, shot, photos DIR (puts DIR's pictures in the phone's
 * media store), location LAT LNG (the device's location), restart (the app starts again, keeping what it stored), allow
 * (grants the permissions the app asks for), camera (writes a clip at the top activity's getVideoFile()), quit.
 * After each step it prints the activity on top and the toast it showed, and writes target/screens/NNN-Activity.png.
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
            org.robolectric.shadows.ShadowToast.reset(); // the toast printed is this step's
            try {
                step(line);
            } catch (Throwable t) {
                System.out.println("step failed: " + t);
            }
            report(line);
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "click":
                if (w.length > 2) {
                    nav.click(w[1], Integer.parseInt(w[2]));
                } else {
                    nav.click(w[1]);
                }
                break;
            case "allow": // the user allows the permissions the app asks for
                Activity a = nav.top();
                String[] asked = a.getPackageManager().getPackageInfo(a.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                break;
            case "camera": // the device's camera records a clip where the top activity had it written
                File clip = (File) nav.top().getClass().getMethod("getVideoFile").invoke(nav.top());
                Files.write(clip.toPath(), "a clip from the camera".getBytes());
                break;
            case "item":
                nav.clickItem(w[1], Integer.parseInt(w[2]));
                break;
            case "photos":
                File[] pictures = new File(w[1]).listFiles();
                Arrays.sort(pictures);
                Nav.mediaStore(Arrays.stream(pictures).map(File::getAbsolutePath).toArray(String[]::new));
                return;
            case "login":
                nav.login(w[1], w[2]);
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
                if (nav.view(w[1]) instanceof SeekBar) {
                    ((SeekBar) nav.view(w[1])).setProgress(Integer.parseInt(w[2].trim()));
                } else {
                    nav.drag(w[1], Integer.parseInt(w[2].trim()));
                }
                break;
            case "back":
                nav.back();
                break;
            case "location":
                Nav.locate(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                return;
            case "restart":
                nav.restart();
                break;
            case "wait":
                nav.settle(Long.parseLong(w[1]));
                return;
            case "shot":
                break;
            default:
                System.out.println("steps: click ID [N] | item ID N | login PHONE PASSWORD | text ID WORDS | clicktext TEXT | drag ID N | back"
                        + " | wait MS | shot | photos DIR | location LAT LNG | restart | allow | camera | quit");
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
