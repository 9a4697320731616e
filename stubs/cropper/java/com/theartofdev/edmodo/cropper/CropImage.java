// Stand-in for the image cropper library's CropImage (the library is served by no registry here): the builder the
// app calls, which starts CropImageActivity, and the result it reads back. Display options are taken and ignored.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Carries the source, output Uri and crop rectangle to CropImageActivity as intent extras under
 * request code 203, then reads the reply's data Uri and any serialized error back as the result.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "crop_source", EXTRA_OUTPUT = "crop_output", EXTRA_RECT = "crop_rect",
            EXTRA_ERROR = "crop_error";

    private CropImage() {}

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        private ActivityBuilder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        /**
         * In this stub, these setters ignore their argument and return the builder unchanged,
         * unlike the library, where each option configures the crop screen.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) { return this; }
        public ActivityBuilder setAllowFlipping(boolean allow) { return this; }
        public ActivityBuilder setAllowRotation(boolean allow) { return this; }
        public ActivityBuilder setAllowCounterRotation(boolean allow) { return this; }
        public ActivityBuilder setAutoZoomEnabled(boolean enabled) { return this; }
        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) { return this; }
        public ActivityBuilder setActivityMenuIconColor(int color) { return this; }

        public ActivityBuilder setOutputUri(Uri output) {
            intent.putExtra(EXTRA_OUTPUT, output);
            return this;
        }

        public ActivityBuilder setInitialCropWindowRectangle(Rect rect) {
            intent.putExtra(EXTRA_RECT, rect);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() { return uri; }
        public Exception getError() { return error; }
    }
}
