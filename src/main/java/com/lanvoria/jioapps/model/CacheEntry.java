/*
 * Plain holder for a key, label, value, extra text and count.
 */
package com.lanvoria.jioapps.model;

public class CacheEntry {
    public String key;
    public String label;
    public String value;
    public String extra;
    public int count;
}
