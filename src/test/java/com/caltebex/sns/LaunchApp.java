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
 * click ID [N] or click TEXT, type ID TEXT, back, screen (the phone's clock runs on 2 s), quit. The
 * screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    public static void main(String[] args) throws Exception {
        System.setProperty("sns.launch", "true");
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("sns.launch") == null) {
            return; // run by main() only
        }
        // one backend, in the sandbox the app runs in: the address printed is the app's
        SnsBackend backend = Phone.backend();
        System.out.println("backend stand-in: " + backend.url());
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split(" ", 3);
            try {
                switch (parts[0]) {
                    case "click":
                        String[] target = line.trim().substring(5).trim().split(" (?=\\d+$)");
                        phone.click(target[0], target.length > 1 ? Integer.parseInt(target[1]) : 1);
                        break;
                    case "type":
                        phone.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "screen":
                    case "":
                        phone.pass(2);
                        break;
                    case "quit":
                        backend.stop();
                        return;
                    default:
                        System.out.println("commands: click ID [N] | click TEXT | type ID TEXT | back | screen | quit");
                        continue;
                }
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(phone.screen());
        }
    }
}
