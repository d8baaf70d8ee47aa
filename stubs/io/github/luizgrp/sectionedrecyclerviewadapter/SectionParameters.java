// Stand-in for SectionedRecyclerViewAdapter's SectionParameters (io.github.luizgrp.sectionedrecyclerviewadapter, not served): the layouts of a section's header and items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import androidx.annotation.LayoutRes;

public final class SectionParameters {
    final int itemResourceId;
    final Integer headerResourceId;

    public SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This stub's builder offers only item and header layouts, whereas the library's builder also
     * takes footer, loading, failed and empty layouts.
     */
    public static final class Builder {
        private int itemResourceId;
        private Integer headerResourceId;

        public Builder itemResourceId(@LayoutRes int id) {
            this.itemResourceId = id;
            return this;
        }

        public Builder headerResourceId(@LayoutRes int id) {
            this.headerResourceId = id;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
