// Stand-in for the Realtime Database annotation that ignores extra properties
// (com.google.firebase.database): keys a class lacks are ignored when a snapshot is mapped.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
