/*
 * Adds no fields; push messages of type 1 or of any unknown type become this class.
 */
package com.elvelin.framework.message_v3.entity;

public class SystemMessage extends MessageBase {
}
