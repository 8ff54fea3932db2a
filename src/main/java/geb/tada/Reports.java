/*
 * Builds a bare RecyclerView as the whole screen, keeps the start station from the launching
 * Intent, and asks the server for the employee's records. When the reply arrives on the main
 * thread, a successful list becomes a CustomAdapter's data. An error status or a failed call only
 * shows a toast and leaves the list empty.
 */
package geb.tada;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import geb.tada.model.User1;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists one employee's records. The launching Intent carries the employee's id as "E_ID" and the
 * start station as "start_station_name".
 */
public class Reports extends AppCompatActivity {
    /**
     * Static, so every reader sees the value set by the most recently created Reports, even after
     * that screen is gone.
     */
    static String start_station_name;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        start_station_name = getIntent().getStringExtra("start_station_name");

        Call<List<User1>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getRecords(getIntent().getStringExtra("E_ID"));
        call.enqueue(new Callback<List<User1>>() {
            @Override
            public void onResponse(Call<List<User1>> call, Response<List<User1>> response) {
                // Non-2xx statuses land in this branch, not in onFailure.
                if (response.isSuccessful()) {
                    recyclerView.setAdapter(new CustomAdapter(Reports.this, response.body()));
                } else {
                    Toast.makeText(Reports.this, "Try after some times", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<User1>> call, Throwable t) {
                Toast.makeText(Reports.this, "Try after some times", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
