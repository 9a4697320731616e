/*
 * Runs NewCardActivity's scan path under Robolectric. startScan registers an activity that answers
 * ACTION_IMAGE_CAPTURE and opens the screen for a scan. photoAndCrop then writes a white 400x300
 * JPEG to the activity's photo path, returns RESULT_OK, runs CropImageActivity on the crop intent
 * and feeds its result back. ShadowTextRecognition returns the lines given to answer, or the error
 * given to fail, so either must be set before photoAndCrop. The tests check the joined text and
 * cursor, a second scan appended, the failure toast, and that cancelling closes the screen.
 */
package com.jaldevex.wiseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.mlkit.vision.text.Text;
import com.jaldevex.stub.ShadowTextRecognition;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Scanning text into a card (camera -> crop -> text recognition -> content).
 */
@Config(shadows = ShadowTextRecognition.class)
public class ScanTest extends AppTest {

    @Test
    public void scanTextIntoCard() throws Exception {
        NewCardActivity activity = startScan();
        // "infor-" ends a line, so the join must rejoin it with "mation" from the next line.
        ShadowTextRecognition.answer(text(line("Data", "infor-"), line("mation", "is"), line("key")));
        Uri cropped = photoAndCrop(activity);
        // Decodes the cropped image from the Uri the crop screen returned.
        Bitmap window = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(cropped));
        // the initial window: 20 px side margins, 35% to 70% of the height
        assertEquals(360, window.getWidth());
        assertEquals(105, window.getHeight());

        // the recognized lines are joined, rejoining the hyphenated word, with the cursor at their start
        waitFor(() -> activity.contentEdit.length() > 0);
        assertEquals("Data information is key", activity.contentEdit.getText().toString());
        // Cursor at 0: the scanned text is placed before the cursor, not after it.
        assertEquals(0, activity.contentEdit.getSelectionStart());
        assertFalse(activity.isFinishing());

        // a second scan from the camera button goes after a blank line
        ShadowTextRecognition.answer(text(line("More", "words")));
        // The camera button starts another capture, which photoAndCrop answers.
        activity.findViewById(R.id.camera_img).performClick();
        photoAndCrop(activity);
        waitFor(() -> activity.contentEdit.getText().toString().endsWith("words"));
        assertEquals("Data information is key\n\nMore words", activity.contentEdit.getText().toString());
        // 25 is the first text's 23 characters plus the blank line's 2, so the cursor sits where
        // the second scan begins.
        assertEquals(25, activity.contentEdit.getSelectionStart());
    }

    @Test
    public void failedRecognitionKeepsScreenOpen() throws Exception {
        NewCardActivity activity = startScan();
        ShadowTextRecognition.fail(new IllegalStateException("model not ready"));
        photoAndCrop(activity);
        waitForToast("Failed to detect text: model not ready");
        assertFalse(activity.isFinishing());
        // After the failure, the deck name stays editable and the content stays empty.
        assertTrue(activity.deckName.isEnabled());
        assertEquals("", activity.contentEdit.getText().toString());
    }

    @Test
    public void cancelledScanClosesScreen() throws Exception {
        NewCardActivity activity = startScan();
        // The capture is answered with RESULT_CANCELED and no data, before any photo is written.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /**
     * The camera answers the app's capture request with a 400x300 photo, then the crop screen runs on it and hands its
     * result back; gives the cropped image.
     */
    private static Uri photoAndCrop(NewCardActivity activity) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        Intent takePhoto = screen.getNextStartedActivity();
        // The first activity started must be the capture request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, takePhoto.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The capture activity never runs, so the test writes the photo to the path the activity
        // chose for it.
        try (OutputStream out = new FileOutputStream(activity.currentCaputuredImagePath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(takePhoto, Activity.RESULT_OK, null);

        Intent crop = screen.getNextStartedActivity();
        // Setting up the crop screen on the crop intent runs the crop on that photo; it must
        // finish with RESULT_OK and give the cropped image's Uri as its data.
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
        assertEquals(Activity.RESULT_OK, cropScreen.getResultCode());
        screen.receiveResult(crop, cropScreen.getResultCode(), cropScreen.getResultIntent());
        return cropScreen.getResultIntent().getData();
    }

    /** NewCardActivity opened for a scan, with the host's camera app there to answer ACTION_IMAGE_CAPTURE. */
    private NewCardActivity startScan() throws Exception {
        signIn("scanner@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the paths it first read for the process, but each test here has its own files folder
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        ComponentName camera = new ComponentName("camera.standin", "camera.standin.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without the DEFAULT category the filter would not match an implicit intent, and the
        // capture intent would find no activity to start.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // start_from_scan makes the screen begin with the capture request as soon as it starts.
        return Robolectric.buildActivity(NewCardActivity.class,
                new Intent(app, NewCardActivity.class).putExtra("start_from_scan", true)).setup().get();
    }

    /** The model's answer: one block of these lines. */
    private static Text text(Text.Line... lines) {
        // One block holding every line; its bounds are empty and it has no corner points.
        return new Text("", Collections.singletonList(new Text.TextBlock("", new Rect(), points(), "en", null, Arrays.asList(lines))));
    }

    private static Text.Line line(String... words) {
        List<Text.Element> elements = new ArrayList<>();
        for (String word : words) {
            elements.add(new Text.Element(word, new Rect(), points(), "en", null, 0f, 1f, Collections.<Text.Symbol>emptyList()));
        }
        // The line's text is its words joined by single spaces, matching its elements.
        return new Text.Line(String.join(" ", words), new Rect(), points(), "en", null, elements, 0f, 1f);
    }

    private static List<Point> points() {
        return Collections.emptyList();
    }
}
