package com.jaldevex.wiseapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.jaldevex.stub.WiseStubServer;
import com.jaldevex.stub.WiseStubService;
import com.jaldevex.wiseapp.cache.CacheDatabase;
import com.jaldevex.wiseapp.repository.DataRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
