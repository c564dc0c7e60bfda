package com.belvefen.kduck.dao.datasource;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Stand-in for kduck's data source setup: the default data source from spring.datasource, each named one from
 * kduck.datasources.NAME, all behind one {@link DataSourceSwitch}.
 */
@Configuration
public class DataSourceSwitchConfig {

    @Bean
    public DataSourceSwitch dataSource(DataSourceProperties properties, Environment environment) {
        Map<Object, Object> namedDataSources = new HashMap<>();
        Binder.get(environment).bind("kduck.datasources", Bindable.mapOf(String.class, DataSourceProperties.class))
                .orElse(Map.of())
                .forEach((name, named) -> namedDataSources.put(name, named.initializeDataSourceBuilder().build()));
        DataSourceSwitch dataSource = new DataSourceSwitch();
        dataSource.setDefaultTargetDataSource(properties.initializeDataSourceBuilder().build());
        dataSource.setTargetDataSources(namedDataSources);
        dataSource.setLenientFallback(false);
        return dataSource;
    }
}
