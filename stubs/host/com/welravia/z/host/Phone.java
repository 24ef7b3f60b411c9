/*
 * The start command: starts the platform stand-ins, then acts as the phone under Robolectric
 * (PhoneSession), reading commands on stdin until `quit` or end of input.
 */
package com.welravia.z.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Phone {

    public static void main(String[] args) throws Exception {
        Platform platform = Platform.start(args.length > 0 ? Integer.parseInt(args[0]) : 9092);
        System.setProperty("platform.address", platform.address());
        System.out.println("platform at " + platform.base());
        System.out.println("record an alarm: " + platform.base() + "control/alarm?deviceId=101&cause=0 (cause 0 hat, 1 dress, 2 forbidden area, 3 possession)");
        System.out.println("commands: start [activity] [--es k v] [--ei k v], screen, tap <id|text>, type <id> <text>, "
                + "search <id>, pull <id> down|up, swipe <id> left|right, back, wait <ms>, shot <file.png>, grant, location <lat> <lng>, push <file>, quit");
        Result result = new JUnitCore().run(PhoneSession.class);
        if (!result.wasSuccessful()) {
            result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        }
        platform.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
