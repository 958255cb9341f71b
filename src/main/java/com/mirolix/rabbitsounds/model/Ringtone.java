/*
 * Immutable entry for one sound. Equality and hashing use only id and content, so title and
 * selected play no part in matching. For example, two entries with id 1 and path a.mp3 are equal
 * even if their titles differ.
 */
package com.mirolix.rabbitsounds.model;

import java.util.Objects;

public class Ringtone {
    private final int id;
    private final String title;
    private final String content;
    private final boolean selected;

    /**
     * content is the asset path of the sound, the "audio_link" of Ringtone.json.
     */
    public Ringtone(int id, String title, String content, boolean selected) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * A stored favourite matches the list entry with the same id and asset path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ringtone)) return false;
        Ringtone other = (Ringtone) o;
        return id == other.id && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, as hash-based collections require.
        return Objects.hash(id, content);
    }
}
