/*
 * Sends HTTP requests synchronously through NetDispatcher and turns the dispatcher's replies into
 * Response2 objects. A shared SslConfig is created lazily by execute or init, and its timeouts,
 * hostname verifier and socket factory are copied into every outgoing HttpRequest. While a request
 * is in flight, its id is mapped to the dispatcher id in startTimes, which is shared with
 * FetchTask. FetchTask also reuses buildResult and the map methods for its own runs.
 */
package com.ixtavio.cmn.func.httpclient;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.net.HttpRequest;
import com.ixtavio.cmn.an.net.HttpResponse;
import com.ixtavio.cmn.an.net.NetDispatcher;
import com.ixtavio.cmn.func.http.HttpHeaders;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.cmn.func.http.config.SslConfig;
import com.ixtavio.cmn.func.http.client.HttpRequestHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class RequestExecutor implements HttpClient {
    /**
     * This is volatile so the double-checked lock in initCache publishes a fully set value to
     * other threads.
     */
    private volatile SslConfig cache;
    // request id -> dispatcher id while the request is in flight
    private HashMap<Long,Long> startTimes = new HashMap<Long,Long>();
    /**
     * Guards every access to startTimes, since the HashMap has no synchronization of its own and
     * the map is shared with FetchTask.
     */
    private Object timesLock = new Object();
    private Object initLock = new Object();

    /**
     * Returns null for a null reply, which callers treat as failure and answer by cancelling the
     * dispatch. If copying the headers throws, the response is still built, with null headers. The
     * dispatcher id is passed to setRetryAfter.
     */
    Response2 buildResult(HttpResponse res, long uuid){
        if(res == null)return null;
        
        Response2.Builder newBuilder = new Response2.Builder();
        
        Map<String, String> kvs = null;
        try {
            if(res.headers != null){
                // This changes the dispatcher's own map, so the HeaderLookup wrapped below also
                // sees it without the null key.
                res.headers.remove(null);
                kvs = new CaseInsensitiveMap<String, String>();
                Set<Entry<String, String>> entrySet = res.headers.entrySet();
                for(Entry<String,String> kv : entrySet){
                    kvs.put(kv.getKey(),kv.getValue());
                }
            }
        } catch (Exception e) {

        }
        
        
        return newBuilder.setCode(res.statusCode)
                .setMessage(res.message)
                .setContentLength(res.contentLength)
                .setHeaders(kvs)
                .setMeta(new HeaderLookup(res.headers))
                .setStream(res.body)
                .setRetryAfter(uuid)
                .build();
    }
    
    /**
     * Removes and returns the value mapped to the given key, or null if none is mapped. If the
     * lookup throws, the exception is logged and null is returned.
     */
    Long takeStartTime(long uuid){
        try {
            synchronized(timesLock){
                Long val = startTimes.get(uuid);
                if(val != null){
                    startTimes.remove(uuid);
                    return val;
                }
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
        }
        return null;
    }
    
    
    
    /**
     * A repeated key overwrites the earlier value, so only the latest dispatcher id is kept.
     */
    void putStartTime(long uuid,long val){
        synchronized(timesLock){
            startTimes.put(uuid, val);
        }
    }

    /**
     * The unlocked check skips the lock once the config is set, and the second check under
     * initLock stops two threads from both building it. Both callers shown pass null, so the
     * config comes from HttpRequestHelper.buildClient.
     */
    private void initCache(Context context, SslConfig sslConfig){
        if(cache == null) {
            synchronized (initLock) {
                if(cache == null) {
                    if (sslConfig == null) {
                        cache = HttpRequestHelper.buildClient(context);
                    } else {
                        cache = sslConfig;
                    }
                }
            }
        }
    }
    
    /**
     * Returns null for a null request, which execute treats as nothing to send. cache is read
     * without a null check, so initCache must run first. Headers and body are copied only when
     * present.
     */
    private HttpRequest buildRequest(Context ctx, Request2 req) throws Exception{
        if(req == null) return null;
        Request2 helperReq = HttpRequestHelper.prepareRequest(ctx, req);
        HttpRequest.Builder newBuilder = new HttpRequest.Builder();
        newBuilder.setUserAgent(helperReq.value);
        if(helperReq.headers != null){
            newBuilder.setHeaders(helperReq.headers);
        }
        if(helperReq.key == StringLookup.lookup("","")){
            newBuilder.setUrl(StringLookup.lookup("",""));
        }
        if(helperReq.key == StringLookup.lookup("","")){
            newBuilder.setUrl(StringLookup.lookup("",""));
        }
        if(helperReq.body != null){
            newBuilder.setBody(helperReq.body);
        }
        
        newBuilder.setConnectTimeout(cache.connectTimeout);
        newBuilder.setReadTimeout(cache.readTimeout);
        newBuilder.setHostnameVerifier(cache.hostnameVerifier);
        newBuilder.setSslSocketFactory(cache.socketFactory);
        
        return newBuilder.build();
    }
    
    @Override
    public Response2 execute(Context ctx, Request2 req) {
        // Returns early, before a dispatcher id is taken or anything is logged.
        if (req == null || ctx == null){
            return null;
        }
        long uuid = NetDispatcher.nextRequestId();
        Response2 res = null;
        try {
            ctx = ctx.getApplicationContext();
            initCache(ctx,null);
            
            Logger2.verbose(StringLookup.lookup("",""), req.toString());
            HttpRequest hr1 = buildRequest(ctx, req);
            if(hr1 != null){
                // The mapping is recorded only once a request was built, and the finally block
                // removes it either way.
                putStartTime(req.id,uuid);
                
                HttpResponse hres = NetDispatcher.execute(ctx, uuid, hr1);
                res = buildResult(hres, uuid);
                Logger2.verbose(StringLookup.lookup("",""), StringLookup.lookup("","")+(res == null ? StringLookup.lookup("",""):res.toString()));
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller only sees a null result.
            Logger2.info(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
        } finally {
            takeStartTime(req.id);
            // no response was built: cancel the dispatch
            if(res == null){
                try{
                    NetDispatcher.cancelRequest(uuid);
                    Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""));
                }catch(Exception e){

                }
            }
        }
        return res;
    }

    @Override
    public void init(Context ctx) {
        initCache(ctx,null);
    }
    
    // header access with case-insensitive names
    private static class HeaderLookup implements HttpHeaders{
        private Map<String,String> headers;
        
        public HeaderLookup(Map<String,String> headers) {
            this.headers = headers;
        }
        
        /**
         * Scans the entries and returns the first value whose name matches ignoring case. A null
         * key, a null or empty map, or no match gives null. If two names differ only in case,
         * HashMap iteration order decides which one wins.
         */
        @Override
        public String get(String key) {
            if(key == null)return null;
            String val = null;
            if(headers != null){
                if(headers.size() != 0){
                    Set<Entry<String, String>> entrySet = headers.entrySet();
                    Iterator<Entry<String, String>> it = entrySet.iterator();
                    while(it.hasNext()){
                        Entry<String,String> entry = it.next();
                        if(key.equalsIgnoreCase(entry.getKey())){
                            val = entry.getValue();
                            break;
                        }
                    }
                }
            }
            return val;
        }
    }
    
    // HashMap whose get() matches String keys ignoring case
    private static class CaseInsensitiveMap<K, V> extends HashMap<K, V> {
        /**
         * Only get is overridden, so put and containsKey still compare keys exactly. A lookup for
         * "content-type" finds a stored "Content-Type" by scanning every entry, so it takes time
         * in proportion to the map size.
         */
        @Override
        public V get(Object key) {
            if(key == null)return null;
            String key1 = (String)key;
            String val = null;
            Set<Entry<K, V>> entrySet = entrySet();
            Iterator<Entry<K, V>> it = entrySet.iterator() ;
            while (it.hasNext()) {
                Entry<K,V> entry = it.next();
                if(key1.equalsIgnoreCase((String)entry.getKey())){
                    val = (String)entry.getValue();
                    break;
                }
            }
            return val == null ? null : (V)val; 
        }
    }
}
