/*
 * Lists the request methods HttpTask accepts; a method's name() is sent as the HTTP method.
 */
package com.meta.android.sdk.realname.game.mix.net;

public enum HttpMethod {
    POST
}
