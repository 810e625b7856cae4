// Stand-in for Realm's generated model proxy interface (io.realm), as CachedApp implements it.
package io.realm;

public interface CachedAppRealmProxyInterface {
    String realmGet$id();
    void realmSet$sort(long param);
    void realmSet$adFlag(Boolean param);
    void realmSet$rating(Double param);
    void realmSet$mode(Integer param);
    void realmSet$id(String param);
    String realmGet$name();
    void realmSet$score(Double param);
    void realmSet$name(String param);
    String realmGet$description();
    void realmSet$description(String param);
    String realmGet$thumbnail();
    void realmSet$thumbnail(String param);
    String realmGet$imageUrl();
    void realmSet$imageUrl(String param);
    String realmGet$url();
    void realmSet$url(String param);
    Double realmGet$rating();
    void realmSet$type(String param);
    Double realmGet$score();
    long realmGet$sort();
    String realmGet$type();
    Integer realmGet$mode();
    Boolean realmGet$adFlag();
}
