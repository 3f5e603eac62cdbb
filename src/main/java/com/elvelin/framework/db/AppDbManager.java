/*
 * Reads and writes the guide, conversation, message and seller_info tables through one shared
 * instance, and each call fetches the database from DatabaseHelper's singleton. Guide states and
 * seller infos are upserts: an update, then an insert if no row changed. Conversations are matched
 * by chatId or, when it is null, by type. Messages are plain inserts, found later by type, by chat
 * partner, or by receiver, sender and time.
 */
package com.elvelin.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.push.http.entity.SellerInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local data in DatabaseHelper's tables: the state of the guide steps, and the chat
 * (conversations, messages and the sellers talked to).
 */
public class AppDbManager {
    private static final AppDbManager INSTANCE = new AppDbManager();

    public static AppDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * All five accessors return the same instance, which holds no state of its own; every value
     * lives in the database.
     */
    public static AppDbManager getReader() {
        return INSTANCE;
    }

    public static AppDbManager getWriter() {
        return INSTANCE;
    }

    public static AppDbManager getReadInstance() {
        return INSTANCE;
    }

    public static AppDbManager getWriteInstance() {
        return INSTANCE;
    }

    /**
     * Reads also go through the writable handle; on first use this opens the database, or creates
     * it through DatabaseHelper.onCreate.
     */
    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    /** Opens (and on the first run creates) the database. */
    public void open() {
        db();
    }

