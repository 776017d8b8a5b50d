// Stands in for the Tencent COS SDK's transfer config (TransferConfig): the upload to the backend stand-in uses none of the sizes.
package app.audio.util;

public class CacheConfig {

    public static class CacheConfigBuilder {

        public CacheConfigBuilder setMaxFileSize(long size) {
            return this;
        }

        public CacheConfigBuilder setMaxTotalSize(long size) {
            return this;
        }

        public CacheConfigBuilder setMaxCacheSize(long size) {
            return this;
        }

        public CacheConfigBuilder setChunkSize(long size) {
            return this;
        }

        public CacheConfigBuilder setBufferSize(long size) {
            return this;
        }

        public CacheConfigBuilder setMinFileSize(long size) {
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig();
        }
    }
}
