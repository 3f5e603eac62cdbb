package com.elvelin.framework.evaluate;

/**
 * A file sent inline: its name and its bytes as Base64 text.
 */
public class FileBase64Data {
    public String fileName;
    public String fileBase64;

    public FileBase64Data(String fileName, String fileBase64) {
        this.fileName = fileName;
        this.fileBase64 = fileBase64;
    }
}
