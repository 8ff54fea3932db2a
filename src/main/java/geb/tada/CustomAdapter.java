/*
 * Shows travel-and-allowance records in a RecyclerView and lets each one be deleted or edited
 * through dialogs that call a remote API. It also builds an .xls spreadsheet of the same records
 * as rows are bound. The constructor creates the workbook, a shared cell style and the heading
 * row. Each onBindViewHolder fills the row's views, wires its delete and update dialogs, writes
 * sheet row position + 1 and adds to running totals; binding the last position appends a total row
 * and writes the workbook to app-specific external storage. The workbook, sheet and scratch cell
 * are static, so every instance shares them and the newest constructor call replaces them.
 */
package geb.tada;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import geb.tada.model.RegisterResponse;
import geb.tada.model.User1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the list by reference and never adds to or removes from it; a successful delete or update
 * finishes the hosting Activity instead of changing the list.
 */
class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>
{
    Context ctx;
    List<User1> userList;
    /**
     * Static, yet re-created by each constructor call; storeExcelInStorage writes whichever
     * workbook the latest instance made.
     */
    static Workbook workbook;
    /**
     * Scratch reference reused for every cell being filled, so it only ever holds the last cell
     * touched.
     */
    private static Cell cell;
    private static Sheet sheet;
    private static String EXCEL_SHEET_NAME = "sheet1";
    private static String TAG;
    /**
     * One style for every heading, data and total cell; wrap text lets the newline in the
     * date-and-hour cells show as two lines.
     */
    CellStyle cellStyle;
    /**
     * Sum of km * 2.5 over bound rows whose vehicle type does not start with CMP VEHICLE, each row
     * counted once.
     */
    double final_ta_total=0.0;
    /**
     * Sum of DA amounts over bound rows with more than 15 km, each row counted once.
     */
    int final_da_total=0;
    public CustomAdapter(Context ctx, List<User1> userList) {
        this.ctx = ctx;
        this.userList = userList;
        // Written through this, but workbook and sheet are static fields, so this replaces them
        // for every instance.
        this.workbook = new HSSFWorkbook();
        this.cellStyle=workbook.createCellStyle();
        cellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
        cellStyle.setWrapText(true);
        cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
        cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
        cellStyle.setBorderRight(CellStyle.BORDER_THIN);
        cellStyle.setBorderTop(CellStyle.BORDER_THIN);
        this.sheet = workbook.createSheet(EXCEL_SHEET_NAME);
        this.sheet.setDisplayGridlines(true);
        // Runs last because it needs both sheet and cellStyle to be set.
        createHeading();
    }

    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_raw_layout, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        String date=userList.get(position).getE_D_DATE();
        // Expects the date to start as yyyy-MM-dd: index 0 to 4 is the year, 5 to 7 the month and
        // 8 onward the day, so the text shows dd-MM-yyyy; a string shorter than 8 characters
        // throws StringIndexOutOfBoundsException.
        final String dd=date.substring(8);
        final String mm=date.substring(5,7);
        final String yy=date.substring(0,4);

        holder.txt_date.setText(dd+"-"+mm+"-"+yy);

        holder.txt_time.setText(userList.get(position).getE_D_START_HOUR() +" TO "+userList.get(position).getE_D_END_HOUR());

        holder.txt_station.setText("STATION : "+userList.get(position).getE_D_STATION().toUpperCase());

