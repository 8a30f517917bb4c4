/*
 * Read-only document name and relative file path.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 公文/设备手册文件实体类
 */
public class FileOrder extends Entity {
    String documentName;
    String url; //文件相对路径

    public String getDocumentName() {
        return documentName;
    }

    public String getUrl() {
        return url;
    }
}
