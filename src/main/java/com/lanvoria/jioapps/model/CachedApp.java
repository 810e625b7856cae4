/*
 * Realm model for one cached list row, which is either an app or an ad placeholder. The realmGet$
 * and realmSet$ pairs implement the proxy interface by reading and writing the public fields
 * directly. The plain getters expose the fields that display code reads. TopFragment fills app
 * rows from Firebase data, while placeholder rows carry only id, sort, type and adFlag.
 */
package com.lanvoria.jioapps.model;

import io.realm.RealmObject;

public class CachedApp extends RealmObject implements io.realm.CachedAppRealmProxyInterface {
    /**
     * The Firebase key for app rows, or a random UUID for placeholders; lookups and deletes match
     * on it.
     */
    public String id;
    public String name;
    public String description;
    public String thumbnail;
    public String imageUrl;
    public String url;
    public Double rating;
    public Double score;
    /**
     * Taken from the order entry; higher values are listed first, and a placeholder uses its
     * neighbour's sort minus one.
     */
    public long sort;
    /**
     * Name of the Firebase node this row came from, which is also the filter for each list.
     */
    public String type;
    /**
     * Overwritten only when the remote record has a mode.
     */
    public Integer mode;
    // true for placeholder rows that hold an ad instead of an app
    public Boolean adFlag;

    @Override
    public String realmGet$id() { return this.id; }

    @Override
    public void realmSet$sort(long param) { this.sort = param; }

    @Override
    public void realmSet$adFlag(Boolean param) { this.adFlag = param; }

    @Override
    public void realmSet$rating(Double param) { this.rating = param; }

    @Override
    public void realmSet$mode(Integer param) { this.mode = param; }

    @Override
    public void realmSet$id(String param) { this.id = param; }

    @Override
    public String realmGet$name() { return this.name; }

    @Override
    public void realmSet$score(Double param) { this.score = param; }

    @Override
    public void realmSet$name(String param) { this.name = param; }

    @Override
    public String realmGet$description() { return this.description; }

    @Override
    public void realmSet$description(String param) { this.description = param; }

    @Override
    public String realmGet$thumbnail() { return this.thumbnail; }

    @Override
    public void realmSet$thumbnail(String param) { this.thumbnail = param; }

    @Override
    public String realmGet$imageUrl() { return this.imageUrl; }

    @Override
    public void realmSet$imageUrl(String param) { this.imageUrl = param; }

    @Override
    public String realmGet$url() { return this.url; }

    @Override
    public void realmSet$url(String param) { this.url = param; }

    @Override
    public Double realmGet$rating() { return this.rating; }

    @Override
    public void realmSet$type(String param) { this.type = param; }

    @Override
    public Double realmGet$score() { return this.score; }

    @Override
    public long realmGet$sort() { return this.sort; }

    @Override
    public String realmGet$type() { return this.type; }

    @Override
    public Integer realmGet$mode() { return this.mode; }

    @Override
    public Boolean realmGet$adFlag() { return this.adFlag; }

    public Integer getMode() { return this.mode; }

    public String getImageUrl() { return this.imageUrl; }

    public String getName() { return this.name; }

    public String getDescription() { return this.description; }

    public String getUrl() { return this.url; }

    /**
     * App rows written from Firebase never set adFlag, so this returns null for them rather than
     * false.
     */
    public Boolean getAdFlag() { return this.adFlag; }
}
