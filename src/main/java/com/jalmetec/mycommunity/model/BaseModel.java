/*
 * Abstract model base holding one shared log tag and a separate Gson instance for each model
 * object.
 */
package com.jalmetec.mycommunity.model;

import com.google.gson.Gson;

/**
 * BaseModel类--
 *
 */
public abstract class BaseModel {

    public static final String TAG = "sjc-------------";
    protected Gson gson = new Gson();
}
