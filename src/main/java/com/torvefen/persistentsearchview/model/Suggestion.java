/*
 * Holds one search suggestion's id, type and text as a serializable value with read-only getters,
 * and uses hasId to tell a real id from the -1 default.
 */
package com.torvefen.persistentsearchview.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Suggestion implements Serializable {

    private long id = -1;
    @NonNull
    private String type = "regular_search_suggestion";
    @NonNull
    private String text = "";

    public final long getId() {
        return id;
    }

    @NonNull
    public final String getText() {
        return text;
    }

    @NonNull
    public final String getType() {
        return type;
    }

    /**
     * Zero also counts as having no id, the same as the -1 default.
     */
    public final boolean hasId() {
        return (id > 0);
    }
}
