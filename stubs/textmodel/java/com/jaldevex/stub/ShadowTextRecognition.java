/*
 * Stand-in for ML Kit's on-device text model, which is a native library of the device and can't load
 * here. A Robolectric shadow of TextRecognition: getClient gives a recognizer whose process(InputImage)
 * answers, through a real Task, with the Text set by answer(...) for the next image, or fails with
 * the exception set by fail(...). Only what NewCardActivity calls; compiled with the tests.
 */
package com.jaldevex.stub;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

@Implements(TextRecognition.class)
public class ShadowTextRecognition {
    private static Text nextText;
    private static Exception nextError;

    /** The text that the model finds in the next image. */
    public static void answer(Text text) {
        nextText = text;
        nextError = null;
    }

    /** The model fails on the next image. */
    public static void fail(Exception error) {
        nextText = null;
        nextError = error;
    }

    @Implementation
    protected static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return (TextRecognizer) Proxy.newProxyInstance(TextRecognizer.class.getClassLoader(),
                new Class<?>[] {TextRecognizer.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("process")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    Task<Text> result = nextError != null ? Tasks.forException(nextError)
                            : nextText != null ? Tasks.forResult(nextText)
                            : Tasks.forException(new IllegalStateException("no text set for this image"));
                    nextText = null;
                    nextError = null;
                    return result;
                });
    }
}
