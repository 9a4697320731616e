/*
 * Screen for creating or editing a card from a title, content text and a deck chosen in
 * SelectDeckActivity; saving runs UpsertCardAsyncTask and returns the card's title and id as the
 * activity result. Content can also be filled by scanning: the camera writes a photo to a temp
 * file, onActivityResult sends it to a crop activity with a preset window, and ML Kit text
 * recognition on the cropped image feeds processOcrText, which appends the recognized words to the
 * content. The deck picker, camera and cropper all report back through onActivityResult, told
 * apart by request code. exitToPrevLevel decides whether backing out of one of those steps closes
 * this screen too, and it is saved with contentChanged, startFromScan, deckId and the photo path
 * so the flow survives recreation while another app is in front.
 */
package com.jaldevex.wiseapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.jaldevex.wiseapp.asynctask.PostTaskListener;
import com.jaldevex.wiseapp.asynctask.UpsertCardAsyncTask;
import com.jaldevex.wiseapp.repository.DataRepository;
import com.jaldevex.wiseapp.service.CardDeliveryService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NewCardActivity extends AppCompatActivity {
    DataRepository repo;

    EditText titleEdit;
    EditText contentEdit;
    TextInputEditText deckName;
    ProgressBar progressBar;
    ImageView cameraImg;
    ImageView clearImg;

    long origDeckId = 0;
    /**
     * 0 means no deck chosen, and the add button refuses to save in that case; it is set from the
     * intent, from saved state or from the deck picker.
     */
    long deckId = 0;
    /**
     * 0 when creating a card; a positive id from the intent switches the header to edit mode and
     * is passed to the save task.
     */
    long cardId = 0;
    /**
     * True while this screen exists only to host a sub-step (a scan started from the intent, or
     * the deck picker when no deck was given); if that step ends without a usable result,
     * onActivityResult finishes this activity as well.
     */
    boolean exitToPrevLevel = false;

    /**
     * Path of the file the camera writes to; it is needed after the camera returns and is saved
     * because the activity can be recreated while the camera app is in front.
     */
    String currentCaputuredImagePath;
    static final int REQUEST_TAKE_PHOTO = 1; /* any unique number can be used */

    /**
     * Set by any edit to title or content and by picking a deck; when true, cancel and back ask
     * before discarding.
     */
    boolean contentChanged = false;
    boolean startFromScan = false;

    /**
     * Distinct from REQUEST_TAKE_PHOTO and the cropper's request code so onActivityResult can
     * route each result.
     */
    static final int SELECT_DECK_REQUEST_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_card);
        
        Intent i = getIntent();
        // Read from the intent first, then replaced by the saved value below, which is false once
        // the camera has been launched, so recreation does not open the camera again.
        startFromScan = i.getBooleanExtra("start_from_scan", false);

        if (savedInstanceState != null) {
            currentCaputuredImagePath = savedInstanceState.getString("currentCaputuredImagePath", currentCaputuredImagePath);
            exitToPrevLevel = savedInstanceState.getBoolean("exitToPrevLevel", exitToPrevLevel);
            contentChanged = savedInstanceState.getBoolean("contentChanged", contentChanged);
            startFromScan = savedInstanceState.getBoolean("startFromScan", startFromScan);
        }

        repo = DataRepository.getRepository(this);

        // Both ids start from the intent's deck extra, 0 when absent.
        deckId = origDeckId = i.getLongExtra(CardDeliveryService.EXTRA_DECK_ID, 0);
        // A deck picked before recreation takes precedence over the intent's deck.
        if (savedInstanceState != null) {
            deckId = savedInstanceState.getLong("deckId", deckId);
        }
        // This local shadows the deckName field, which is why the field is written as
        // this.deckName below.
        String deckName = i.getStringExtra("deck_name");

        cardId = i.getLongExtra("card_id", 0);
        if (cardId > 0) {
            TextView header = findViewById(R.id.new_card_header);
            header.setText(R.string.edit_card);
        }

        String cardTitle = i.getStringExtra("card_title");
        String cardContent = i.getStringExtra("card_content");

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        titleEdit = findViewById(R.id.new_card_title_edit);
        contentEdit = findViewById(R.id.new_card_content_edit);
        if (cardTitle != null) {
            titleEdit.setText(cardTitle);
        }
        if (cardContent != null) {
            contentEdit.setText(cardContent);
        }

        this.deckName = findViewById(R.id.new_card_deck_edit);
        // TYPE_NULL keeps the keyboard from opening; the field acts as a button, and both click
        // and focus listeners launch the picker because a first tap on a focusable view in touch
        // mode only gives it focus.
        this.deckName.setInputType(InputType.TYPE_NULL);
        this.deckName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchSelectDeckActivity();
            }
        });
        this.deckName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    launchSelectDeckActivity();
                }
            }
        });

        Button addButton = findViewById(R.id.new_card_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();

                if (deckId == 0) {
                    showMsg("Please select a deck");
                    return;
                }

                // Both values are trimmed, so a title and content of only whitespace count as
                // empty.
                if (title.isEmpty() && content.isEmpty()) {
                    showMsg("Please write some title or content");
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);

                UpsertCardAsyncTask task = new UpsertCardAsyncTask(NewCardActivity.this, cardId, deckId, title, content,
                    new PostTaskListener() {
                    @Override
                    public void onTaskDone(String errMsg, Bundle extra) {
                        progressBar.setVisibility(View.GONE);

                        // On failure the progress bar is hidden and the screen stays open with the
                        // user's input.
                        if (errMsg != null) {
                            return;
                        }

                        Intent intent = new Intent();

                        // The result carries the title and id returned by the save task, not the
                        // values typed here.
                        intent.putExtra("card_title", extra.getString("card_title"));
                        intent.putExtra("card_id", extra.getLong("card_id"));
                        setResult(RESULT_OK, intent);
                        exitActivity();
                    }
                });

                task.execute();
            }
        });


        ImageView cancelButton = findViewById(R.id.new_card_image_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel confirms first only when something was edited, and returns
                // RESULT_CANCELED either way.
                if (contentChanged) {
                    new AlertDialog.Builder(NewCardActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Discard the changes?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                setResult(RESULT_CANCELED, null);
                                exitActivity();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null).show();
                }
                else {
                    setResult(RESULT_CANCELED, null);
                    exitActivity();
                }
            }
        });

        cameraImg = findViewById(R.id.camera_img);
        cameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCameraActivity();
            }
        });

        clearImg = findViewById(R.id.clear_img);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentEdit.setText("");
            }
        });
        // Sets the clear icon for content that was prefilled from the intent.
        setClearImgVisibility(contentEdit.getText());

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The same watcher serves both fields, so the visibility check always reads the
               // content field, whichever field changed.
               setClearImgVisibility(contentEdit.getText());
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for text placed by OCR and for the clear button.
                contentChanged = true;
            }
        };

        // Attached after the prefill above, so text from the intent does not count as a change.
        titleEdit.addTextChangedListener(mTextWatcher);
        contentEdit.addTextChangedListener(mTextWatcher);
        if (deckId > 0) {
            this.deckName.setText(deckName);
        }

        // Scan mode opens the camera at once and marks exitToPrevLevel, so cancelling the camera
        // or crop closes this screen instead of leaving an empty form.
        if (startFromScan) {
            launchCameraActivity();
            exitToPrevLevel = true;

            startFromScan = false;
        }
        else {
            if (deckId > 0) {
                titleEdit.requestFocus();
            } else {
                // With no deck, focusing the deck field fires its focus listener and opens the
                // picker; exitToPrevLevel makes backing out of the picker close this screen too.
                exitToPrevLevel = true;
                this.deckName.requestFocus();
            }
        }
    }

    /**
     * Shows the clear icon only while there is content to clear.
     */
    private void setClearImgVisibility(CharSequence s) {
        if (s.length() == 0) {
            clearImg.setVisibility(View.GONE);
        }
        else {
            clearImg.setVisibility(View.VISIBLE);
        }
    }

    private void launchSelectDeckActivity() {
        startActivityForResult(new Intent(this, SelectDeckActivity.class), SELECT_DECK_REQUEST_CODE);
        overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
    }

    /**
     * Does nothing when no camera app can handle the intent; if the temp file cannot be created, a
     * toast is shown and the camera is not launched.
     */
    private void launchCameraActivity() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createCaputuredImageFile();
                currentCaputuredImagePath = photoFile.getAbsolutePath();
            } catch (IOException e) {
                Log.e("wiseapp", "NewCardActivity - Failed to create temp img file", e);
                showMsg("Failed to create a temporary image file : " + e.toString());
            }

            if (photoFile != null) {
                // The camera app writes the photo through a FileProvider content URI; the
                // authority string has to match the FileProvider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this, "com.jaldevex.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // The deck field stays disabled until onActivityResult re-enables it, after the
                // camera or crop step is over.
                this.deckName.setEnabled(false);

                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    private File createCaputuredImageFile() throws IOException{
        return createImageFile("wise_image_captured_");
    }

    private File createCroppedImageFile() throws IOException {
        return createImageFile("wise_image_cropped_");
    }

    /**
     * createTempFile inserts a generated number between prefix and ".jpg", so each call gives a
     * new file in the app's external pictures directory; nothing in this class deletes these
     * files.
     */
    private File createImageFile(String prefix) throws IOException{
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
            prefix,
            ".jpg",
            storageDir
        );
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // A picked deck replaces the current one and clears exitToPrevLevel, since the screen now
        // has what it needs to save.
        if (requestCode == SELECT_DECK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            deckName.setText(data.getStringExtra("deck_name"));
            deckId = data.getLongExtra("deck_id", 0);
            titleEdit.requestFocus();
            this.exitToPrevLevel = false;
            this.contentChanged = true;
        }
        else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            File photoFile = null;
            try {
                photoFile = createCroppedImageFile();
            } catch (IOException e) {
                Log.e("wiseapp", "NewCardActivity - Failed to create temp crop img file", e);
                showMsg("Failed to create a temporary image file : " + e.toString());
            }

            if (photoFile != null) {

                Uri croppedImageUri = FileProvider.getUriForFile(this, "com.jaldevex.fileprovider", photoFile);
                Uri sourceUri = Uri.fromFile(new File(currentCaputuredImagePath));

                int origWidth = 0;
                int origHeight = 0;

                // inJustDecodeBounds reads only the image size without decoding pixels; if
                // decoding fails the width stays at or below zero and no initial crop window is
                // set.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream inputStream = getContentResolver().openInputStream(sourceUri)) {
                    BitmapFactory.decodeStream(inputStream, null, options);
                    origHeight = options.outHeight;
                    origWidth = options.outWidth;

                } catch (IOException e) {
                    Log.e("wiseapp", "NewCardActivity - image decode", e);
                }

                CropImage.ActivityBuilder builder = CropImage.activity(sourceUri)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setAllowFlipping(false)
                    .setAllowRotation(true)
                    .setAllowCounterRotation(true)
                    .setAutoZoomEnabled(false)
                    .setCropMenuCropButtonIcon(R.drawable.round_check_circle_24)
                    .setActivityMenuIconColor(getResources().getColor(R.color.actionIconTint))
                    .setOutputUri(croppedImageUri);
                if (origWidth > 0) {
                    int mx = 20;
                    // The initial window keeps a 20 pixel margin left and right and spans 35% to
                    // 70% of the height; for a 4000x3000 photo that is Rect(20, 1050, 3980, 2100).
                    builder.setInitialCropWindowRectangle(new Rect(mx, (int) (origHeight * 0.35), origWidth - mx, (int) (origHeight * 0.7)));
                }

                builder.start(this);
                // the crop result comes back later; keep the deck field disabled until then
                return;
            }
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // RESULT_OK clears exitToPrevLevel and starts text recognition; a crop error shows its
            // message; a cancelled crop does neither, so exitToPrevLevel below can still close the
            // screen.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                this.exitToPrevLevel = false;
                recognizeText(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showMsg(result.getError().toString());
            }
        }

        // Reached for every result except a successful photo, which returns early above to wait
        // for the crop.
        this.deckName.setEnabled(true);

        // For example, when scanning started from the intent and the user cancels the camera,
        // exitToPrevLevel is still true and this screen closes too.
        if (exitToPrevLevel) {
            exitActivity();
        }
    }

    /**
     * Recognition runs asynchronously; the success listener passes the result to processOcrText,
     * and a failure to load the image or to detect text shows a toast.
     */
    private void recognizeText(Uri imageUri) {
        try {
            InputImage image = InputImage.fromFilePath(this, imageUri);
            final TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            recognizer.process(image)
                .addOnSuccessListener(
                    new OnSuccessListener<Text>() {
                        @Override
                        public void onSuccess(Text result) {
                            processOcrText(result);
                        }
                    })
                .addOnFailureListener(
                    new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e("wiseapp", "NewCardActivity - ocr error", e);
                            showMsg("Failed to detect text: " + e.getMessage());
                        }
                    })
                .addOnCompleteListener(
                    new OnCompleteListener<Text>() {
                        @Override
                        public void onComplete(@NonNull Task<Text> task) {
                            // Each scan has its own client, released once recognition ends.
                            recognizer.close();
                        }
                    });

        } catch (IOException e) {
            Log.e("wiseapp", "NewCardActivity - Error loading cropped image", e);
            showMsg("Failed to recognize text: " + e.getMessage());
        }
    }

    /**
     * Skips empty strings and puts a single space between pieces, so the output has no leading or
     * doubled spaces.
     */
    private void append(StringBuffer sb, String s) {
        if (s.length() == 0) {
            return;
        }

        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(s);
    }

    /**
     * Flattens all blocks and lines into one space-separated string and rejoins words hyphenated
     * across a line break. Each line's last element is held in preElemStr until the next line's
     * first element is known: for "know-" ending one line and "ledge is" starting the next, the
     * hyphen is dropped and "knowledge" is appended. Lines "a b c" and "d e" give "a b c d e". A
     * line with a single element appends it at once and resets preElemStr, so its trailing hyphen
     * is never joined.
     */
    private void processOcrText(Text result) {
        String preElemStr = "";
        StringBuffer text = new StringBuffer();
        for (Text.TextBlock block : result.getTextBlocks()) {
            for (Text.Line line : block.getLines()) {
                if (line.getElements().size() == 0) {
                    continue;
                }

                String curElemStr = line.getElements().get(0).getText();
                if (preElemStr.endsWith("-")) {
                    String combinedWord = preElemStr.substring(0, preElemStr.length() - 1);
                    combinedWord += curElemStr;
                    append(text, combinedWord);
                }
                else {
                    append(text, preElemStr);
                    append(text, curElemStr);
                }

                for (int i = 1; i < line.getElements().size() - 1; ++i) {
                    Text.Element emt = line.getElements().get(i);
                    append(text, emt.getText());
                }

                if (line.getElements().size() > 1) {
                    preElemStr = line.getElements().get(line.getElements().size() - 1).getText();
                }
                else {
                    preElemStr = "";
                }
            }
        }
        // Flushes the last held element after the final line.
        append(text, preElemStr);

        // Empty content is replaced by the scanned text; otherwise the text goes after a blank
        // line and the cursor is placed at its start. For existing "abc", startIdx is 3 + 2 = 5,
        // the first scanned character.
        String origText = contentEdit.getText().toString();
        int startIdx = origText.length();
        if (origText.isEmpty()) {
            contentEdit.setText(text.toString());
        }
        else {
            origText = origText + "\n\n" + text.toString();
            startIdx += 2;
            contentEdit.setText(origText);
        }
        contentEdit.setSelection(startIdx);
        contentEdit.requestFocus();
    }

    /**
     * Finishes with the reverse slide of the one used when this screen and its sub-screens open.
     */
    private void exitActivity() {
        finish();
        overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The photo path is stored only when set; onCreate reads it back with the current value as
     * default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.currentCaputuredImagePath != null) {
            outState.putString("currentCaputuredImagePath", currentCaputuredImagePath);
        }
        outState.putBoolean("exitToPrevLevel", exitToPrevLevel);
        outState.putBoolean("contentChanged", contentChanged);
        outState.putBoolean("startFromScan", startFromScan);
        outState.putLong("deckId", deckId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back leaves without calling setResult, so the caller receives the default
        // RESULT_CANCELED; with unsaved edits it asks first.
        if (this.contentChanged) {
            new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Discard the changes?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitActivity();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            exitActivity();
        }
    }

}
