package com.elvelin.push.http.response.base;

/**
 * An answer of the push service: its HTTP status (0 when none came) and body.
 */
public class ResponseBody {
    public int statusCode;
    public String response;
}
