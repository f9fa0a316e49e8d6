package com.solvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every resource the project ships that the given R names gets from aapt the id that the given R.java holds for it. */
public class ResourceIdsTest {

    @Test
    public void aaptIdsEqualTheGivenR() throws Exception {
        String aapt = new String(Files.readAllBytes(Paths.get("target/aapt-app-R/com/solvaro/R.java")), "UTF-8");
        Matcher type = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(aapt);
        int checked = 0;
        while (type.find()) {
            if (type.group(1).equals("styleable")) {
                continue;
            }
            Class<?> given = Class.forName("com.solvaro.R$" + type.group(1));
            Matcher field = Pattern.compile("public static final int (\\w+)=(0x[0-9a-f]+);").matcher(type.group(2));
            while (field.find()) {
                int id = Integer.parseUnsignedInt(field.group(2).substring(2), 16);
                java.lang.reflect.Field f;
                try {
                    f = given.getField(field.group(1));
                } catch (NoSuchFieldException e) {
                    continue; // a library's own resource that the given R does not name
                }
                assertEquals(type.group(1) + "." + field.group(1), f.getInt(null), id);
                checked++;
            }
        }
        assertTrue(checked > 0);
    }
}
