package com.lanvoria.jioapps.model;

import io.realm.RealmObject;

/**
 * A Realm-stored app row, cached per list type. Rows with adFlag set have no app data and are
 * placeholders.
 */
public class CachedApp extends RealmObject implements io.realm.b {
    public String id;
    public String name;
    public String description;
    public String thumbnail;
    public String imageUrl;
    public String url;
    public Double rating;
    public Double score;
    /**
     * Higher values sort first in lists; placeholders take a neighbour's value minus one.
     */
    public long sort;
    public String type;
    public Integer mode;
    // true for placeholder rows that hold an ad instead of an app
    public Boolean adFlag;

    @Override
    public String a() { return this.id; }

    @Override
    public void a(long param) { this.sort = param; }

    @Override
    public void a(Boolean param) { this.adFlag = param; }

    @Override
    public void a(Double param) { this.rating = param; }

    @Override
    public void a(Integer param) { this.mode = param; }

    @Override
    public void a(String param) { this.id = param; }

    @Override
    public String b() { return this.name; }

    @Override
    public void b(Double param) { this.score = param; }

    @Override
    public void b(String param) { this.name = param; }

    @Override
    public String c() { return this.description; }

    @Override
    public void c(String param) { this.description = param; }

    @Override
    public String d() { return this.thumbnail; }

    @Override
    public void d(String param) { this.thumbnail = param; }

    @Override
    public String e() { return this.imageUrl; }

    @Override
    public void e(String param) { this.imageUrl = param; }

    @Override
    public String f() { return this.url; }

    @Override
    public void f(String param) { this.url = param; }

    @Override
    public Double g() { return this.rating; }

    @Override
    public void g(String param) { this.type = param; }

    @Override
    public Double h() { return this.score; }

    @Override
    public long i() { return this.sort; }

    @Override
    public String j() { return this.type; }

    @Override
    public Integer k() { return this.mode; }

    @Override
    public Boolean l() { return this.adFlag; }

    public Integer getMode() { return this.mode; }

    public String getImageUrl() { return this.imageUrl; }

    public String getName() { return this.name; }

    public String getDescription() { return this.description; }

    public String getUrl() { return this.url; }

    public Boolean getAdFlag() { return this.adFlag; }
}
