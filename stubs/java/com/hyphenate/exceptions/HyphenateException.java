/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException: thrown by the in-process chat service
 * when a room is unknown or nobody is signed in.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
