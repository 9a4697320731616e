// Stand-in for the image cropper library's crop screen (the library is served by no registry here): with no
// person to move the window, it crops the source image to the initial crop window (the whole image without one),
// writes it as JPEG to the output Uri and returns that Uri, or the error as CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(CropImage.EXTRA_OUTPUT);
        try (InputStream source = getContentResolver().openInputStream(in.getParcelableExtra(CropImage.EXTRA_SOURCE));
             OutputStream out = getContentResolver().openOutputStream(output)) {
            Bitmap image = BitmapFactory.decodeStream(source);
            if (image == null) {
                throw new IOException("Can't decode the source image");
            }
            Rect rect = in.getParcelableExtra(CropImage.EXTRA_RECT);
            if (rect == null || !rect.intersect(0, 0, image.getWidth(), image.getHeight())) {
                rect = new Rect(0, 0, image.getWidth(), image.getHeight());
            }
            Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height())
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
