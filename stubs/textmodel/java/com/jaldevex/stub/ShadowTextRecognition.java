/*
 * Stand-in for ML Kit's on-device text model, which is a native library of the device and can't load
 * here. A Robolectric shadow of TextRecognition: getClient gives a recognizer whose process(InputImage)
 * answers, through a real Task, with the Text set by answer(...) for the next image, or fails with
 * the exception set by fail(...), and whose close() has nothing to release. Only what NewCardActivity
 * calls; compiled with the tests.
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
    private static Task<Text> next;

    /** The text that the model finds in the next image. */
    public static void answer(Text text) {
        next = Tasks.forResult(text);
    }

    /** The model fails on the next image. */
    public static void fail(Exception error) {
        next = Tasks.forException(error);
    }

    @Implementation
    protected static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return (TextRecognizer) Proxy.newProxyInstance(TextRecognizer.class.getClassLoader(),
                new Class<?>[] {TextRecognizer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("close")) {
                        return null;
                    }
                    if (!method.getName().equals("process")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    Task<Text> result = next != null ? next
                            : Tasks.<Text>forException(new IllegalStateException("no text set for this image"));
                    next = null;
                    return result;
                });
    }
}