        holder.txt_vehical.setText("VEHICLE TYPE : "+  userList.get(position).getE_D_VEHICAL_TYPE().toUpperCase());
        holder.txt_km.setText("KM : "+userList.get(position).getE_D_KM());
        holder.txt_da.setText("DA AMOUNT : "+ userList.get(position).getE_D_DA_AMT());
        holder.txt_purpose.setText("PURPOSE : "+userList.get(position).getE_D_PURPOSE().toUpperCase());

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Built on ctx, so ctx must be able to host a dialog; the finish calls below also
                // need it to be an Activity.
                AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
                builder.setTitle("Delete");
                builder.setIcon(R.drawable.ic_delete);
                builder.setMessage("Do you want to Delete this record ? ");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Both ids are read through getAdapterPosition at click time, so the call
                        // targets the item the row shows now, not the position captured at bind;
                        // each id must be integer text or parseInt throws.
                        Call<RegisterResponse> call = RetrofitClient
                                .getInstance()
                                .getApi()
                                .deleteRecord(Integer.parseInt(userList.get(holder.getAdapterPosition()).getE_ID()),Integer.parseInt(userList.get(holder.getAdapterPosition()).getE_D_ID()));
                        call.enqueue(new Callback<RegisterResponse>() {
                            @Override
                            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                // The body is read before the success check but is only used
                                // inside the successful branch.
                                RegisterResponse registerResponse = response.body();

                                if (response.isSuccessful()){

                                    // Error code "001" counts as success: the server message is
                                    // shown and the hosting Activity is finished; any other code
                                    // shows the message and keeps the screen open.
                                    if (registerResponse.getError().equals("001"))
                                    {
                                        Toast.makeText(ctx, registerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                        ((Activity) ctx).finish();
                                    }else
                                    {
                                        Toast.makeText(ctx, registerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }else {

                                    // A non-2xx HTTP status gets a generic retry message instead
                                    // of the server's text.
                                    Toast.makeText(ctx, "Try after some times", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<RegisterResponse> call, Throwable t) {

                                // Reached when the request could not be made or its response could
                                // not be converted.
                                Toast.makeText(ctx, "Try after some times", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                // With cancelling turned off, only the Yes and No buttons close this dialog.
                builder.setCancelable(false);
                AlertDialog dialog=builder.create();
                dialog.show();
            }
        });

        holder.img_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(ctx);

                // Inflated with no parent because it becomes the dialog's content view.
                View updateView = View.inflate(ctx, R.layout.update_data, null);

                final AppCompatTextView txt_set_date=updateView.findViewById(R.id.txt_set_date);
                // Starts from the dd, mm and yy split out at bind time, so the field shows the
                // stored date until the picker changes it.
                txt_set_date.setText(dd+"-"+mm+"-"+yy);

                final AppCompatEditText txt_start_time=updateView.findViewById(R.id.txt_start_time);
                txt_start_time.setText(userList.get(holder.getAdapterPosition()).getE_D_START_HOUR());

                final AppCompatEditText txt_end_time=updateView.findViewById(R.id.txt_end_time);
                txt_end_time.setText(userList.get(holder.getAdapterPosition()).getE_D_END_HOUR());

                final AppCompatEditText txt_station=updateView.findViewById(R.id.txt_station);
                txt_station.setText(userList.get(holder.getAdapterPosition()).getE_D_STATION());


                final AppCompatRadioButton rd1=updateView.findViewById(R.id.rd1);
                final AppCompatRadioButton rd2=updateView.findViewById(R.id.rd2);
                final AppCompatRadioButton rd3=updateView.findViewById(R.id.rd3);

                // Stored types look like a prefix, a dash and a detail; the prefix picks the radio
                // button and only the detail goes in the text field, with any type that starts
                // with neither OWN BIKE nor CMP VEHICLE treated as PVT VEHICLE.
                String vechical_type=userList.get(holder.getAdapterPosition()).getE_D_VEHICAL_TYPE();
                String type="";

                if (vechical_type.startsWith("OWN BIKE"))
                {
                    rd2.setChecked(true);
                    type=vechical_type.replace("OWN BIKE-","");
                }
                else if(vechical_type.startsWith("CMP VEHICLE"))
                {
                    rd1.setChecked(true);
                    type=vechical_type.replace("CMP VEHICLE-","");
                }
                else {
                    rd3.setChecked(true);
                    type=vechical_type.replace("PVT VEHICLE-","");
                }

                final AppCompatEditText txt_vehical_type=updateView.findViewById(R.id.txt_vehical_type);
                txt_vehical_type.setText(type);

                final AppCompatEditText txt_km=updateView.findViewById(R.id.txt_km);
                txt_km.setText(userList.get(holder.getAdapterPosition()).getE_D_KM());

                final AppCompatEditText txt_da_amt=updateView.findViewById(R.id.txt_da_amt);
                txt_da_amt.setText(userList.get(holder.getAdapterPosition()).getE_D_DA_AMT());

                final AppCompatEditText txt_purpose=updateView.findViewById(R.id.txt_purpose);
                txt_purpose.setText(userList.get(holder.getAdapterPosition()).getE_D_PURPOSE());


                AppCompatImageView img_Date=updateView.findViewById(R.id.img_date);
                img_Date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens at today's date, not at the record's date.
                        final Calendar cldr = Calendar.getInstance();
                        int day = cldr.get(Calendar.DAY_OF_MONTH);
                        int month = cldr.get(Calendar.MONTH);
                        int year = cldr.get(Calendar.YEAR);
                        // date picker dialog
                        DatePickerDialog picker = new DatePickerDialog(ctx,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // monthOfYear is zero-based, hence the + 1, and no zero
                                        // padding is added: day 5 with month index 2 gives 5-3-
                                        // followed by the year.
                                        txt_set_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                                    }
                                }, year, month, day);
                        picker.show();
                    }
                });

