package kz.zallavik.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app against the backend replacement, lets it settle,
 * prints the texts the screen shows and writes target/start.png. Not a test: the suite skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() {
        Host host = Host.launch();
        System.out.println("Backend replacement: " + Host.backend().baseUrl());
        System.out.println("--- screen ---\n" + host.screenText() + "--------------");
        System.out.println("Screenshot: " + host.screenshot("start").getAbsolutePath());
    }
}
