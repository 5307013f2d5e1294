package com.dranolin.perennialcropsdivision;

import android.app.Activity;

import com.dranolin.perennialcropsdivision.API.ApiConfig;
import com.dranolin.perennialcropsdivision.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host, Robolectric, as a launcher would (the App from the manifest,
 * then the launcher activity through its life cycle) and prints what the screen shows.
 * -Dapi.url and -Dimage.host point it at a backend (default: the stand-in on 127.0.0.1:8080);
 * -Dtaps=1,0 then taps home tile 1 and row 0 of the screen it opens, printing each screen.
 * Not a test: run it with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        ApiConfig.URL = System.getProperty("api.url", "http://127.0.0.1:8080/api/v1/");
        Utility.IPAddress = System.getProperty("image.host", "127.0.0.1");
        Activity screen = home();
        print(screen);
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            int n = Integer.parseInt(tap.trim());
            if (screen instanceof HomePageActivity) {
                screen.findViewById(TILES[n - 1]).performClick();
            } else {
                tapRow(screen, n);
            }
            screen = next(screen);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
    }
}