                final AppCompatButton btn_add=updateView.findViewById(R.id.btn_add);
                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the stored form as the checked button's label, a dash and the
                        // detail text; it parses back on the next edit only if the label starts
                        // with one of the prefixes checked above.
                        String vechical_type="";
                        if (rd1.isChecked())
                        {
                            vechical_type=rd1.getText() + "-" + txt_vehical_type.getText().toString();
                        }else if(rd2.isChecked()){
                            vechical_type=rd2.getText() + "-" + txt_vehical_type.getText().toString();

                        }else {
                            vechical_type=rd3.getText() + "-" + txt_vehical_type.getText().toString();

                        }

                        int km, da_amt;
                        try {
                            // Both fields must hold whole-number text; empty or decimal text fails
                            // here and the request is never sent.
                            km = Integer.parseInt(txt_km.getText().toString());
                            da_amt = Integer.parseInt(txt_da_amt.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(ctx, "Enter KM and DA amount as whole numbers", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Record and detail ids again come from the item at the holder's current
                        // position; the date is sent exactly as the date field shows it.
                        Call<RegisterResponse> call = RetrofitClient
                                .getInstance()
                                .getApi()
                                .updateRecord(
                                        Integer.parseInt(userList.get(holder.getAdapterPosition()).getE_ID()),
                                        Integer.parseInt(userList.get(holder.getAdapterPosition()).getE_D_ID()),
                                        txt_set_date.getText().toString(),
                                        txt_start_time.getText().toString(),
                                        txt_end_time.getText().toString(),
                                        txt_station.getText().toString(),
                                        vechical_type,
                                        km,
                                        da_amt,
                                        txt_purpose.getText().toString());
                        call.enqueue(new Callback<RegisterResponse>() {
                            @Override
                            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                RegisterResponse registerResponse = response.body();
                                if (response.isSuccessful()){
                                    // Same outcome handling as delete: "001" shows the message and
                                    // finishes the Activity, other codes only show the message.
                                    if (registerResponse.getError().equals("001"))
                                    {
                                        Toast.makeText(ctx, registerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                        ((Activity)ctx).finish();
                                    }else
                                    {
                                        Toast.makeText(ctx, registerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }else {

                                    Toast.makeText(ctx, "Try after some times", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<RegisterResponse> call, Throwable t) {

                                Toast.makeText(ctx, "Try after some times", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // The dialog has no buttons of its own; saving is done by btn_add, and the dialog
                // stays cancelable by back or an outside touch.
                builder.setView(updateView);
                AlertDialog dialog=builder.create();
                dialog.show();

            }
        });

        // Row 0 holds the heading from createHeading, so list item n goes in sheet row n + 1.
        // Sheet rows are built as a side effect of binding, so a row exists only once its item has
        // been bound. A row that exists already was counted in the totals when first bound.
        boolean counted = this.sheet.getRow(position + 1) != null;
        // The row is rebuilt on every bind of this position, so its cells always reflect the
        // item's current data.
        Row dataRow = this.sheet.createRow(position + 1);
        dataRow.setHeightInPoints(39.75f);

        this.cell = dataRow.createCell(0);
        // The first column takes the same value, read from the static field in Reports, for every
        // row.
        this.cell.setCellValue(Reports.start_station_name);
        this.cell.setCellStyle(this.cellStyle);


        this.cell = dataRow.createCell(1);
        // Date text and start hour are joined by a newline, which the wrap-text style shows on two
        // lines.
        this.cell.setCellValue(holder.txt_date.getText().toString()+"\n"+userList.get(position).getE_D_START_HOUR());
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(2);
        this.cell.setCellValue(userList.get(position).getE_D_STATION().toUpperCase());
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(3);
        this.cell.setCellValue(holder.txt_date.getText().toString()+"\n"+userList.get(position).getE_D_END_HOUR());
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(4);
        this.cell.setCellValue(userList.get(position).getE_D_VEHICAL_TYPE().toUpperCase());
        this.cell.setCellStyle(this.cellStyle);

        // Columns 5 to 8 hold only spaces but still get the bordered style.
        this.cell = dataRow.createCell(5);
        this.cell.setCellValue(" ");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(6);
        this.cell.setCellValue("     ");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(7);
        this.cell.setCellValue("    ");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(8);
        this.cell.setCellValue("    ");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(9);
        this.cell.setCellValue(userList.get(position).getE_D_KM());
        this.cell.setCellStyle(this.cellStyle);


        this.cell = dataRow.createCell(10);
        // Fixed rate shown in the sheet; the amounts in columns 11 and 17 use their own 2.5
        // literal, so a new rate must be set in every place.
        this.cell.setCellValue(2.50);
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(11);
        // CMP VEHICLE rows get 0, any other type gets km * 2.5, e.g. 20 km gives 50.0, and only
        // those other types add to the TA total.
        if (userList.get(position).getE_D_VEHICAL_TYPE().startsWith("CMP VEHICLE")){
            this.cell.setCellValue(Integer.parseInt(userList.get(position).getE_D_KM()) *0);
        }else {
            this.cell.setCellValue(Integer.parseInt(userList.get(position).getE_D_KM()) *2.5);
            if (!counted) {
                final_ta_total+=Integer.parseInt(userList.get(position).getE_D_KM()) *2.5;
            }
        }
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(12);
        this.cell.setCellValue("    ");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(13);
        this.cell.setCellValue("Day");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(14);
        this.cell.setCellValue("DA");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(15);
        // DA is shown only above 15 km, so exactly 15 km gets 0.00; e.g. 20 km with DA 100 shows
        // 100 and adds 100 to the DA total. The km text must parse as an int or this throws.
        if (Integer.parseInt(userList.get(position).getE_D_KM()) > 15){
            this.cell.setCellValue(userList.get(position).getE_D_DA_AMT());
            if (!counted) {
                final_da_total+=Integer.parseInt(userList.get(position).getE_D_DA_AMT());
            }
        }else {
            this.cell.setCellValue(0.00);
        }
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(16);
        this.cell.setCellValue(userList.get(position).getE_D_PURPOSE().toUpperCase());
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(17);
        // Row total: with km over 15, OWN BIKE and PVT rows get DA plus km * 2.5 (DA 100, 20 km
        // gives 150.0) while CMP VEHICLE rows get DA only (100).
        if (userList.get(position).getE_D_VEHICAL_TYPE().startsWith("OWN BIKE") && (Integer.parseInt(userList.get(position).getE_D_KM()) > 15))
        {
            this.cell.setCellValue(Integer.parseInt(userList.get(position).getE_D_DA_AMT()) + (Integer.parseInt(userList.get(position).getE_D_KM()) *2.5));
        }
        else if (userList.get(position).getE_D_VEHICAL_TYPE().startsWith("CMP VEHICLE") && (Integer.parseInt(userList.get(position).getE_D_KM()) > 15))
        {
            this.cell.setCellValue(Integer.parseInt(userList.get(position).getE_D_DA_AMT()));
        }
        else if (userList.get(position).getE_D_VEHICAL_TYPE().startsWith("PVT") && (Integer.parseInt(userList.get(position).getE_D_KM()) > 15))
        {
            this.cell.setCellValue(Integer.parseInt(userList.get(position).getE_D_DA_AMT()) + (Integer.parseInt(userList.get(position).getE_D_KM()) *2.5));
        }
        else if (userList.get(position).getE_D_VEHICAL_TYPE().startsWith("CMP VEHICLE"))
        {
            // CMP VEHICLE at 15 km or less gets nothing.
            this.cell.setCellValue(0.00);
        }else {
            // Covers OWN BIKE and PVT rows at 15 km or less (10 km gives 25.0), and rows of any
            // other type over 15 km, which get km * 2.5 without their DA even though column 15
            // adds it to the DA total.
            this.cell.setCellValue((Integer.parseInt(userList.get(position).getE_D_KM()) *2.5));
        }

        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(18);
        this.cell.setCellValue("    ");
        this.cell.setCellStyle(this.cellStyle);

        // The total row and the file are written when the last position is bound. The totals then
        // hold each item bound so far, counted once.
        if (position == userList.size()-1)
        {
            // Placed directly under the last item row; it is rebuilt, and the file rewritten, each
            // time the last position is bound again.
            Row Total = this.sheet.createRow(position + 2);
            Total.setHeightInPoints(80.20f);

            this.cell = Total.createCell(9);
            this.cell.setCellValue("total");
            this.cell.setCellStyle(this.cellStyle);

            this.cell = Total.createCell(11);
            this.cell.setCellValue(final_ta_total);
            this.cell.setCellStyle(this.cellStyle);

            this.cell = Total.createCell(15);
            this.cell.setCellValue(final_da_total);
            this.cell.setCellStyle(this.cellStyle);

            this.cell = Total.createCell(17);
            // Grand total of both sums, e.g. TA 50.0 plus DA 100 gives 150.0.
            this.cell.setCellValue(final_ta_total + final_da_total);
            this.cell.setCellStyle(this.cellStyle);

            // If storage is neither mounted nor read-only, no file is written and no message is
            // shown.
            if (isExternalStorageReadOnly()) {

                Toast.makeText(ctx, "Your Storage Is Read Only", Toast.LENGTH_SHORT).show();

            } else if (isExternalStorageAvailable()) {

                // On success the user sees this toast and the location toast from
                // storeExcelInStorage.
                if (storeExcelInStorage(ctx, "tada.xls")) {
                    Toast.makeText(ctx, "file created", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(ctx, "Fail to create excel file", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Also fixes which position counts as last, the one whose bind writes the total row and
        // the file.
        return userList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so rebinding only changes text and listeners.
         */
        TextView txt_date,txt_time,txt_station,txt_vehical,txt_km,txt_da,txt_purpose;
        AppCompatImageView img_delete,img_update;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_station = itemView.findViewById(R.id.txt_station);
            txt_vehical = itemView.findViewById(R.id.txt_vehical);
            txt_km = itemView.findViewById(R.id.txt_km);
            txt_da = itemView.findViewById(R.id.txt_da);
            txt_purpose = itemView.findViewById(R.id.txt_purpose);
            img_delete = itemView.findViewById(R.id.img_delete);
            img_update = itemView.findViewById(R.id.img_update);

        }
    }
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        // True only for the read-only mounted state; any other state, mounted writable included,
        // gives false.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        // True only when the storage is mounted with write access.
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
    private static boolean storeExcelInStorage(Context context, String fileName) {
        boolean isSuccess = false;
        // Written to the app-specific external files directory under the given name; opening the
        // stream without append replaces any earlier file.
        File file = new File(context.getExternalFilesDir(null), fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Serialises the static workbook, so it writes whichever workbook the latest adapter
            // created.
            workbook.write(fileOutputStream);
            Log.e("VANTERRA", "Writing file" + file);
            isSuccess = true;
        } catch (IOException e) {
            // Any failure leaves isSuccess false, so the caller shows its failure toast after this
            // one.
            Log.e("VANTERRA", "Error writing Exception: ", e);
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("VANTERRA", "Failed to save file due to Exception: ", e);
            Toast.makeText(context, "Failed to save", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                // The stream is null when opening the file failed, so there is nothing to close.
                // The location toast shows only after the workbook was written.
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                    if (isSuccess) {
                        Toast.makeText(context, "File Created at : " + context.getExternalFilesDir(null), Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isSuccess;
    }

    void createHeading()
    {
        // Row 0 holds 19 heading cells, columns 0 to 18, matching the columns each data row fills.
        Row dataRow = this.sheet.createRow(0);
        dataRow.setHeightInPoints(80.20f);

        this.cell = dataRow.createCell(0);
        this.cell.setCellValue("Station");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(1);
        this.cell.setCellValue("Date : Hour");
        this.cell.setCellStyle(this.cellStyle);


        this.cell = dataRow.createCell(2);
        this.cell.setCellValue("Station");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(3);
        this.cell.setCellValue("Date : Hour");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(4);
        this.cell.setCellValue("Kind of Journey i.e. by Air /Rail (Mail or passenger) Steamer or Road.");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(5);
        this.cell.setCellValue("Class");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(6);
        this.cell.setCellValue("No. of fares");
        // Autobreaks is a sheet setting reached through the cell, not a property of this cell.
        this.cell.getSheet().setAutobreaks(true);
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(7);
        this.cell.setCellValue("Amount");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(8);
        this.cell.setCellValue("Type of Conveyance");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(9);
        this.cell.setCellValue("KM Travelled");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(10);
        this.cell.setCellValue("Rate");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(11);
        this.cell.setCellValue("Amount");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(12);
        this.cell.setCellValue("No. of days for which daily allowance is claimed");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(13);
        this.cell.setCellValue("");
        this.cell.setCellStyle(this.cellStyle);

        // Cells 12 and 13 of the heading are merged so its text spans both, above the blank and
        // Day cells of each data row; the merged area shows cell 12's value, so cell 13 holds
        // empty text.
        sheet.addMergedRegion(new CellRangeAddress(0,0, 12,13));


        this.cell = dataRow.createCell(14);
        this.cell.setCellValue("Particulars");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(15);
        this.cell.setCellValue("Amount");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(16);
        this.cell.setCellValue("Purpose of journey or halt");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(17);
        this.cell.setCellValue("Total");
        this.cell.setCellStyle(this.cellStyle);

        this.cell = dataRow.createCell(18);
        this.cell.setCellValue("Remarks");
        this.cell.setCellStyle(this.cellStyle);

    }
}
