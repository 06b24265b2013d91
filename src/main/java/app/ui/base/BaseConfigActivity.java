package app.ui.base;

import android.os.Bundle;
import android.util.Log;

import g.b.k.e_2;
import g.l.d.q_2;
import g.l.d.z;
import g.v.w;

import i.g.a.b.c.l.e.b0;
import i.g.a.b.j.e0;
import i.g.a.b.j.g0;
import i.g.a.b.j.i_2;
import i.g.a.b.j.u_2;
import i.g.b.c;
import i.g.b.w.d;
import i.g.b.w.k_2;
import i.g.b.w.m.m_2;
import i.g.b.w.m.p_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity that, after the remote values are fetched, reads the "production" value and passes
 * its "minVersionName" to the subclass if it implements ConfigCallback.
 */
public abstract class BaseConfigActivity extends e_2 {

    public interface ConfigCallback {

        void onVersionRequired(String appVersion);
    }

    public ConfigCallback listener;
    public i.g.b.w.f_2 remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An activity that does not implement ConfigCallback keeps a null listener.
        if (this instanceof ConfigCallback) {
            listener = (ConfigCallback) this;
        }

        c firebaseApp = c.b();
        firebaseApp.a();
        i.g.b.w.f_2 config = firebaseApp.d_4.a(k_2.class).c();
        remoteConfig = config;
        i.g.b.w.g_2.b builder = new i.g.b.w.g_2.b();
        builder.b = 3600L;
        i.g.b.w.g_2 settings = new i.g.b.w.g_2(builder, null);
        i.g.a.b.c.p.f_2.s(config.b, new i.g.b.w.e_2(config, settings));

        // Fetch with the stored minimum interval, then activate the fetched values
        i.g.b.w.m.k_2 fetchHandler = config.f;
        // The interval is read from stored settings and falls back to k_2.j when the key is
        // absent.
        long fetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", i.g.b.w.m.k_2.j);
        i.g.a.b.j.g_2 fetchTask = fetchHandler.f.b()
                .g(fetchHandler.c, task -> i.g.b.w.m.k_2.b(fetchHandler, fetchInterval, task))
                .l(d.a)
                .m(config.b, new i.g.b.w.b(config));

        // Register the completion listener and bind it to this activity's lifecycle
        i.g.a.b.j.c completeListener = this::checkMinVersion;
        // The listener entry is queued on the task itself and also added under the fragment's
        // "TaskOnStopCallback" entry below.
        e0 taskImpl = (e0) fetchTask;
        Executor executor = i_2.a;
        g0.a(executor);
        u_2 listenerEntry = new u_2<>(executor, completeListener);
        taskImpl.b.b(listenerEntry);
        w.r(this, "Activity must not be null");
        WeakReference<b0> reference = b0.h0.get(this);
        b0 lifecycleFragment;
        // Reuse the fragment cached for this activity. A cleared weak reference falls through to
        // the lookup by tag.
        if (reference == null || (lifecycleFragment = reference.get()) == null) {
            try {
                lifecycleFragment = (b0) o().H("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A missing fragment, or one with s_3 set, is replaced by a new one committed under
            // the same tag.
            if (lifecycleFragment == null || lifecycleFragment.s_3) {
                lifecycleFragment = new b0();
                q_2 fragmentManager = o();
                z transaction = new g.l.d.a(fragmentManager);
                transaction.k(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.g();
            }
            // The weak reference keeps this cache from holding the fragment.
            b0.h0.put(this, new WeakReference<>(lifecycleFragment));
        }
        // The stored callback is reused, so at most one is created per fragment.
        e0.a stopCallback = lifecycleFragment.C("TaskOnStopCallback", e0.a.class);
        if (stopCallback == null) {
            stopCallback = new e0.a(lifecycleFragment);
        }
        // Adds go through the list's own monitor.
        synchronized (stopCallback.i) {
            stopCallback.i.add(new WeakReference(listenerEntry));
        }
        taskImpl.q();
    }

    /**
     * Builds a map from each key to a value. A value found in c is tagged 2, one found only in d
     * is tagged 1, and a key found in neither gets an empty string tagged 0.
     */
    public void checkMinVersion(i.g.a.b.j.g_2 task) {
        m_2 appModule = remoteConfig.g;
        // The key set is the union of c and d, so each key is handled once.
        HashSet hashSet = new HashSet();
        hashSet.addAll(m_2.b(appModule.c));
        hashSet.addAll(m_2.b(appModule.d));
        HashMap hashMap = new HashMap();
        Iterator iterator = hashSet.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String each = (String) iterator.next();
            String string = null;
            i.g.b.w.m.f_2 container = m_2.a(appModule.c);
            if (container != null) {
                try {
                    string = container.b.getString(each);
                } catch (JSONException e) {
                }
            }
            p_2 value = string != null ? new p_2(string, 2) : null;
            if (value != null) {
                i.g.b.w.m.f_2 activeContainer = m_2.a(appModule.c);
                if (activeContainer != null) {
                    // For each key found in c, every consumer in appModule.a is scheduled on
                    // appModule.b. The lock keeps the set fixed while it is iterated.
                    synchronized (appModule.a) {
                        for (i.g.a.b.c.p.b consumer : appModule.a) {
                            appModule.b.execute(() -> m_2.c(consumer, each, activeContainer));
                        }
                    }
                }
            } else {
                i.g.b.w.m.f_2 defaultsContainer = m_2.a(appModule.d);
                String string2 = null;
                if (defaultsContainer != null) {
                    try {
                        string2 = defaultsContainer.b.getString(each);
                    } catch (JSONException e) {
                    }
                }
                if (string2 != null) {
                    value = new p_2(string2, 1);
                } else {
                    Log.w(
                            "FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.", "FirebaseRemoteConfigValue",
                                    each));
                    value = new p_2("", 0);
                }
            }
            hashMap.put(each, value);
        }
        // Expects a "production" key holding a JSON object with a "minVersionName" string. A
        // JSONException is only printed, and no callback is made.
        String s = ((i.g.b.w.h_2) hashMap.get("production")).a();
        try {
            JSONObject jsonObject = new JSONObject(s);
            String minVersionName = jsonObject.getString("minVersionName");

            listener.onVersionRequired(minVersionName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
