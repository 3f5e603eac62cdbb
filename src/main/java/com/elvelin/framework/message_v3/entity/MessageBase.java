package com.elvelin.framework.message_v3.entity;

import java.io.Serializable;

public class MessageBase implements Serializable {

}
