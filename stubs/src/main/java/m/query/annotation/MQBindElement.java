// Stand-in for the m.query framework (not served): marks a field that a <Class>$MQBinder fills with the element of a view id.
package m.query.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface MQBindElement {
    int value();
}
