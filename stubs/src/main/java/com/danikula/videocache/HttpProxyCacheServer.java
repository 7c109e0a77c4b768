// Stand-in for danikula videocache's HttpProxyCacheServer (com.danikula.videocache; not served).
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final Context context;

    public HttpProxyCacheServer(Context context) {
        this.context = context.getApplicationContext();
    }
}
