/*
 * Holds the push service's endpoint for sending a message; never instantiated.
 */
package com.elvelin.push.config;


/**
 * The push service's addresses.
 */
public final class PushApiUrls {
    public static final String SEND_MESSAGE = "https://push.seller.example/api/message/send";

    private PushApiUrls() {
    }
}
