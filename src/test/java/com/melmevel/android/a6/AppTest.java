package com.melmevel.android.a6;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests. Android runs one application per process, while Robolectric creates a new
 * ORTIMa6App for each test in the same class loader: so after each test the app's singletons
 * (MelmevelApplication.theApp, DatabaseManager and the services that hold it) are cleared, as a
 * new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static List<String> classNames;

    @After
    public void resetProcess() throws Exception {
        for (String name : classNames()) {
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && (f.getName().equals("instance") || f.getName().equals("theApp")
                        || c.getSimpleName().equals("OptionsFactory"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        ORTIMa6App.setShowProtocol(false);
        Field started = ORTIMa6App.class.getDeclaredField("alreadyStarted");
        started.setAccessible(true);
        started.set(null, false);
    }

    private static synchronized List<String> classNames() throws IOException {
        if (classNames == null) {
            Path src = Paths.get("src/main/java");
            try (Stream<Path> files = Files.walk(src)) {
                classNames = files.filter(p -> p.toString().endsWith(".java"))
                        .map(p -> src.relativize(p).toString().replace(".java", "").replace('/', '.'))
                        .collect(Collectors.toList());
            }
        }
        return classNames;
    }

    /** Runs the main looper until the condition holds, while loaders work on their own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
