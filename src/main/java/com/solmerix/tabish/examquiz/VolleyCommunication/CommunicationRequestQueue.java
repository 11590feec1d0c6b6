/*
 * Lazily created holder of one Volley RequestQueue. The queue uses a disk cache in the context's
 * cache directory and an HttpURLConnection network stack. It is started in the constructor, so
 * requests given to addRequestToQueue are dispatched without a further call.
 */
package com.solmerix.tabish.examquiz.VolleyCommunication;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class CommunicationRequestQueue {

    private static CommunicationRequestQueue instance;

    private RequestQueue requestQueue;

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes of disk cache.
     */
    private final int MAX_CACHE_LIMIT = 2 * 1024 * 1024;

    private CommunicationRequestQueue(Context context) {
        Cache cache = new DiskBasedCache(context.getCacheDir(), MAX_CACHE_LIMIT);
        Network network = new BasicNetwork(new HurlStack());
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
    }

    /**
     * Only the context from the first call is used; later calls ignore their argument.
     */
    public static CommunicationRequestQueue getInstance(Context context){
        if (instance == null){
            instance = new CommunicationRequestQueue(context);
        }
        return instance;
    }

    public void addRequestToQueue(Request request){
        requestQueue.add(request);
    }
}
