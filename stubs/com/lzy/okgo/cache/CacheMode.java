// Stand-in for OkGo 3.x (not served): cache modes; the stand-in never caches.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
