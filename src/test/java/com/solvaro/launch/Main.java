package com.solvaro.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command's entry: runs AppLauncher under Robolectric (mvn -q -Papp test). */
public class Main {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
