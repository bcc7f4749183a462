/*
 * Shows a form for recording a forest asset and saves it as one row in a database table through
 * PostgresHelper. onCreate inflates the layout, and initFrame binds its views and routes every
 * spinner selection and the collect button back to this activity. Picking an asset type in the
 * first spinner rewrites the title, hides or shows fields and refills two shared spinners, so what
 * those spinners mean depends on the chosen type. Pressing the collect button builds a
 * column-to-value map from the fields for that type, inserts it, and reports the outcome as a
 * toast.
 */
package com.garrovik.sharma20200802.forestsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own listener for all four spinners and the button, so each callback must tell the
 * source apart by view id.
 */
public class AssetActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    /**
     * Each TextInputLayout wraps the EditText bound beside it in initFrame, and the pair is hidden
     * or shown together.
     */
    private TextInputLayout tilvname,tilvstock,tilvyear,tilvconstyear,tilvsn,tilvsm,tilsow,tilcow,tilof,tilremarks;
    private EditText etname,ets,etry,etcy,etvsn,etvsm,etsow,etcow,etof,etr;
    /**
     * spsc and spspe are reused: for a plantation they hold scheme and species, and for a nursery
     * they hold nursery type and ownership.
     */
    private Spinner spat,spsc,spsp,spspe;
    private Button btncollectinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assetmapping);
        // This title is replaced once an asset type is selected.
        getSupportActionBar().setTitle("Forest Asset Mapping");
        // Must run after setContentView, because findViewById only searches the layout already
        // inflated.
        initFrame();
    }

    private void initFrame() {
        tilvname = findViewById(R.id.tilname);
        etname = findViewById(R.id.etname);

        tilvyear = findViewById(R.id.tilyear);
        etry=findViewById(R.id.etYr);

        tilvstock = findViewById(R.id.tilstock);
        ets = findViewById(R.id.etStock);

        tilvconstyear = findViewById(R.id.tilconstyear);
        etcy = findViewById(R.id.etConstY);

        tilvsn = findViewById(R.id.tilvsn);
        etvsn = findViewById(R.id.etvsn);

        tilvsm = findViewById(R.id.tilvsmobile);
        etvsm = findViewById(R.id.etvsmobile);

        tilsow = findViewById(R.id.tilsow);
        etsow = findViewById(R.id.etsow);

        tilcow = findViewById(R.id.tilcow);
        etcow = findViewById(R.id.etcow);

        tilof = findViewById(R.id.tilof);
        etof = findViewById(R.id.etof);

        tilremarks = findViewById(R.id.tilremarks);
        etr = findViewById(R.id.etremarks);

        spat = findViewById(R.id.spassettype);

        spsc=findViewById(R.id.spscheme);

        spsp = findViewById(R.id.spspace);

        spspe = findViewById(R.id.spspecies);

        btncollectinfo = findViewById(R.id.btnassetmapcollect);
        // Listeners are attached only after every field is bound, because the first asset-type
        // callback touches most of them.
        spat.setOnItemSelectedListener(this);
        spsc.setOnItemSelectedListener(this);
        spsp.setOnItemSelectedListener(this);
        spspe.setOnItemSelectedListener(this);

        btncollectinfo.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard in a new task and finishes this activity, so anything typed
        // into the form is discarded.
        Intent intent = new Intent(this,DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        // Only the asset-type spinner drives the form. Selections in the other three, including
        // those fired when their adapters are replaced below, fall through with no effect.
        if (parent.getId()==R.id.spassettype){
            parent.getItemAtPosition(position);
            // Position 0 is a plantation: the stock, area and nursery-only detail fields are
            // hidden, the year field is relabelled and the spacing spinner is shown.
            if (spat.getSelectedItemPosition() == 0){
                getSupportActionBar().setTitle("Plantation Asset Mapping");

                ets.setVisibility(View.GONE);

                tilvstock.setVisibility(View.GONE);

                tilvyear.setHint("Year of Plantation");

                tilvconstyear.setVisibility(View.GONE);

                spsp.setVisibility(View.VISIBLE);

                etcy.setVisibility(View.GONE);

                tilvsn.setVisibility(View.GONE);
                etvsn.setVisibility(View.GONE);

                tilvsm.setVisibility(View.GONE);
                etvsm.setVisibility(View.GONE);

                tilsow.setVisibility(View.GONE);
                etsow.setVisibility(View.GONE);

                tilcow.setVisibility(View.GONE);
                etcow.setVisibility(View.GONE);

                tilof.setVisibility(View.GONE);
                etof.setVisibility(View.GONE);

                tilremarks.setVisibility(View.GONE);
                etr.setVisibility(View.GONE);

                // Replacing the adapters resets spsc and spspe to the first entry of the new
                // arrays.
                getScheme();
                getSpecies();
            }
            else if (spat.getSelectedItemPosition() == 1) {
                // Position 1 is a nursery: the construction-year field is reused as the nursery
                // area and limited to numeric input, and the spacing spinner is hidden.
                getSupportActionBar().setTitle("Nursery Asset Mapping");
                ets.setVisibility(View.VISIBLE);

                tilvstock.setVisibility(View.VISIBLE);

                tilvconstyear.setVisibility(View.VISIBLE);

                tilvyear.setHint("Year of Establishment");
                tilvconstyear.setHint("Area of Nursery");

                etcy.setInputType(InputType.TYPE_CLASS_NUMBER);
                etcy.setVisibility(View.VISIBLE);

                spsp.setVisibility(View.GONE);

                tilvsn.setVisibility(View.VISIBLE);
                etvsn.setVisibility(View.VISIBLE);

                tilvsm.setVisibility(View.VISIBLE);
                etvsm.setVisibility(View.VISIBLE);

                tilsow.setVisibility(View.VISIBLE);
                etsow.setVisibility(View.VISIBLE);

                tilcow.setVisibility(View.VISIBLE);
                etcow.setVisibility(View.VISIBLE);

                tilof.setVisibility(View.VISIBLE);
                etof.setVisibility(View.VISIBLE);

                tilremarks.setVisibility(View.VISIBLE);
                etr.setVisibility(View.VISIBLE);

                // Nursery type goes into spsc and ownership into spspe, which AddInformation reads
                // back under nursery_type and ownership.
                getNurseryType();
                getNurseryOwnership();

            }

            else if (spat.getSelectedItemPosition() == 2){

            }

            else if (spat.getSelectedItemPosition() == 3){

            }

            else if (spat.getSelectedItemPosition() == 4){

            }

            else if (spat.getSelectedItemPosition() == 5){

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each loader below builds a spinner adapter from a string-array resource, so the array order
     * defines the item positions.
     */
    private void getSpecies() {
        String words[] = getResources().getStringArray(R.array.species);
        ArrayAdapter ad= new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,words);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ad.notifyDataSetChanged();
        spspe.setAdapter(ad);
    }

    private void getScheme(){
        String words[] = getResources().getStringArray(R.array.scheme);
        ArrayAdapter ad= new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,words);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ad.notifyDataSetChanged();
        spsc.setAdapter(ad);
    }

    /**
     * Loads into spspe, the species spinner, which a nursery reuses for ownership.
     */
    private void getNurseryOwnership() {
        String words[] = getResources().getStringArray(R.array.nursery_ownership);
        ArrayAdapter ad= new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,words);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ad.notifyDataSetChanged();
        spspe.setAdapter(ad);
    }

    private void getNurseryType() {
        String words[] = getResources().getStringArray(R.array.nursery_type);
        ArrayAdapter ad= new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,words);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ad.notifyDataSetChanged();
        spsc.setAdapter(ad);
    }


    @Override
    public void onClick(View view) {
        // The button is the only clickable view registered, so any other id is ignored.
        if (view.getId()== R.id.btnassetmapcollect){
            AddInformation();
        }
    }

    private void AddInformation() {
        // Only the fields that the chosen asset type shows are saved, each under its column.
        Map<String, Object> data = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so for a plantation the columns arrive as name,
        // year, scheme, spacing, species.
        data.put("name", etname.getText().toString());
        data.put("year", etry.getText().toString());
        String table;
        if (spat.getSelectedItemPosition() == 0) {
            table = DbContract.PLANTATION_TABLE;
            // getSelectedItem returns the chosen array string as an Object, or null when the
            // spinner has no items.
            data.put("scheme", spsc.getSelectedItem());
            data.put("spacing", spsp.getSelectedItem());
            data.put("species", spspe.getSelectedItem());
        } else if (spat.getSelectedItemPosition() == 1) {
            table = DbContract.NURSERY_TABLE;
            data.put("stock", ets.getText().toString());
            // Area is stored as entered text even though the field takes numeric input.
            data.put("area", etcy.getText().toString());
            data.put("vss_name", etvsn.getText().toString());
            data.put("vss_mobile", etvsm.getText().toString());
            data.put("source_of_water", etsow.getText().toString());
            data.put("cost_of_works", etcow.getText().toString());
            data.put("other_facilities", etof.getText().toString());
            data.put("remarks", etr.getText().toString());
            data.put("nursery_type", spsc.getSelectedItem());
            data.put("ownership", spspe.getSelectedItem());
        } else {
            // Any other asset type picks no table, so nothing is sent and no toast is shown.
            return;
        }
        try {
            // A new connection is built for each save from the DbContract constants, and connect
            // must succeed before insert can run.
            PostgresHelper client = new PostgresHelper(DbContract.HOSTPGSQL,DbContract.DB_NAME,DbContract.USERNAME,DbContract.PASSWORD);
            client.connect();
            client.insert(table, data);
            client.conn.close();
            Toast.makeText(this, "Information Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (SQLException | ClassNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
