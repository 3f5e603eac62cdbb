/*
 * Adds no fields; the class alone marks a push message of type 4.
 */
package com.elvelin.framework.message_v3.entity;

public class BannerMessage extends MessageBase {
}
