// Stand-in for Realm (io.realm), which is not served and whose native engine cannot run on the JVM.
// Marks a model's primary key field; the stand-in store does not enforce uniqueness.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
