// Stand-in for OkGo 3.x (not served): the HTTP method of a request.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST
}
