/*
 * The phone's session under Robolectric (see Phone): one command a line on stdin, each answered
 * on stdout.
 */
package com.welravia.z.host;

import android.content.Intent;

import com.welravia.z.sunshinemanage.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    @Test
    public void session() throws Exception {
        App.setServerAddress(System.getProperty("platform.address"));
        Device device = new Device();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print("> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].equals("quit")) {
                break;
            }
            try {
                switch (w[0]) {
                    case "":
                        break;
                    case "start":
                        start(device, line.trim().split("\\s+"));
                        System.out.print(device.screen());
                        break;
                    case "screen":
                        System.out.print(device.screen());
                        break;
                    case "tap":
                        device.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        device.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "search":
                        device.search(w[1]);
                        break;
                    case "pull":
                        device.pull(w[1], !"up".equals(w[2]));
                        break;
                    case "swipe":
                        device.swipe(w[1], !"right".equals(w[2]));
                        break;
                    case "back":
                        device.back();
                        break;
                    case "wait":
                        device.waitMs(Long.parseLong(w[1]));
                        break;
                    case "shot":
                        device.shot(new File(w[1]));
                        System.out.println("saved " + w[1]);
                        break;
                    case "grant":
                        device.grant();
                        break;
                    case "location":
                        device.location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                        break;
                    case "push":
                        System.out.println("pushed " + device.push(new File(w[1])));
                        break;
                    default:
                        System.out.println("unknown command: " + w[0]);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
    }

    private static void start(Device device, String[] w) {
        String activity = null;
        Intent extras = new Intent();
        for (int i = 1; i < w.length; i++) {
            if (w[i].equals("--es") && i + 2 < w.length) {
                extras.putExtra(w[i + 1], w[i + 2]);
                i += 2;
            } else if (w[i].equals("--ei") && i + 2 < w.length) {
                extras.putExtra(w[i + 1], Integer.parseInt(w[i + 2]));
                i += 2;
            } else {
                activity = w[i];
            }
        }
        device.start(activity, extras);
    }
}
