package com.belvefen.kduck.dao.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * Stand-in for kduck's data source switch: the platform's DataSource, which sends the current thread's DAO calls to
 * the data source switched to by name, or to the default one.
 */
public class DataSourceSwitch extends AbstractRoutingDataSource {

    private static final ThreadLocal<String> CURRENT_NAME = new ThreadLocal<>();

    public static void switchByName(String name) {
        CURRENT_NAME.set(name);
    }

    public static void resetDefault() {
        CURRENT_NAME.remove();
    }

    @Override
    protected Object determineCurrentLookupKey() {
        return CURRENT_NAME.get();
    }
}
