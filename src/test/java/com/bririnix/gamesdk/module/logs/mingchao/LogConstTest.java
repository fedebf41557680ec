/*
 * Checks step codes against the upload calls in the manager's source text, then checks the
 * unknown-name and game-data cases.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LogConstTest {

    @Test
    public void everyUploadedStepNameHasItsOwnCode() throws Exception {
        // The path is relative, so the test must run from the project root.
        String source = Files.readString(Path.of("src/main/java/com/bririnix/gamesdk/module/logs/mingchao/LogEventManager.java"));
        // Captures only a string literal directly after upload(; a name passed in a variable is
        // not counted.
        Matcher matcher = Pattern.compile("upload\\(\"([^\"]+)\"").matcher(source);
        Set<String> names = new HashSet<>();
        Set<Integer> codes = new HashSet<>();
        while (matcher.find()) {
            String name = matcher.group(1);
            if (names.add(name)) {
                int code = LogConst.getStep(name);
                assertNotEquals(name, 0, code);
                assertTrue(name, codes.add(code));
            }
        }
        // 64 distinct names with nonzero, non-repeating codes against 64 table entries means every
        // name in LogConst's table is uploaded.
        assertEquals(64, names.size());
    }

    @Test
    public void unknownNameAndGameDataGroup() {
        assertEquals(0, LogConst.getStep("未知步骤"));
        assertEquals("sdk_log_user", LogConst.getLogHeaderType(0));
        assertEquals("sdk_log_gamedata", LogConst.getLogHeaderType(120001));
    }
}
