/*
 * Data attached to each map marker: its cluster id, type and score (as level), plus two filter
 * flags that must both be true for it to show.
 */
package com.ds.merchant.maps;

class MarkerTag {
    public final int markerId;
    public final String type;
    public final String level;
    public boolean isVisibleByType = true;
    public boolean isVisibleByLevel = true;
    public String routeFromInitialLoc;

    public MarkerTag(int markerId, String type, String level) {
        this.markerId = markerId;
        this.type = type;
        this.level = level;
    }
}
