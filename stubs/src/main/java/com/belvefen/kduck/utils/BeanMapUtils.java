package com.belvefen.kduck.utils;

import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for kduck's copy of a record into a bean: each attribute into the bean's property of that name, if any.
 */
public class BeanMapUtils {

    @SuppressWarnings("unchecked")
    public static <T> T toBean(Map<String, Object> values, Class<T> beanClass) {
        BeanWrapper bean = new BeanWrapperImpl(beanClass);
        values.forEach((name, value) -> {
            if (bean.isWritableProperty(name)) {
                bean.setPropertyValue(name, value);
            }
        });
        return (T) bean.getWrappedInstance();
    }
}
