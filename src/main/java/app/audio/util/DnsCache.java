/*
 * Keeps an in-memory map from host to addresses, filled from a disk copy and from system DNS
 * lookups of registered hosts, and saves it to disk after changes. refreshAsync and putHostAsync
 * share one single-thread executor, so loads, lookups and saves run in submission order and never
 * overlap. lookup reads the map directly and answers only from it. Hosts must be added with
 * addHosts before a refresh will resolve them.
 */
package app.audio.util;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Dns;

public class DnsCache {

    public static volatile DnsCache instance;

    public DnsDiskStore diskStore;

    public HostResolver hostResolver;

    /**
     * Written on the executor thread and read by lookup callers, hence the concurrent map; the
     * code here only adds or replaces entries.
     */
    public Map<String, List<InetAddress>> hostCache = new ConcurrentHashMap<>();
    public Executor executor = Executors.newSingleThreadExecutor();

    public DnsCache() {
        this.diskStore = new DnsDiskStore(AppContext.get());
        this.hostResolver = new HostResolver();
    }

    public static class DnsDiskStore {
        public String cachePath;

        public DnsDiskStore(Context context) {
            // Without a context, cachePath stays null, so save and load do nothing and the cache
            // lives only in memory.
            if (context != null) {
                this.cachePath = context.getCacheDir().getAbsolutePath().concat("/cosSdkDnsCache.db");
            }
        }

        public void save(Map<String, List<InetAddress>> map) {
            if (this.cachePath == null) {
                return;
            }
            byte[] data = DnsSerializer.serialize(map);
            DnsSerializer.writeToFile(this.cachePath, data);
        }

        /**
         * Returns null for no path, no data, or data that does not deserialize to a Map; putAll
         * ignores null.
         */
        public Map<String, List<InetAddress>> load() {
            String path = this.cachePath;
            if (path == null) {
                return null;
            }
            byte[] data = DnsSerializer.readFromFile(path);
            if (data != null) {
                Object object = DnsSerializer.deserialize(data);
                if (object instanceof Map) {
                    // Only the outer type is checked; key and value types are not verified.
                    return (Map) object;
                }
            }
            return null;
        }
    }

    public static class HostResolver {
        /**
         * Retries after the first attempt, so a value of 2 allows up to 3 lookups before resolve
         * returns null.
         */
        public int retryCount = 2;
        public List<String> hosts = new CopyOnWriteArrayList<>();

        public void add(List<String> list) {
            this.hosts.addAll(list);
        }

        /**
         * Empty names and hosts that fail every attempt are left out, so a refresh keeps their
         * existing cache entries.
         */
        public Map<String, List<InetAddress>> resolveAll() {
            Map<String, List<InetAddress>> hashMap = new HashMap<>();
            for (String host : this.hosts) {
                if (!TextUtils.isEmpty(host)) {
                    List<InetAddress> addresses = resolve(host, this.retryCount);
                    if (addresses != null) {
                        hashMap.put(host, addresses);
                    }
                }
            }
            return hashMap;
        }

        public final List<InetAddress> resolve(String host, int retries) {
            if (retries < 0) {
                return null;
            }
            try {
                return Dns.SYSTEM.lookup(host);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return resolve(host, retries - 1);
            }
        }
    }

    public static DnsCache getInstance() {
        if (instance == null) {
            synchronized (DnsCache.class) {
                if (instance == null) {
                    instance = new DnsCache();
                }
            }
        }
        return instance;
    }

    public void addHosts(List<String> addressList) {
        this.hostResolver.add(addressList);
    }

    public void refresh() {
        refreshAsync(null);
    }

    public void putHost(String hostname, List<InetAddress> ipAddrs) {
        putHostAsync(hostname, ipAddrs, null);
    }

    /**
     * Never falls back to DNS: a host not yet refreshed or put throws even when it would resolve.
     */
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (!this.hostCache.containsKey(host)) {
            throw new UnknownHostException(host);
        }
        return this.hostCache.get(host);
    }

    /**
     * Disk entries merge first and fresh resolutions second, so new addresses override stored ones
     * before the save; the callback runs on the executor thread.
     */
    public void refreshAsync(final CompletionCallback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                DnsCache.this.putAll(DnsCache.this.diskStore.load());
                DnsCache.this.putAll(DnsCache.this.hostResolver.resolveAll());
                DnsCache.this.diskStore.save(DnsCache.this.hostCache);
                CompletionCallback completionCallback = callback;
                if (completionCallback != null) {
                    completionCallback.onComplete();
                }
            }
        });
    }

    public void putHostAsync(final String hostname, final List<InetAddress> ipAddrs, final CompletionCallback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk write is skipped only when the new list matches the cached one; a
                // missing entry counts as different.
                if (!DnsCache.this.sameAddresses(DnsCache.this.hostCache.get(hostname), ipAddrs)) {
                    DnsCache.this.hostCache.put(hostname, ipAddrs);
                    DnsCache.this.diskStore.save(DnsCache.this.hostCache);
                }
                CompletionCallback completionCallback = callback;
                if (completionCallback != null) {
                    completionCallback.onComplete();
                }
            }
        });
    }

    public interface CompletionCallback {
        void onComplete();
    }

    public final void putAll(Map<String, List<InetAddress>> map) {
        if (map != null) {
            this.hostCache.putAll(map);
        }
    }

    /**
     * Equal only with the same size and the same host address strings at each position, so a
     * reordered list counts as different, as does null.
     */
    public final boolean sameAddresses(List<InetAddress> list, List<InetAddress> list2) {
        if (list == null || list2 == null || list.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            InetAddress inetAddress = list.get(i);
            InetAddress inetAddress2 = list2.get(i);
            if (!inetAddress.getHostAddress().equals(inetAddress2.getHostAddress())) {
                return false;
            }
        }
        return true;
    }
}
