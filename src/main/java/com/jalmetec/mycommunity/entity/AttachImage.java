/*
 * Holds metadata for one attached file, shaped like the sample values in the comment below. Only
 * savePath can be read through a getter; the other fields appear only in toString.
 */
package com.jalmetec.mycommunity.entity;

public class AttachImage extends Entity {
    /**
     * fileName : qq_logo.png
     * saveName : b6003af33a87e950d6096af451385343fbf2b4da.png
     * savePath : /2006/
     * fielSize : 5555
     * fileType : image/png
     */

    private String fileName;
    private String saveName;
    private String savePath;
    /**
     * An Integer rather than an int, so it stays null when no size is set and then prints as null.
     */
    private Integer fielSize;
    private String fileType;

    public String getSavePath() {
        return savePath;
    }

    @Override
    public String toString() {
        return "AttachImage{" +
                "fileName='" + fileName + '\'' +
                ", saveName='" + saveName + '\'' +
                ", savePath='" + savePath + '\'' +
                ", fielSize=" + fielSize +
                ", fileType='" + fileType + '\'' +
                '}';
    }
}
