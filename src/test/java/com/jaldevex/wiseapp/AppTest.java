package com.jaldevex.wiseapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.proto.Wise;
import com.jaldevex.stub.WiseStubServer;
import com.jaldevex.stub.WiseStubService;
import com.jaldevex.wiseapp.cache.CacheDatabase;
import com.jaldevex.wiseapp.repository.DataRepository;

import io.grpc.stub.StreamObserver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Base of the app's tests: one back-end stand-in for the whole run, the app pointed at it, and the app's
 * singletons (repository, cache) made anew for each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static WiseStubServer server;
    private static boolean processStarted;

    protected static synchronized WiseStubServer startServer() throws IOException {
        if (server == null) {
            server = WiseStubServer.start(0);
            System.setProperty("wise.rpc.host", "localhost");
            System.setProperty("wise.rpc.port", String.valueOf(server.port()));
        }
        return server;
    }

    protected WiseStubService backend;
    protected DataRepository repo;

    @Before
    public void setUpApp() throws Exception {
        backend = startServer().service();
        setStatic(DataRepository.class, "INSTANCE", null);
        setStatic(CacheDatabase.class, "CACHE_INSTANCE", null);
        Application app = RuntimeEnvironment.getApplication();
        if (!processStarted) {
            // the host's part at the process's start: the manifest's providers are created, the libraries' init
            // providers among them; their libraries keep what they set up for the whole process
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
            processStarted = true;
        }
        repo = DataRepository.getRepository(app);
    }

    /** A new user with its key stored, as after a sign-in; returns the key. */
    protected String signIn(String email) {
        String apiKey = backend.addUser(email, "secret", email.substring(0, email.indexOf('@')));
        repo.saveApiKey(apiKey, email);
        return apiKey;
    }

    /** Runs the main looper until the condition holds, while background work goes on; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Room refuses the main thread, which runs the test. */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /** Calls the back-end stand-in directly and returns its answer; an error answer fails the test. */
    protected static <Q, R> R call(BiConsumer<Q, StreamObserver<R>> rpc, Q req) {
        final List<R> res = new ArrayList<>();
        rpc.accept(req, new StreamObserver<R>() {
            public void onNext(R r) {
                res.add(r);
            }

            public void onError(Throwable t) {
                throw new AssertionError(t);
            }

            public void onCompleted() {
            }
        });
        return res.get(0);
    }

    protected static Wise.ReqContext ctx(String key) {
        return Wise.ReqContext.newBuilder().setApiKey(key).build();
    }

    /** Lays the view out on a 1080x1920 screen. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list once its first count rows are laid out. */
    protected static RecyclerView shown(Supplier<RecyclerView> list, int count) {
        waitFor(() -> {
            RecyclerView view = list.get();
            if (view == null) {
                return false;
            }
            layout(view);
            return view.getChildCount() >= count && view.findViewHolderForAdapterPosition(count - 1) != null;
        });
        return list.get();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the latest dialog's positive button. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
