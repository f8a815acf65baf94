// Stand-in for the afinal library's ViewInject annotation: only the member this app uses.
// The base activity (lmtools.LMFragmentActivity) reads it and fills each marked field with findViewById(id).
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();
}
