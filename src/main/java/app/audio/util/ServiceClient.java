/*
 * A lazily created singleton binds to a remote service found by an intent action and sends that
 * service requests over the resulting binder. The action, the expected service package and the
 * caller package are read from a config and decrypted on the first init, into static fields that
 * all callers share. Requests sent before the binder arrives are queued. They are flushed in
 * onServiceConnected under the same lock that send holds, so a request cannot land in the queue
 * after the flush has run. unbind drops the binder, the listeners and the queue.
 */
package app.audio.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.mq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServiceClient {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    public static volatile ServiceClient instance ;
    public static String serviceAction = "";
    public static String packageName = "";
    public static String servicePackage = "";
    public String defaultName = "";

    public boolean autoBind = false;
    public volatile boolean connected = false;
    public boolean bound = false;
    public final List<Pair<ServiceRequest,ResponseCallback>> pendingRequests = new ArrayList<>();
    public final List<Object> listeners = new ArrayList<>();

    public Context context;
    public RemoteService service;
    public static ServiceClient getInstance() {
        if (instance == null) {
            synchronized (ServiceClient.class) {
                if (instance == null) {
                    instance = new ServiceClient();
                }
            }
        }
        return instance;
    }
    public final Object lock = new Object();

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder b) {
            // The flag, the binder and the flush are all set under lock. A concurrent send
            // therefore sees either no service, and queues its request, or the live service.
            synchronized (lock) {
                setConnected(true);
                service = RemoteService.Stub.toInterface(b);
                flushPending();
                for (Object listener : listeners) {
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                setConnected(false);
                service = null;
                for (Object listener : listeners) {
                }
            }
        }
    };


    /**
     * The return value is false when no matching service resolves, and otherwise the result of
     * bindService. It is true without any bind when ctx is null or a connection already exists.
     * The config is decrypted only while serviceAction is still empty.
     */
    public boolean init(Context ctx, boolean autoBind) {
        if (TextUtils.isEmpty(serviceAction)) {
            final JSONObject config = ConfigReader2.readConfig();
            final String k = config.optString("");
            serviceAction = Crypto.decrypt(config.optString(""), k);
            servicePackage = Crypto.decrypt(config.optString(""), k);
            packageName = Crypto.decrypt(config.optString(""), k);
        }
        this.autoBind = autoBind;
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
            // If the config yields no caller package, the host application's own package name is
            // used.
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (this.service == null && !isConnected()) {
                Intent intent = buildServiceIntent(ctx);
                if (intent == null) {
                    return false;
                }
                // BIND_AUTO_CREATE starts the service if it is not running, and
                // BIND_WAIVE_PRIORITY keeps the binding from raising the service process's
                // priority. bound records success so that unbind only calls unbindService after a
                // bind that worked.
                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
                return bound;
            }
        }
        return true;
    }

    public void unbind() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        service = null;
        listeners.clear();
        pendingRequests.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    // Resolves the service only when exactly one handler exists and it belongs to the expected package.
    public Intent buildServiceIntent(Context ctx) {
        Intent intent = new Intent();
        intent.setAction(serviceAction);
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> ris = pm.queryIntentServices(intent, 0);
        if (ris == null || ris.size() != 1) {
            return null;
        }
        for (ResolveInfo ri : ris) {
            ServiceInfo si = ri.serviceInfo;
            String newPkgName = si.packageName;
            String newClassName = si.name;
            if( servicePackage.equals(newPkgName)){
                ComponentName component = new ComponentName(newPkgName, newClassName);
                // Copying the implicit intent keeps its action. Setting the component makes it
                // explicit, which bindService requires on Android 5.0 and later.
                Intent explicitIntent = new Intent(intent);
                explicitIntent.setComponent(component);
                return explicitIntent;
            }
        }
        return null;
    }

    public void send(ServiceRequest r, ResponseCallback cb) {
        synchronized (lock) {
            // Every request is stamped with the caller package, and with defaultName when it has
            // no name of its own.
            r.packageName = packageName;
            if (TextUtils.isEmpty(r.name)) r.name = defaultName;
            if (service != null) {
                try {
                    service.send(r, cb);
                } catch (RemoteException e) {
                    // A failed remote call is only logged, and that request is not retried.
                    mq.d(e);
                }
            } else {
                // The request is queued only when a connection exists or init reports success;
                // otherwise it is dropped.
                if (isConnected() || init(context, autoBind)) {
                    pendingRequests.add(Pair.create(r,cb));
                }
            }
        }
    }

    public void flushPending() {
        for (Pair<ServiceRequest,ResponseCallback> p :pendingRequests){
            try {
                service.send(p.first,p.second);
            } catch (RemoteException e) {
                mq.d(e);
            }
        }
        // The queue is cleared after every flush, including entries whose send threw.
        pendingRequests.clear();
    }

    public void setConnected(boolean c) {
        // connected is volatile, so isConnected can read it without taking the lock.
        this.connected = c;
    }
}
