// Stands in for the Tencent COS SDK's transfer config (TransferConfig): sizes for the upload client.
package app.audio.util;

public class CacheConfig {
    public long maxFileSize;
    public long maxTotalSize;
    public long chunkSize;
    public long bufferSize;

    public static class CacheConfigBuilder {
        private final CacheConfig config = new CacheConfig();

        public CacheConfigBuilder setMaxFileSize(long size) {
            config.maxFileSize = size;
            return this;
        }

        public CacheConfigBuilder setMaxTotalSize(long size) {
            config.maxTotalSize = size;
            return this;
        }

        /** Same setting as setMaxTotalSize (ComplainReportPresenter's name). */
        public CacheConfigBuilder setMaxCacheSize(long size) {
            return setMaxTotalSize(size);
        }

        public CacheConfigBuilder setChunkSize(long size) {
            config.chunkSize = size;
            return this;
        }

        public CacheConfigBuilder setBufferSize(long size) {
            config.bufferSize = size;
            return this;
        }

        /** Same setting as setBufferSize (ComplainReportPresenter's name). */
        public CacheConfigBuilder setMinFileSize(long size) {
            return setBufferSize(size);
        }

        public CacheConfig build() {
            return config;
        }
    }
}
