package com.caltebex.sns;

import com.caltebex.backend.SnsBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command: the backend stand-in on a loopback port, the app pointed at it, its launcher
 * activity opened under Robolectric as a phone does; then lines from standard input:
 * click ID, type ID TEXT, back, screen, quit. The screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static SnsBackend backend;

    public static void main(String[] args) throws Exception {
        backend = Phone.backend();
        System.out.println("backend stand-in: " + backend.url());
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("sns.server") == null) {
            return; // run by main() only, after the backend is up (this class is loaded again in Robolectric's sandbox)
        }
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split(" ", 3);
            try {
                switch (parts[0]) {
                    case "click":
                        phone.click(parts[1]);
                        break;
                    case "type":
                        phone.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "screen":
                    case "":
                        phone.settle();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: click ID | type ID TEXT | back | screen | quit");
                        continue;
                }
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(phone.screen());
        }
    }
}
