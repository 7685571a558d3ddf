/*
 * Shows a menu whose four buttons each start a separate screen (registration, registered list,
 * upload and total collection) on top of the dashboard. The logout button only finishes the
 * dashboard.
 */
package app.torreto.com.rvrmarathone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.torreto.com.rvrmarathone.R;

public class DashBoard extends Activity{
    private Button btnRegistration, btnRegisterList, btnUpload, btnCollection, imglogout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        btnRegistration = (Button) findViewById(R.id.Registration);
        btnRegisterList = (Button) findViewById(R.id.RegisterList);
        btnUpload = (Button) findViewById(R.id.Upload);
        btnCollection = (Button) findViewById(R.id.Collection);

        btnRegistration.setOnClickListener(new Registration());
        btnRegisterList.setOnClickListener(new RegiList());
        btnUpload.setOnClickListener(new Upload());
        btnCollection.setOnClickListener(new TotalCollections());

        imglogout = (Button) findViewById(R.id.logout);
        imglogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen; the saved registration flag is kept, so the next launch
                // of AppRegistration comes straight back here.
                DashBoard.this.finish();
            }
        });

    }

    /**
     * None of these listeners finish the dashboard, so Back from the opened screen returns to this
     * menu.
     */
    private class TotalCollections implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DashBoard.this, TotalCollection.class);
            startActivity(intent);
        }
    }

    private class Upload implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DashBoard.this, UploadData.class);
            startActivity(intent);
        }
    }

    private class RegiList implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DashBoard.this, RegisterList.class);
            startActivity(intent);
        }
    }

    private class Registration implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DashBoard.this, MarathoneRegistration.class);
            startActivity(intent);
        }
    }
}