    /**
     * With no row for the step and sub-step the result is 0, so a step never saved reads the same
     * as state 0.
     */
    public int getGuideState(int step, int subStep) {
        Cursor cursor = db().query("guide", new String[]{"state"}, "step = ? AND subStep = ?",
                new String[]{String.valueOf(step), String.valueOf(subStep)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void saveState(int step, int subStep, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        String[] args = {String.valueOf(step), String.valueOf(subStep)};
        // Update first and insert only when no row matched, adding the key columns, so each step
        // and sub-step pair written here keeps a single row.
        if (db().update("guide", values, "step = ? AND subStep = ?", args) == 0) {
            values.put("step", step);
            values.put("subStep", subStep);
            db().insert("guide", null, values);
        }
    }

    /** Sets every sub-step of the step to the state. */
    public void clearState(int state, int step) {
        // Only rows that already exist change, so a sub-step that was never saved gets no row and
        // still reads 0.
        ContentValues values = new ContentValues();
        values.put("state", state);
        db().update("guide", values, "step = ?", new String[]{String.valueOf(step)});
    }

    /**
     * Writes the entity's unread count as it is, without adding to the stored one.
     */
    public boolean saveConversation(ConversationEntity conversation) {
        return saveConversation(conversation, false);
    }

    /**
     * Adds the conversation, or updates the one of its chatId (a system conversation, without one:
     * the one of its type), its unread count kept unless addUnread.
     */
    public boolean saveConversation(ConversationEntity conversation, boolean addUnread) {
        ContentValues values = new ContentValues();
        values.put("type", conversation.type);
        values.put("title", conversation.title);
        values.put("desc", conversation.desc);
        values.put("timeMillis", conversation.timeMillis);
        values.put("chatId", conversation.chatId);
        // A conversation without a chatId is a system one, found by its type among the rows whose
        // chatId is null. The null chatId is still put into the values.
        boolean chat = conversation.chatId != null;
        String where = chat ? "chatId = ?" : "chatId IS NULL AND type = ?";
        String[] args = {chat ? conversation.chatId : String.valueOf(conversation.type)};
        Cursor cursor = db().query("conversation", new String[]{"unread"}, where, args, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // With addUnread the stored count goes up by one and conversation.unread is
                // ignored, so a stored 3 becomes 4.
                values.put("unread", addUnread ? cursor.getInt(0) + 1 : conversation.unread);
                return db().update("conversation", values, where, args) > 0;
            }
        } finally {
            cursor.close();
        }
        // With no matching row, the new conversation starts at 1 when addUnread is set, otherwise
        // at the entity's own count.
        values.put("unread", addUnread ? 1 : conversation.unread);
        return db().insert("conversation", null, values) != -1;
    }

    /** Sets the unread count of the conversations whose field has that value. */
    public void updateConversationField(int unread, String field, String value) {
        // field goes into the SQL as written, so it has to be a column name of conversation, while
        // value is bound as an argument. With field chatId and unread 0, that chat is marked read.
        ContentValues values = new ContentValues();
        values.put("unread", unread);
        db().update("conversation", values, field + " = ?", new String[]{value});
    }

    /** The unread messages of all conversations together. */
    public int getUnreadCount() {
        // SUM over an empty table gives a single NULL row, which getInt reads as 0.
        Cursor cursor = db().rawQuery("SELECT SUM(unread) FROM conversation", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The conversations, the newest first (those saved together: the last saved first). */
    public List<ConversationEntity> getConversations() {
        List<ConversationEntity> conversations = new ArrayList<>();
        Cursor cursor = db().query("conversation", new String[]{"type", "title", "desc", "unread", "timeMillis", "chatId"},
                null, null, null, null, "timeMillis DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                ConversationEntity conversation = new ConversationEntity();
                conversation.type = cursor.getInt(0);
                conversation.title = cursor.getString(1);
                conversation.desc = cursor.getString(2);
                conversation.unread = cursor.getInt(3);
                conversation.timeMillis = cursor.getLong(4);
                conversation.chatId = cursor.getString(5);
                conversations.add(conversation);
            }
        } finally {
            cursor.close();
        }
        return conversations;
    }

    /** The system messages of a type, the newest first. */
    public List<MessageEntity> getMessages(int type) {
        List<MessageEntity> messages = new ArrayList<>();
        // receiver, sender and status are not read here, so they stay at their defaults in the
        // returned messages.
        Cursor cursor = db().query("message", new String[]{"id", "title", "content", "imgurl", "link", "action", "state", "timestamp", "flag", "entity", "timeMillis"},
                "type = ?", new String[]{String.valueOf(type)}, null, null, "timeMillis DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                MessageEntity message = new MessageEntity();
                message.type = type;
                message.id = cursor.getString(0);
                message.title = cursor.getString(1);
                message.content = cursor.getString(2);
                message.imgurl = cursor.getString(3);
                message.link = cursor.getString(4);
                message.action = cursor.getString(5);
                message.state = cursor.getString(6);
                message.timestamp = cursor.getString(7);
                message.flag = cursor.getInt(8);
                message.entity = cursor.getString(9);
                message.timeMillis = cursor.getLong(10);
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Always inserts, so saving the same message twice leaves two rows, and both are returned by
     * getMessages and queryMessages.
     */
    public void saveMessage(MessageEntity message, int type) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("link", message.link);
        values.put("action", message.action);
        values.put("state", message.state);
        values.put("timestamp", message.timestamp);
        values.put("flag", message.flag);
        values.put("entity", message.entity);
        values.put("type", type);
        values.put("title", message.title);
        values.put("content", message.content);
        values.put("imgurl", message.imgurl);
        values.put("receiver", message.receiver);
        values.put("sender", message.sender);
        values.put("timeMillis", message.timeMillis);
        values.put("status", message.status);
        db().insert("message", null, values);
    }

    /** The message the server gave an id (or none yet) and its sending state. */
    public void updateMessageStatus(String receiver, String sender, long timeMillis, String id, int status) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("status", status);
        // The row is found by receiver, sender and timeMillis together, so these must equal the
        // values given to saveMessage; if several rows match, all of them are updated.
        db().update("message", values, "receiver = ? AND sender = ? AND timeMillis = ?",
                new String[]{receiver, sender, String.valueOf(timeMillis)});
    }

    /**
     * The messages exchanged with chatId sent before the given time (0: up to now), oldest first:
     * the newest limit of them (0 takes them all).
     */
    public List<MessageEntity> queryMessages(String chatId, int type, long before, int limit) {
        List<MessageEntity> messages = new ArrayList<>();
        // The CAST makes a before of 0 or less match every time: with before 0 the second test is
        // true for all rows, while with before 1700 only rows below 1700 pass. Sorting newest
        // first with LIMIT keeps the newest limit rows.
        Cursor cursor = db().query("message", new String[]{"type", "title", "content", "imgurl", "receiver", "sender", "timeMillis", "status"},
                "type = ? AND (receiver = ? OR sender = ?) AND (timeMillis < ? OR CAST(? AS INTEGER) <= 0)",
                new String[]{String.valueOf(type), chatId, chatId, String.valueOf(before), String.valueOf(before)},
                null, null, "timeMillis DESC", limit > 0 ? String.valueOf(limit) : null);
        try {
            while (cursor.moveToNext()) {
                MessageEntity message = new MessageEntity();
                message.type = cursor.getInt(0);
                message.title = cursor.getString(1);
                message.content = cursor.getString(2);
                message.imgurl = cursor.getString(3);
                message.receiver = cursor.getString(4);
                message.sender = cursor.getString(5);
                message.timeMillis = cursor.getLong(6);
                message.status = cursor.getInt(7);
                // Adding each row at index 0 reverses the newest-first cursor, so the list comes
                // out oldest first.
                messages.add(0, message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public void saveSellerInfos(List<SellerInfoEntity> infos) {
        // Each info updates the row with its seller_id, or is inserted when no such row exists.
        for (SellerInfoEntity info : infos) {
            ContentValues values = new ContentValues();
            values.put("seller_id", info.sellerid);
            values.put("name", info.nick_name);
            values.put("avatar", info.zlogo_url);
            if (db().update("seller_info", values, "seller_id = ?", new String[]{info.sellerid}) == 0) {
                db().insert("seller_info", null, values);
            }
        }
    }

    /**
     * Returns null for a seller never saved; otherwise a new entity holding the sellerId passed in
     * and the stored name and avatar.
     */
    public SellerInfoEntity getSellerInfo(String sellerId) {
        Cursor cursor = db().query("seller_info", new String[]{"name", "avatar"}, "seller_id = ?", new String[]{sellerId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SellerInfoEntity info = new SellerInfoEntity();
            info.sellerid = sellerId;
            info.nick_name = cursor.getString(0);
            info.zlogo_url = cursor.getString(1);
            return info;
        } finally {
            cursor.close();
        }
    }
}
