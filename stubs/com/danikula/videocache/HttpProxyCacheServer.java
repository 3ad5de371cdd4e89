// Stand-in for AndroidVideoCache's HttpProxyCacheServer: only its builder is called.
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    public static final class Builder {
        public Builder(Context context) {}

        public Builder cacheDirectory(File file) { return this; }

        public Builder fileNameGenerator(FileNameGenerator generator) { return this; }

        public HttpProxyCacheServer build() { return new HttpProxyCacheServer(); }
    }
}
