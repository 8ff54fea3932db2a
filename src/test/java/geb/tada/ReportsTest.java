/*
 * Checks Reports end to end against a MockWebServer. Each test opens the screen on a three-record
 * reply, then inspects the rows, the written spreadsheet, or the delete and update dialogs and the
 * form bodies they send. A reply is always queued before the action that triggers it, and the main
 * looper is idled so Retrofit's posted callbacks run.
 */
package geb.tada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ReportsTest {
    /** One server for the whole run: RetrofitClient reads its address once. */
    static MockWebServer server;

    /**
     * Three records for employee 7, one per vehicle prefix that the update form maps to a radio
     * button (CMP VEHICLE rd1, OWN BIKE rd2, PVT VEHICLE rd3). Dates are in the yyyy-MM-dd form
     * that the rows reformat.
     */
    static final String RECORDS = "["
            + record("12", "2026-11-02", "09:00", "18:00", "Nashik", "OWN BIKE-Pulsar", "40", "200", "Site visit") + ","
            + record("13", "2026-11-05", "08:30", "20:00", "Aurangabad", "CMP VEHICLE-Bolero", "60", "150", "Vendor meeting") + ","
            + record("14", "2026-11-09", "10:00", "13:00", "Satpur", "PVT VEHICLE-Auto", "12", "100", "Survey") + "]";

    Reports reports;

    /**
     * Values are pasted into the JSON unescaped, so no argument may hold a quote or backslash;
     * E_ID is always 7.
     */
    static String record(String id, String date, String start, String end, String station, String vehicle, String km, String da, String purpose) {
        return String.format("{\"E_ID\":\"7\",\"E_D_ID\":\"%s\",\"E_D_DATE\":\"%s\",\"E_D_START_HOUR\":\"%s\",\"E_D_END_HOUR\":\"%s\","
                + "\"E_D_STATION\":\"%s\",\"E_D_VEHICAL_TYPE\":\"%s\",\"E_D_KM\":\"%s\",\"E_D_DA_AMT\":\"%s\",\"E_D_PURPOSE\":\"%s\"}",
                id, date, start, end, station, vehicle, km, da, purpose);
    }

    @Before
    public void startServer() throws Exception {
        // Started on first use and stored as tada.base_url before any Reports is opened, so the
        // URL that RetrofitClient fixes at class initialization is this server's.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("tada.base_url", server.url("/").toString());
        }
        // A zero timeout returns null as soon as nothing is recorded, so each test's body() calls
        // see only its own requests.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) {
            // Requests left by an earlier test.
        }
    }

    /**
     * The records reply is queued before the activity is built because onCreate enqueues
     * getRecords at once; the storage state is set first because the sheet depends on it.
     */
    void open(String storageState) {
        ShadowEnvironment.setExternalStorageState(storageState);
        server.enqueue(new MockResponse().setBody(RECORDS));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reports.class)
                .putExtra("E_ID", "7")
                .putExtra("start_station_name", "PUNE");
        reports = Robolectric.buildActivity(Reports.class, intent).setup().get();
        waitFor(() -> reports.recyclerView.getChildCount() == 3);
    }

    /**
     * Idles the main looper and then sleeps 10 ms, up to 500 times (about 5 s), so callbacks
     * posted from the network thread get run; fails with "timed out" if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    TextView text(int row, int id) {
        return reports.recyclerView.getChildAt(row).findViewById(id);
    }

    /**
     * Takes the oldest unread request; if none arrives within 5 s, takeRequest returns null and
     * the test fails with a NullPointerException.
     */
    String body() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
    }

    @Test
    public void rowsShowTheEmployeesRecords() throws Exception {
        open(Environment.MEDIA_MOUNTED);
        // The fetch sends the Intent's E_ID as its only field.
        assertEquals("E_ID=7", body());
        // 2026-11-02 is shown as 02-11-2026, and labelled values are upper-cased: OWN BIKE-Pulsar
        // becomes OWN BIKE-PULSAR.
        assertEquals("02-11-2026", text(0, R.id.txt_date).getText().toString());
        assertEquals("09:00 TO 18:00", text(0, R.id.txt_time).getText().toString());
        assertEquals("STATION : NASHIK", text(0, R.id.txt_station).getText().toString());
        assertEquals("VEHICLE TYPE : OWN BIKE-PULSAR", text(0, R.id.txt_vehical).getText().toString());
        assertEquals("KM : 40", text(0, R.id.txt_km).getText().toString());
        assertEquals("DA AMOUNT : 200", text(0, R.id.txt_da).getText().toString());
        assertEquals("PURPOSE : SITE VISIT", text(0, R.id.txt_purpose).getText().toString());
        assertEquals("STATION : SATPUR", text(2, R.id.txt_station).getText().toString());
    }

    @Test
    public void sheetHoldsEachRecordAndTheTotals() throws Exception {
        open(Environment.MEDIA_MOUNTED);
        // Binds the rows again and waits for that layout pass before the file is read; the toast
        // "file created" is expected afterwards.
        reports.recyclerView.getAdapter().notifyDataSetChanged();
        waitFor(() -> !reports.recyclerView.isLayoutRequested());
        assertEquals("file created", ShadowToast.getTextOfLatestToast());
        try (FileInputStream in = new FileInputStream(new File(reports.getExternalFilesDir(null), "tada.xls"))) {
            Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            assertEquals("Station", sheet.getRow(0).getCell(0).getStringCellValue());
            // Row 0 is the header, rows 1 to 3 follow the order of RECORDS, and row 4 holds the
            // totals.
            Row ownBike = sheet.getRow(1), company = sheet.getRow(2), privateShort = sheet.getRow(3), total = sheet.getRow(4);
            assertEquals("PUNE", ownBike.getCell(0).getStringCellValue());
            // Cell 1 joins the reformatted date and start hour with a newline; cell 0 holds the
            // Intent's start station, not the record's.
            assertEquals("02-11-2026\n09:00", ownBike.getCell(1).getStringCellValue());
            // Cell 11 is 100 = 40 km × the 2.5 in cell 10, and cell 17 adds the DA in cell 15: 100
            // + 200 = 300.
            assertEquals(2.5, ownBike.getCell(10).getNumericCellValue(), 0);
            assertEquals(100.0, ownBike.getCell(11).getNumericCellValue(), 0);
            assertEquals("200", ownBike.getCell(15).getStringCellValue());
            assertEquals(300.0, ownBike.getCell(17).getNumericCellValue(), 0);
            // The company vehicle's 60 km give 0 in cell 11, so its cell 17 is the DA alone, 150.
            assertEquals(0.0, company.getCell(11).getNumericCellValue(), 0);
            assertEquals("150", company.getCell(15).getStringCellValue());
            assertEquals(150.0, company.getCell(17).getNumericCellValue(), 0);
            // 12 km × 2.5 = 30, and this row's DA cell holds the number 0 rather than the record's
            // "100", so its cell 17 is 30.
            assertEquals(30.0, privateShort.getCell(11).getNumericCellValue(), 0);
            assertEquals(0.0, privateShort.getCell(15).getNumericCellValue(), 0);
            assertEquals(30.0, privateShort.getCell(17).getNumericCellValue(), 0);
            assertEquals("total", total.getCell(9).getStringCellValue());
            // Totals: 100 + 0 + 30 = 130, 200 + 150 + 0 = 350, and 300 + 150 + 30 = 480; the DA
            // total is numeric even though the first two DA cells are strings.
            assertEquals(130.0, total.getCell(11).getNumericCellValue(), 0);
            assertEquals(350.0, total.getCell(15).getNumericCellValue(), 0);
            assertEquals(480.0, total.getCell(17).getNumericCellValue(), 0);
        }
    }

    @Test
    public void readOnlyStorageWritesNoSheet() {
        // The rows still appear, because open waits for them, but a toast takes the sheet's place.
        open(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals("Your Storage Is Read Only", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(reports.getExternalFilesDir(null), "tada.xls").exists());
    }

    /**
     * Clicks the row's delete icon and checks the confirmation dialog; it must not be cancelable,
     * so only its buttons close it.
     */
    AlertDialog openDelete(int row) {
        reports.recyclerView.getChildAt(row).findViewById(R.id.img_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void deleteYesSendsTheRowsIdsAndSuccessClosesReports() throws Exception {
        open(Environment.MEDIA_MOUNTED);
        // Consumes the getRecords request so that the next body() returns the delete's.
        body();
        server.enqueue(new MockResponse().setBody("{\"error\":\"001\",\"message\":\"Record deleted\"}"));
        // Row 1 is record 13, so its ids go out as E_ID=7&E_D_ID=13; error "001" finishes Reports
        // and toasts the server's message.
        openDelete(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E_ID=7&E_D_ID=13", body());
        waitFor(reports::isFinishing);
        assertEquals("Record deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteNoSendsNothingAndOtherAnswersKeepReportsOpen() throws Exception {
        open(Environment.MEDIA_MOUNTED);
        body();
        AlertDialog dialog = openDelete(0);
        // Answering No closes the dialog without a request; the 200 ms wait returning null shows
        // nothing was sent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        // Any other error code toasts the server's message and keeps Reports open.
        server.enqueue(new MockResponse().setBody("{\"error\":\"002\",\"message\":\"Record not found\"}"));
        openDelete(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()));

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        openDelete(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Try after some times".equals(ShadowToast.getTextOfLatestToast()));

        // The 500 case expects the same text as the disconnect, so the toast is cleared first;
        // otherwise the wait would pass on the old toast.
        ShadowToast.reset();
        server.enqueue(new MockResponse().setResponseCode(500));
        openDelete(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Try after some times".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reports.isFinishing());
    }

    AlertDialog openUpdate(int row) {
        reports.recyclerView.getChildAt(row).findViewById(R.id.img_update).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateFormIsPrefilledSendsTheEditedRecordAndSuccessClosesReports() throws Exception {
        open(Environment.MEDIA_MOUNTED);
        body();
        // Row 2's PVT VEHICLE-Auto preselects rd3 and leaves only "Auto" in the text field.
        AlertDialog privateForm = openUpdate(2);
        assertTrue(((RadioButton) privateForm.findViewById(R.id.rd3)).isChecked());
        assertEquals("Auto", ((EditText) privateForm.findViewById(R.id.txt_vehical_type)).getText().toString());
        privateForm.dismiss();

        AlertDialog form = openUpdate(1);
        TextView date = form.findViewById(R.id.txt_set_date);
        // The form shows the record's date as dd-MM-yyyy and, for CMP VEHICLE-Bolero, checks rd1
        // with "Bolero".
        assertEquals("05-11-2026", date.getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.rd1)).isChecked());
        assertEquals("Bolero", ((EditText) form.findViewById(R.id.txt_vehical_type)).getText().toString());
        assertEquals("Aurangabad", ((EditText) form.findViewById(R.id.txt_station)).getText().toString());

        form.findViewById(R.id.img_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December; the picked date is written unpadded
        // as 3-12-2026.
        picker.updateDate(2026, 11, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3-12-2026", date.getText().toString());

        ((RadioButton) form.findViewById(R.id.rd2)).setChecked(true);
        ((EditText) form.findViewById(R.id.txt_vehical_type)).setText("Activa");
        ((EditText) form.findViewById(R.id.txt_km)).setText("");
        // An empty KM is refused with a toast before any request is made.
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("Enter KM and DA amount as whole numbers", ShadowToast.getTextOfLatestToast());
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        ((EditText) form.findViewById(R.id.txt_km)).setText("25");
        ((EditText) form.findViewById(R.id.txt_da_amt)).setText("120");
        server.enqueue(new MockResponse().setBody("{\"error\":\"002\",\"message\":\"Record not found\"}"));
        form.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reports.isFinishing());
        // rd2 prefixes the typed name with OWN BIKE-; the start and end hours, station and purpose
        // come from the record unchanged, and colons and spaces are percent-encoded.
        assertEquals("E_ID=7&E_D_ID=13&E_D_DATE=3-12-2026&E_D_START_HOUR=08%3A30&E_D_END_HOUR=20%3A00&E_D_STATION=Aurangabad"
                + "&E_D_VEHICAL_TYPE=OWN%20BIKE-Activa&E_D_KM=25&E_D_DA_AMT=120&E_D_PURPOSE=Vendor%20meeting", body());

        // The form stays usable after a failed send, so the same button is pressed again; no reset
        // is needed here because the awaited text differs from the last toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        form.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "Try after some times".equals(ShadowToast.getTextOfLatestToast()));

        server.enqueue(new MockResponse().setBody("{\"error\":\"001\",\"message\":\"Record updated\"}"));
        form.findViewById(R.id.btn_add).performClick();
        waitFor(reports::isFinishing);
        assertEquals("Record updated", ShadowToast.getTextOfLatestToast());
    }
}
