/*
 * Lets the user create a new deck or edit an existing one, then hands the saved values back to the
 * calling activity. onCreate reads the optional extras deck_id, deck_name, deck_desc and secret to
 * prefill the form, and a positive deck_id switches the header to edit mode. The add button checks
 * the name and writes through DataRepository in a background AsyncTask. On success it returns
 * RESULT_OK with the same four extras, while the cancel image returns RESULT_CANCELED. Both paths
 * close with the left-to-right slide animation.
 */
package com.jaldevex.wiseapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.wiseapp.repository.DataRepository;

public class NewDeckActivity extends AppCompatActivity {
    /**
     * Repository obtained in onCreate and used from the background task.
     */
    DataRepository repo;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_deck);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        repo = DataRepository.getRepository(this);

        Intent i = getIntent();
        // A missing extra defaults to 0, so 0 or any non-positive id means create; only a positive
        // id means an existing deck is being edited.
        final long deckId = i.getLongExtra("deck_id", 0);
        if (deckId > 0) {
            TextView addDeckHeader = findViewById(R.id.new_deck_header);
            addDeckHeader.setText(R.string.edit_deck);
        }

        String dName = i.getStringExtra("deck_name");
        String dDesc = i.getStringExtra("deck_desc");
        boolean secret = i.getBooleanExtra("secret", false);

        final EditText nameEdit = findViewById(R.id.new_deck_name_edit);
        final EditText descEdit = findViewById(R.id.new_deck_desc_edit);
        final Switch secretSwitch = findViewById(R.id.secret_switch);

        if (dName != null) {
            nameEdit.setText(dName);
        }
        if (dDesc != null) {
            descEdit.setText(dDesc);
        }
        // Without the extra the switch starts unchecked.
        secretSwitch.setChecked(secret);

        Button addButton = findViewById(R.id.new_deck_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so a name of "   " becomes "" and is rejected below.
                final String name = nameEdit.getText().toString().trim();
                final String desc = descEdit.getText().toString().trim();
                final boolean secret = secretSwitch.isChecked();

                if (name.isEmpty()) {
                    Toast.makeText(NewDeckActivity.this, "Please enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The spinner stays visible until onPostExecute hides it, on success and on
                // failure alike.
                progressBar.setVisibility(View.VISIBLE);

                // Repository calls run in doInBackground, off the main thread; onPostExecute runs
                // back on the main thread, so it can touch views and finish the activity.
                new AsyncTask<Void, Void, Long>() {
                    // Set on the worker thread when the repository call throws, then read in
                    // onPostExecute to build the failure message.
                    String errMsg;
                    @Override
                    protected Long doInBackground(Void... voids)  {
                        // 0 doubles as the failure marker: it stays 0 when the call throws, and
                        // onPostExecute treats 0 as failure.
                        long resultId = 0L;
                        try {
                            if (deckId > 0) {
                                repo.updateDeck(deckId, name, desc, secret);
                                // updateDeck returns nothing, so the incoming id is reported back;
                                // editing deck 7 returns 7.
                                resultId = deckId;
                            } else {
                                resultId = repo.addDeck(name, desc, secret).deckId;
                            }
                        } catch (Exception e) {
                            Log.e("wiseapp",
                                    String.format("The creation/update of deck (%s, %s) failed", name, desc), e);
                            errMsg = e.getMessage();
                        }
                        return resultId;
                    }

                    @Override
                    protected void onPostExecute(Long resultId) {
                        progressBar.setVisibility(View.GONE);
                        // The Long is unboxed and compared with 0, so any non-zero id counts as
                        // success.
                        if (resultId == 0) {
                            Toast.makeText(NewDeckActivity.this,
                                    "Failed to create/update deck: " + errMsg,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // The result repeats the saved values plus the id, so the caller gets
                            // the deck without reading it back.
                            Intent i = new Intent();
                            i.putExtra("deck_name", name);
                            i.putExtra("deck_desc", desc);
                            i.putExtra("secret", secret);
                            i.putExtra("deck_id", resultId);
                            setResult(RESULT_OK, i);
                            exitActivity();
                        }
                    }
                }.execute();
            }
        });

        ImageView cancelImg = findViewById(R.id.new_deck_image_cancel);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends no data intent, so the caller sees only the result code.
                setResult(RESULT_CANCELED, null);
                exitActivity();
            }
        });
    }

    private void exitActivity() {
        finish();
        // Called right after finish so the closing slide replaces the default transition.
        overridePendingTransition(
                R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed() ;
        // Uses the same animation as exitActivity, so the system back button and the in-screen
        // exits look alike.
        overridePendingTransition(
                R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }
}
