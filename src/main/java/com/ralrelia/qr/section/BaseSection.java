/*
 * One section of a QR payload: content starts empty and length starts at 0 until a subclass or
 * caller sets them.
 */
package com.ralrelia.qr.section;

/**
 * 二维码内容的一段
 */
public class BaseSection {
    public String content = "";
    public int length = 0;
}
