// Stand-in for the module service-loader's @ServiceImpl annotation (its processor generates the
// per-module registries; here com.zalmedor.AppServiceRegistry lists the implementations by hand).
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
