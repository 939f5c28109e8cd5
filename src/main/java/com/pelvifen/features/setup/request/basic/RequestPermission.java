/*
 * Base for permission requests; holds the request code subclasses pass in.
 */
package com.pelvifen.features.setup.request.basic;

public abstract class RequestPermission {

    int requestCode;

    public RequestPermission(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

}
