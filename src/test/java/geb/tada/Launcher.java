/*
 * Runs Reports inside Robolectric against whatever server RetrofitClient points at, then drives
 * the main looper until the records or a toast have arrived. Afterwards it prints the text of each
 * laid-out row, the latest toast if there is one, and whether tada.xls exists in the app's
 * external files folder.
 */
package geb.tada;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host's part under Robolectric: opens Reports for one employee, as the screen before it
 * would, on a device whose storage is mounted at target/device, and prints what Reports shows. The employee and start
 * station come from the system properties employee and station; the screen is a common phone's.
 * Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher {
    @Test
    public void start() throws InterruptedException {
        // Storage is configured before the activity is built, because writing the sheet depends on
        // the storage state, as ReportsTest's read-only case shows.
        ShadowEnvironment.setExternalStoragePublicDirectory(Path.of("target/device").toAbsolutePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reports.class)
                .putExtra("E_ID", System.getProperty("employee", "1"))
                .putExtra("start_station_name", System.getProperty("station", "NASHIK"));
        Reports reports = Robolectric.buildActivity(Reports.class, intent).setup().get();
        RecyclerView list = reports.recyclerView;
        // Runs at most 500 rounds of 10 ms, about five seconds; sleeping lets the network thread
        // finish, and idling runs the callback it posted to the main looper. Stops early once an
        // adapter is set or any toast appears.
        for (int i = 0; i < 500 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only rows laid out on the configured screen are children, so records that don't fit are
        // not printed.
        for (int row = 0; row < list.getChildCount(); row++) {
            ViewGroup texts = (ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(0);
            System.out.println();
            for (int i = 0; i < texts.getChildCount(); i++) {
                System.out.println(((TextView) texts.getChildAt(i)).getText());
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("\nToast: " + ShadowToast.getTextOfLatestToast());
        }
        File sheet = new File(reports.getExternalFilesDir(null), "tada.xls");
        System.out.println(sheet.exists() ? "Sheet: " + sheet : "No sheet written");
    }
}
